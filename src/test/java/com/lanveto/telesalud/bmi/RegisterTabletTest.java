/*
 * Tests tablet registration on RegisterModuleActivity against the fixture's central service. Each
 * case stores a setting with an empty key, opens the screen, types a key and presses register. The
 * button then waits for the answer. On success the key, a response code and a connection timestamp
 * are stored. On a refusal or with no network, the screen shows an alert with the reason, restores
 * the button and leaves the stored code untouched. The shown device id is masked to its last three
 * characters; it comes from the IMEI with the phone permission and from ANDROID_ID without it.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.setting.view.RegisterModuleActivity;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTabletTest extends TabletFixture {

    /** Opens the screen on an unregistered tablet, types the key and presses Register. */
    private RegisterModuleActivity register(String key) {
        return register(key, null);
    }

    /** The same, with codeResponse as the code the tablet has stored. */
    private RegisterModuleActivity register(String key, String codeResponse) {
        setting("LOC", "", codeResponse);
        RegisterModuleActivity screen = open(RegisterModuleActivity.class);
        type(screen, R.id.ediRegisterModuleApiKey, key);
        click(screen, R.id.btnRegisterModuleRegistro);
        return screen;
    }

    /**
     * Waits for the button to be enabled again, since the answer comes back asynchronously. Then
     * checks the button's label, the alert's message, and that setting row 1 still has no code.
     */
    private void assertAlertAndButtonBack(RegisterModuleActivity screen, String message) throws Exception {
        Button button = screen.findViewById(R.id.btnRegisterModuleRegistro);
        await(button::isEnabled);
        assertEquals("REGISTRAR MODULO", button.getText().toString());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(new SettingRepository(app).findById(1L).getCodeResponse());
    }

    @Test
    public void aNewKeyIsRegisteredWithItsDateAndHomeNoLongerAlerts() throws Exception {
        RegisterModuleActivity screen = register("R5-NEW");
        // The device id is shown as ten asterisks followed by its last three characters.
        assertEquals("**********809", text(screen, R.id.ediRegiterModuleImei));
        SettingRepository settings = new SettingRepository(app);
        // Polls until the stored code becomes "0000", because the accepted request finishes after
        // the click returns.
        await(() -> "0000".equals(settings.findById(1L).getCodeResponse()));

        Setting row = settings.findById(1L);
        assertEquals("R5-NEW", row.getKey());
        // The connection date must be text in yyyy-MM-dd HH:mm:ss form, and it is passed as the
        // assertion message so a mismatch shows the stored value.
        assertTrue(row.getDateConnection(), row.getDateConnection().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Dialog success = ShadowDialog.getLatestDialog();
        open(HomeWeightActivity.class);
        // Opening home after a successful registration must not raise a new dialog, so the latest
        // dialog is still the success one.
        assertSame(success, ShadowDialog.getLatestDialog());
    }

    /** A blank device id passes the screen's check and the central answers "Falta el imei". */
    private void blankDeviceId() {
        // Spaces are not empty, so the screen's check lets the request through and the central
        // service refuses it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("   ");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "   ");
    }

    @Test
    public void aRequestTheCentralRefusesAlertsAndReEnablesTheButton() throws Exception {
        blankDeviceId();
        assertAlertAndButtonBack(register("R5-REFUSED"), "Falta el imei");
    }

    @Test
    public void noNetworkAlertsAndReEnablesTheButton() throws Exception {
        offline();
        assertAlertAndButtonBack(register("R5-OFFLINE"), "NO RED");
    }

    @Test
    public void theImeiIsReadOnlyWithThePhonePermissionAndTheAndroidIdOtherwise() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Without the phone permission the id comes from ANDROID_ID, so the masked text ends with
        // that value's last three characters.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("**********49c", text(open(RegisterModuleActivity.class), R.id.ediRegiterModuleImei));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(true);
        // With the permission granted to the app and reported by the telephony shadow, the IMEI is
        // read instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("**********809", text(open(RegisterModuleActivity.class), R.id.ediRegiterModuleImei));
    }

    @Test
    public void aRefusedKeyIsNotKeptWhenAnEarlierCodeIsStored() throws Exception {
        blankDeviceId();
        // Starts from a stored code "0001"; after the refusal the stored key stays empty and the
        // key field stays editable for another attempt.
        Button button = register("R5-WRONG", "0001").findViewById(R.id.btnRegisterModuleRegistro);
        await(button::isEnabled);

        assertEquals("", new SettingRepository(app).findById(1L).getKey());
        assertTrue(open(RegisterModuleActivity.class).findViewById(R.id.ediRegisterModuleApiKey).isEnabled());
    }
}
