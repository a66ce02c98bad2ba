/*
 * Walks identification by document and by phone. Each path types into its screen and calls the
 * terms handler directly with a null view. Because the lookup can finish after that call returns,
 * it then waits until some activity start is queued before checking which screen comes next. Users
 * are found in the local store, in the fixture's central service, or nowhere. Found users fill the
 * CacheWeight session and go to weighing, an unknown document goes to phone registration and an
 * unknown phone to the profile screen. The REGISTRO module and the network decide the remaining
 * paths.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.model.User;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.generic.view.NoRegisterActivity;
import com.lanveto.telesalud.bmi.generic.view.NotRedActivity;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;
import com.lanveto.telesalud.bmi.weight.view.InitWeigthActivity;
import com.lanveto.telesalud.bmi.weight.view.RegisterDocumentActivity;
import com.lanveto.telesalud.bmi.weight.view.RegisterPhoneActivity;
import com.lanveto.telesalud.bmi.weight.view.UserProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IdentifyTest extends TabletFixture {

    /**
     * Waits only until some start is queued, not for a particular target, so each caller checks
     * the target with assertNext.
     */
    private void byDocument(String document) throws Exception {
        RegisterDocumentActivity screen = open(RegisterDocumentActivity.class);
        type(screen, R.id.editTextDocument, document);
        screen.onBtnTerminosCondiciones(null);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    /**
     * The fixed name is 19 characters long, above the eight-character minimum, so only the phone
     * decides the outcome.
     */
    private void byPhone(String phone) throws Exception {
        RegisterPhoneActivity screen = open(RegisterPhoneActivity.class);
        type(screen, R.id.editTextPhone, phone);
        type(screen, R.id.editTextName, "Carlos Andres Perez");
        screen.onBtnTerminosCondiciones(null);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    /**
     * Builds a user as the central service returns it; altura is in metres, and the session shows
     * it multiplied by 100, for example 1.75 becomes "175.0".
     */
    private static User person(String document, String phone, double altura) {
        User user = new User();
        user.setNumerodocumento(document);
        user.setCelular(phone);
        user.setNombre("Ana Maria Rojas");
        user.setGenero("F");
        user.setEdad("1988-04-02");
        user.setArea("Ventas");
        user.setAltura(altura);
        return user;
    }

    private static UserClient session() {
        return CacheWeight.getInstance().getUserClient();
    }

    @Test
    public void aShortDocumentOrAMobileNumberIsRefused() {
        RegisterDocumentActivity screen = open(RegisterDocumentActivity.class);
        // "123" has three digits, under the five-digit minimum; the ten-digit value is then
        // refused as a mobile number, and neither attempt queues a screen.
        type(screen, R.id.editTextDocument, "123");
        screen.onBtnTerminosCondiciones(null);
        assertEquals("El numero de documento no puede ser menor a 5  numeros", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.editTextDocument, "3001234567");
        screen.onBtnTerminosCondiciones(null);
        assertEquals("No puede ser un numero de Celular", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aShortPhoneOrNameIsRefused() {
        RegisterPhoneActivity screen = open(RegisterPhoneActivity.class);
        // "300123" has six digits and is refused; with a valid ten-digit phone, the three-letter
        // name then fails the eight-character minimum.
        type(screen, R.id.editTextPhone, "300123");
        screen.onBtnTerminosCondiciones(null);
        assertEquals("El Celular no es válido", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.editTextPhone, "3001234567");
        type(screen, R.id.editTextName, "Ana");
        screen.onBtnTerminosCondiciones(null);
        assertEquals("El nombre debe tener minimo 8 caracteres", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLocalUserWithAnAreaGoesToWeighing() throws Exception {
        // Merged locally with an area, so this document is found without the central service and
        // weighing opens with the stored phone and area.
        UserClient local = new UserClient();
        local.setDocument("51000001");
        local.setPhone("3105000001");
        local.setFirstname("Luis Fernando Ruiz");
        local.setHeight("168");
        local.setArea("Bodega");
        DatabasesCentralHelp.getInstance().mergeUser(app, MapperUser.clientByUserDb(local));

        byDocument("51000001");
        assertNext(InitWeigthActivity.class);
        assertEquals("3105000001", session().getPhone());
        assertEquals("Bodega", session().getArea());
    }

    @Test
    public void aDocumentFoundRemotelyGoesToWeighingWithTheSessionFilled() throws Exception {
        // 1.75 metres from the central service reach the session as "175.0".
        central.addPerson(person("52000002", "3205000002", 1.75));
        byDocument("52000002");
        assertNext(InitWeigthActivity.class);
        assertEquals("175.0", session().getHeight());
        assertEquals("Ana Maria Rojas", session().getFirstname());
        assertEquals("3205000002", session().getPhone());
        assertEquals("Ventas", session().getArea());
    }

    @Test
    public void aDocumentNotFoundGoesToPhoneRegistration() throws Exception {
        // Nothing is registered for this document, so phone registration opens and the typed
        // document stays in the session for that step.
        byDocument("53000003");
        assertNext(RegisterPhoneActivity.class);
        assertEquals("53000003", session().getDocument());
    }

    @Test
    public void noNetworkWithRegistrationOffGoesToNotRed() throws Exception {
        // With registration disabled and no network, the document path cannot offer registration
        // and ends on the no-network screen.
        moduleOff("REGISTRO");
        offline();
        byDocument("54000004");
        assertNext(NotRedActivity.class);
    }

    @Test
    public void aPhoneFoundRemotelyGoesToWeighing() throws Exception {
        // 1.8 metres reach the session as "180.0", together with the central service's gender.
        central.addPerson(person("55000005", "3155000005", 1.8));
        byPhone("3155000005");
        assertNext(InitWeigthActivity.class);
        assertEquals("180.0", session().getHeight());
        assertEquals("F", session().getGender());
    }

    @Test
    public void aPhoneNotFoundGoesToTheProfile() throws Exception {
        // An unknown phone leads to the profile screen, and the typed name is carried there in the
        // session.
        byPhone("3165000006");
        assertNext(UserProfileActivity.class);
        assertEquals("Carlos Andres Perez", session().getFirstname());
    }

    @Test
    public void phoneRegistrationWithRegistrationOffShowsNoRegister() {
        // When registration is off, the phone screen redirects as soon as it opens, before
        // anything is typed.
        moduleOff("REGISTRO");
        open(RegisterPhoneActivity.class);
        assertNext(NoRegisterActivity.class);
    }
}
