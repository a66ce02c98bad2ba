/*
 * Robolectric tests of admin sign-in and the settings menu, driven through the TabletFixture
 * helpers open, type, click and assertNext. signIn opens a fresh PasswordActivity for each
 * attempt. The refused cases check both the toast text and that no activity was started.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lanveto.telesalud.bmi.setting.calibracion.PanelCalibracionActivity;
import com.lanveto.telesalud.bmi.setting.view.EnableModuleActivity;
import com.lanveto.telesalud.bmi.setting.view.PanelSettingActivity;
import com.lanveto.telesalud.bmi.setting.view.PasswordActivity;
import com.lanveto.telesalud.bmi.setting.view.RegisterModuleActivity;
import com.lanveto.telesalud.bmi.setting.view.SettingActivity;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdminTest extends TabletFixture {

    private void signIn(String password) {
        PasswordActivity screen = open(PasswordActivity.class);
        type(screen, R.id.ediPasswordAdmin, password);
        click(screen, R.id.btnPasswordIngresar);
    }

    @Test
    public void theAdminPasswordOpensTheSettings() {
        // Admin123 is the password the seeded database holds in one of the two user_admin rows.
        signIn("Admin123");
        assertNext(SettingActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        signIn("Admin124");
        assertEquals("Contraseña incorrecta", ShadowToast.getTextOfLatestToast());
        // A null next activity shows the screen stayed put after the refusal.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        signIn("");
        assertEquals("La contraseña es requerida", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSettingsMenuOpensEachAdminScreen() {
        // One menu instance is clicked in turn, and each button is checked against the screen it
        // starts; logout returns to HomeWeightActivity.
        SettingActivity menu = open(SettingActivity.class);
        click(menu, R.id.btnRegisterModule);
        assertNext(RegisterModuleActivity.class);
        click(menu, R.id.btnSettingEnableModule);
        assertNext(EnableModuleActivity.class);
        click(menu, R.id.btnMenuCalibrar);
        assertNext(PanelCalibracionActivity.class);
        click(menu, R.id.btnMenuLogout);
        assertNext(HomeWeightActivity.class);
    }

    @Test
    public void theOldSettingsPanelSavesAUserPasswordThatThenSignsIn() {
        PanelSettingActivity panel = open(PanelSettingActivity.class);
        // PasswordActivity checks only rows 1 and 2 of user_admin, so the password saved through
        // this older panel must land in one of them, as the sign-in below proves.
        type(panel, R.id.ediSettingPassUser, "kiosco-77");
        type(panel, R.id.ediSettingApiKey, "api-77");
        click(panel, R.id.btnSettingGuardar);
        assertEquals("Se Guarda con exito", ShadowToast.getTextOfLatestToast());
        assertNext(SettingActivity.class);

        signIn("kiosco-77");
        assertNext(SettingActivity.class);
    }
}
