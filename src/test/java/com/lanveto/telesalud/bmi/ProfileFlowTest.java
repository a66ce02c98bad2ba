/*
 * Drives profile completion after phone registration: gender and birth date first, then area, then
 * email and height, ending at weighing with the user saved locally. The three screens share the
 * CacheWeight session. Each next screen is opened from the intent the previous one queued. The
 * final check clears the session and reloads the user by phone, so it proves what reached the
 * local store. Input checks and the area module switch are tested on the same screens.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.Spinner;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;
import com.lanveto.telesalud.bmi.weight.view.InitWeigthActivity;
import com.lanveto.telesalud.bmi.weight.view.RegisterUserProfileAreaActivity;
import com.lanveto.telesalud.bmi.weight.view.UserProfileActivity;
import com.lanveto.telesalud.bmi.weight.view.UserProfileEmailAndWeightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ProfileFlowTest extends TabletFixture {

    /**
     * Sets a spinner position and runs the main looper so the selection callback fires before the
     * next step reads the choice.
     */
    private static void select(android.app.Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileThenAreaThenEmailAndHeightLeadToWeighingAndSaveTheUser() {
        // The session as phone registration leaves it.
        UserClient session = CacheWeight.getInstance().getUserClient();
        session.setDocument("57000007");
        session.setPhone("3175000007");
        session.setFirstname("Laura Gomez Diaz");

        UserProfileActivity profile = open(UserProfileActivity.class);
        // Gender position 1 ends up stored as "M", as the final check shows.
        select(profile, R.id.spGenero2, 1);
        ((DatePicker) profile.findViewById(R.id.edFechaNaimiento2)).updateDate(1990, 2, 7);
        // DatePicker months are zero-based, so updateDate(1990, 2, 7) is stored as "1990-03-07".
        profile.onBtncontinue(null);

        RegisterUserProfileAreaActivity area = open(RegisterUserProfileAreaActivity.class,
                assertNext(RegisterUserProfileAreaActivity.class));
        // Area position 5 ends up stored as "Planta".
        select(area, R.id.spAreaArea, 5);
        click(area, R.id.btnContinuarArea);

        UserProfileEmailAndWeightActivity email = open(UserProfileEmailAndWeightActivity.class,
                assertNext(UserProfileEmailAndWeightActivity.class));
        type(email, R.id.txtEmail, "laura@example.org");
        // Height is typed in centimetres and saved as "165.0".
        type(email, R.id.txtHeight, "165");
        email.onContinue(null);
        assertNext(InitWeigthActivity.class);

        // Clearing the cache first means the lookup must refill the session from the local store.
        CacheWeight.getInstance().clarData();
        assertTrue(DatabasesCentralHelp.getInstance().selectUserDdByPhone(app, "3175000007"));
        UserClient saved = CacheWeight.getInstance().getUserClient();
        assertEquals("57000007", saved.getDocument());
        assertEquals("M", saved.getGender());
        assertEquals("1990-03-07", saved.getFecha());
        assertEquals("Planta", saved.getArea());
        assertEquals("laura@example.org", saved.getEmail());
        assertEquals("165.0", saved.getHeight());
    }

    @Test
    public void aBirthYearAfter2006AndAnEmptyHeightAreRefused() {
        UserProfileActivity profile = open(UserProfileActivity.class);
        select(profile, R.id.spGenero2, 2);
        ((DatePicker) profile.findViewById(R.id.edFechaNaimiento2)).updateDate(2007, 0, 1);
        // A 2007 birth date is refused with the fill-in toast even though a gender is chosen.
        profile.onBtncontinue(null);
        assertEquals("Debes llenar los campos. o verificar la fecha y género", ShadowToast.getTextOfLatestToast());

        // An empty height is refused on the email screen, and neither refusal queues a screen.
        open(UserProfileEmailAndWeightActivity.class).onContinue(null);
        assertEquals("la altura son obligatorios", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withTheAreaModuleOffTheAreaScreenIsSkipped() {
        // With the area screen's module off, opening that screen forwards to weighing and sets the
        // area to "NA".
        moduleOff("PANTALLA - AREA");
        open(RegisterUserProfileAreaActivity.class);
        assertNext(InitWeigthActivity.class);
        assertEquals("NA", CacheWeight.getInstance().getUserClient().getArea());
    }
}
