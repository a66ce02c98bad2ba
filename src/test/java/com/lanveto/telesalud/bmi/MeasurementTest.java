/*
 * Follows the session after identification through weighing, blood pressure and oximetry until the
 * data is sent to the fixture's central service. Each test starts from the CacheWeight user filled
 * in @Before, opens one screen and acts on it. It then checks the values written into that shared
 * user and the screen queued next. With CARDIOVASCULAR off, the blood-pressure step forwards
 * straight to oximetry. The serial path feeds text lines through the board shadow, and those
 * readings arrive asynchronously.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.OnFlujo;
import com.lanveto.telesalud.bmi.domain.api.model.AllOneRequest;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Calibracion;
import com.lanveto.telesalud.bmi.domain.db.repository.CalibracionRepository;
import com.lanveto.telesalud.bmi.oximetria.view.HomeOximetriaTemperaturaActivity;
import com.lanveto.telesalud.bmi.oximetria.view.MenuOxiTemActivity;
import com.lanveto.telesalud.bmi.oximetria.view.OxiTemActivity;
import com.lanveto.telesalud.bmi.tenciometro.view.InitTenciometroActivity;
import com.lanveto.telesalud.bmi.tenciometro.view.MenuTenciometroActivity;
import com.lanveto.telesalud.bmi.tenciometro.view.StepOneTenciometroActivity;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;
import com.lanveto.telesalud.bmi.weight.view.InitWeigthActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.board.Board;
import stubs.board.ShadowBoardConnection;

/** The session after identification: weighing, blood pressure, oximetry and sending. */
@Config(shadows = ShadowBoardConnection.class)
public class MeasurementTest extends TabletFixture {

    /**
     * The shared session user; the screens write into this same object, so tests read results from
     * it directly.
     */
    private UserClient person;

    @Before
    public void identified() {
        person = CacheWeight.getInstance().getUserClient();
        person.setDocument("80123456");
        person.setPhone("3001234567");
        person.setFirstname("Ana");
        person.setGender("F");
        person.setFecha("1990-05-01");
        person.setEmail("NA");
        // Height is given in centimetres here, and the IMC check below uses it as 1.75 metres.
        person.setHeight("175");
    }

    @Test
    public void weighingRefusesAnEmptyWeight() {
        InitWeigthActivity screen = open(InitWeigthActivity.class);
        click(screen, R.id.btnPesoContinuar);
        assertEquals("El peso es requerido", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weighingStoresWeightAndImcThenOpensTheTensiometerMenu() {
        InitWeigthActivity screen = open(InitWeigthActivity.class);
        // 70,5 kg at 175 cm gives 70.5 / 1.75² = 70.5 / 3.0625 ≈ 23.02, stored as IMC text
        // parsable with a dot, while the weight itself is kept exactly as typed, comma included.
        type(screen, R.id.editTextPeso, "70,5");
        click(screen, R.id.btnPesoContinuar);
        assertEquals("70,5", person.getWeight());
        assertEquals(70.5 / (1.75 * 1.75), Double.parseDouble(person.getImc()), 1e-9);
        assertNext(MenuTenciometroActivity.class);
    }

    @Test
    public void theTensiometerMenuStartsBloodPressure() {
        // Starting blood pressure also records TENCIOMETRO as the current flow in CacheWeight.
        click(open(MenuTenciometroActivity.class), R.id.btnTenciometro);
        assertNext(StepOneTenciometroActivity.class);
        assertEquals(OnFlujo.TENCIOMETRO, CacheWeight.getInstance().getOnFlujo());
    }

    @Test
    public void theOximetryMenuOpensTheReading() {
        click(open(HomeOximetriaTemperaturaActivity.class), R.id.btnMenuHomeOximetria);
        assertNext(MenuOxiTemActivity.class);
    }

    @Test
    public void bloodPressureIsTypedInThenTheOximetryMenu() {
        // Continues step one with a null view, then opens the input screen from the intent that
        // step queued.
        open(StepOneTenciometroActivity.class).onContinue(null);
        InitTenciometroActivity screen = open(InitTenciometroActivity.class, assertNext(InitTenciometroActivity.class));
        type(screen, R.id.editTextSistolica, "120");
        type(screen, R.id.editTextDiastolica, "80");
        type(screen, R.id.editTextRitmo, "72");
        click(screen, R.id.btnTenciometroContinuar);
        // The three readings typed as text are stored on the user as floats.
        assertEquals(120f, person.getSistolica(), 0);
        assertEquals(80f, person.getDiastolica(), 0);
        assertEquals(72f, person.getRitmocardiaco(), 0);
        assertNext(HomeOximetriaTemperaturaActivity.class);
    }

    @Test
    public void withTheTensiometerOffBloodPressureIsSkipped() {
        // With the CARDIOVASCULAR module off, merely opening step one forwards to the oximetry
        // home and sets the flow to OXIMETRIA.
        moduleOff("CARDIOVASCULAR");
        open(StepOneTenciometroActivity.class);
        assertNext(HomeOximetriaTemperaturaActivity.class);
        assertEquals(OnFlujo.OXIMETRIA, CacheWeight.getInstance().getOnFlujo());
    }

    @Test
    public void aSerialReadingIsCorrectedByTheCalibrationThenFinalizarSendsIt() throws Exception {
        CalibracionRepository calibrations = new CalibracionRepository(app);
        // The stored oximetry calibration is set to 1 first, and configModules is called after
        // that update and before the screen opens, so the screen starts with the new value in
        // place.
        for (Calibracion calibration : calibrations.findAll()) {
            if (calibration.getName().equals("OXIMETRIA")) {
                calibration.setValue("1");
                calibrations.update(calibration, (long) calibration.getId());
            }
        }
        ConfigEnv.configModules();
        // Resets the board shadow and attaches the board before MenuOxiTemActivity opens, so the
        // screen starts with a connected board.
        ShadowBoardConnection.reset();
        Board.attach(app);
        MenuOxiTemActivity screen = open(MenuOxiTemActivity.class);
        // One newline-terminated line carries oximetry 97 and temperature 36.5; the reading lands
        // on the user asynchronously, so the test waits until its oximetry is set.
        ShadowBoardConnection.send("ab97-x36.5\n");

        await(() -> person.getOximetria() != null);
        // 97 >= 90: 30% of the calibration 1 is added; temperature calibration is 0.
        assertEquals(97.3, Double.parseDouble(text(screen, R.id.txtOxiOximetria)), 1e-9);
        assertEquals(36.5, Double.parseDouble(text(screen, R.id.txtOxiTemperatura)), 1e-9);
        assertEquals(97.3f, person.getOximetria(), 1e-4);
        assertEquals(36.5f, person.getTemperatura(), 1e-4);

        // Counting measurements before the press lets the wait detect exactly one new request and
        // read it by index.
        int before = central.measurements().size();
        click(screen, R.id.btnOxiFinalizar);
        await(() -> central.measurements().size() == before + 1);
        AllOneRequest sent = central.measurements().get(before);
        assertEquals("80123456", sent.getUser().getNumerodocumento());
        assertEquals(97.3f, sent.getOximetria().getOximetria(), 1e-4);
        assertNext(HomeWeightActivity.class);
    }

    @Test
    public void manualOximetryInRangeIsSavedSentAndGoesHome() throws Exception {
        OxiTemActivity screen = open(OxiTemActivity.class);
        // 97 is typed as an in-range value; the handler, called with a null view, stores it on the
        // user at once, and the request reaches the central service later, which the test waits
        // for.
        type(screen, R.id.editTextOximetria, "97");
        int before = central.measurements().size();
        screen.onBtnRegresar(null);
        assertEquals(97f, person.getOximetria(), 0);
        await(() -> central.measurements().size() == before + 1);
        assertNotNull(central.measurements().get(before).getOximetria());
        assertNext(HomeWeightActivity.class);
    }

    @Test
    public void manualOximetryRefusesAnEmptyValue() {
        OxiTemActivity screen = open(OxiTemActivity.class);
        // With an empty field the handler shows the not-allowed toast and queues no screen.
        screen.onBtnRegresar(null);
        assertEquals("Valor no permitido", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
