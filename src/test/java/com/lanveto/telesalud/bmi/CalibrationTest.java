/*
 * Robolectric tests of calibration, with the board connection shadowed so a test can feed serial
 * lines and read what the screen writes. The first test walks from the list to the editing screen
 * and saves one step. The second previews a reading and checks that the reader thread ends with
 * the screen.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.setting.calibracion.ConfiCalibracionActivity;
import com.lanveto.telesalud.bmi.setting.calibracion.PanelCalibracionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.board.Board;
import stubs.board.ShadowBoardConnection;

@Config(shadows = ShadowBoardConnection.class)
public class CalibrationTest extends TabletFixture {

    @Test
    public void theOximetryRowStepsUpHalfAPointAndSavesIt() {
        PanelCalibracionActivity panel = open(PanelCalibracionActivity.class);
        ListView list = panel.findViewById(R.id.listCalibracion);
        // The seeded table has three rows, with OXIMETRIA first and id 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("OXIMETRIA", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent intent = assertNext(ConfiCalibracionActivity.class);
        assertEquals("OXIMETRIA", intent.getStringExtra("calibration"));
        assertEquals(1, intent.getIntExtra("idCalibracion", -1));

        ConfiCalibracionActivity screen = open(ConfiCalibracionActivity.class, intent);
        click(screen, R.id.btnCalibracionSum);
        click(screen, R.id.btnCalibrarGuardar);
        assertEquals("Se Guarda con exito", ShadowToast.getTextOfLatestToast());
        // From the seeded 0.0, one press of the sum button adds 0.5, and ConfigEnv reflects the
        // saved value.
        assertEquals(0.5, ConfigEnv.getCalibraOximetri(), 0);
    }

    @Test
    public void theTestButtonReadsTheBoardAndPreviewsTheFinalValue() throws Exception {
        ShadowBoardConnection.reset();
        Board.attach(app);
        Intent intent = new Intent(app, ConfiCalibracionActivity.class)
                .putExtra("calibration", "OXIMETRIA").putExtra("idCalibracion", 1);
        ActivityController<ConfiCalibracionActivity> controller = Robolectric.buildActivity(ConfiCalibracionActivity.class, intent).setup();
        ConfiCalibracionActivity screen = controller.get();
        click(screen, R.id.btnCalibracionSum);
        click(screen, R.id.btnCalibracionTest);
        // The newline ends the line, and the screen takes 97 from it as the oximetry reading.
        ShadowBoardConnection.send("ab97-x36.5\n");

        await(() -> text(screen, R.id.ediCalibracionMedicion).equals("97"));
        // The test button writes just a newline to the board.
        assertEquals("\n", ShadowBoardConnection.written());
        // 97 is at or above the limit of 90: only 30% of the 0.5 variation is added.
        assertEquals(97.15, Double.parseDouble(text(screen, R.id.ediCalibracionValorFinal)), 1e-9);

        // Leaving the screen stops the reader.
        long readers = threads("SerialInputOutputManager");
        controller.pause().stop().destroy();
        await(() -> threads("SerialInputOutputManager") == readers - 1);
    }
}
