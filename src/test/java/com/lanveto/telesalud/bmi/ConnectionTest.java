/*
 * Checks the connection test reached from settings: pressing its button leads to the main screen,
 * which shows the central service's URL and a status line that reads as a success with a network
 * and as no connection without one.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;

import com.lanveto.telesalud.bmi.setting.view.SettingActivity;
import com.lanveto.telesalud.bmi.view.activity.MainActivity;

import org.junit.Test;

public class ConnectionTest extends TabletFixture {

    /**
     * Opens settings, presses the test button and then opens the main activity from the intent
     * that press queued, so each test reads the screen the press produced.
     */
    private MainActivity testConnection() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.btnTestConnection);
        return open(MainActivity.class, assertNext(MainActivity.class));
    }

    @Test
    public void showsTheUrlInUseAndThatTheCentralServiceIsReachable() {
        MainActivity main = testConnection();
        assertEquals(central.url(), text(main, R.id.txtMainUrl));
        assertEquals("Conexión exitosa", text(main, R.id.txtMainEstado));
    }

    @Test
    public void withoutANetworkSaysThereIsNoConnection() {
        offline();
        assertEquals("Sin conexión", text(testConnection(), R.id.txtMainEstado));
    }
}
