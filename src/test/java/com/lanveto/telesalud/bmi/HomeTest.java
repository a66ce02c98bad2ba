/*
 * Tests HomeWeightActivity. The version label ends with the tablet's key, and an unregistered
 * tablet gets an alert whose positive button queues the password screen. A long press on the image
 * also queues the password screen, and destroying the activity stops one timer thread.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lanveto.telesalud.bmi.setting.view.PasswordActivity;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends TabletFixture {

    @Test
    public void showsTheVersionWithTheKeyAndSendsAnUnregisteredTabletToThePassword() {
        // Stores K-77 as the key with no code, which the test expects home to treat as an
        // unregistered tablet.
        setting("LOC", "K-77", null);
        HomeWeightActivity home = open(HomeWeightActivity.class);

        assertEquals("v3.2.3 - K-77", text(home, R.id.textVersionApp));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNext(PasswordActivity.class);
    }

    @Test
    public void aLongPressOnTheImageOpensThePassword() {
        HomeWeightActivity home = open(HomeWeightActivity.class);

        assertTrue(home.findViewById(R.id.imagenInit).performLongClick());
        assertNext(PasswordActivity.class);
    }

    @Test
    public void closingHomeEndsTheSlideshowTimer() throws Exception {
        ActivityController<HomeWeightActivity> home = Robolectric.buildActivity(HomeWeightActivity.class).setup();
        // Counts the threads matching the "Timer-" prefix while home is running, then polls until
        // exactly one fewer remains, because the thread ends after destroy returns.
        long timers = threads("Timer-");
        home.pause().stop().destroy();
        await(() -> threads("Timer-") == timers - 1);
    }
}
