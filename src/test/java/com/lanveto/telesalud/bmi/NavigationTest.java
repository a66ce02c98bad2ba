/*
 * Checks two ways of leaving the document screen. The terms link opens the terms, and their cancel
 * button queues the document screen again. An idle document screen returns home after its timeout.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanveto.telesalud.bmi.generic.view.TerminosCondicionesActivity;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;
import com.lanveto.telesalud.bmi.weight.view.RegisterDocumentActivity;

import org.junit.Test;

import java.time.Duration;

public class NavigationTest extends TabletFixture {

    @Test
    public void theTermsLinkOpensTheTermsAndCancelGoesBack() {
        RegisterDocumentActivity document = open(RegisterDocumentActivity.class);

        click(document, R.id.textTerminoContra);
        TerminosCondicionesActivity terms = open(TerminosCondicionesActivity.class,
                assertNext(TerminosCondicionesActivity.class));
        click(terms, R.id.btnTerCondCancel);
        assertNext(RegisterDocumentActivity.class);
    }

    @Test
    public void anIdleScreenGoesHomeAfterItsTimeOut() {
        open(RegisterDocumentActivity.class);

        // 119 s of idle time queue nothing, and one more second reaches 120 s and queues home, so
        // the timeout falls after 119 s and no later than 120 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNext(HomeWeightActivity.class);
    }
}
