/*
 * Covers the ConfigAllOneActivity sync screen and the static ClienteApiCentral.sendImcIgcByUser
 * call. The screen takes an API key while its key field stays disabled. It disables its button
 * during sending and shows a toast when the API key is empty. sendImcIgcByUser returns false for
 * an empty session user and true once document, height, weight and IMC are set. It returns false
 * again offline, after which the local user store holds that document.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClienteApiCentral;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.setting.view.ConfigAllOneActivity;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DeprecatedTest extends TabletFixture {

    @Test
    public void configAllOneTakesTheKeyAndApiKeyIntoItsSending() {
        ConfigAllOneActivity config = open(ConfigAllOneActivity.class);

        assertFalse(config.findViewById(R.id.ediConfigKey).isEnabled());
        type(config, R.id.editConfigApiKey, "API-9");
        // After the press with an API key typed, the button stays disabled and shows the sending
        // label, which blocks a second press while the request runs.
        click(config, R.id.btnConfigSincronizacion);

        Button send = config.findViewById(R.id.btnConfigSincronizacion);
        assertFalse(send.isEnabled());
        assertEquals("Enviando datos. Espere ...", send.getText().toString());
    }

    @Test
    public void configAllOneWithoutAnApiKeyRefusesAndLetsTheUserRetry() {
        ConfigAllOneActivity config = open(ConfigAllOneActivity.class);
        click(config, R.id.btnConfigSincronizacion);

        // With no API key no sending starts, so the toast asks for the data and the button is left
        // enabled for another try.
        assertEquals("Los Datos son requeridos", ShadowToast.getTextOfLatestToast());
        assertTrue(config.findViewById(R.id.btnConfigSincronizacion).isEnabled());
    }

    @Test
    public void clienteApiCentralStoresTheWeighingWhenOffline() {
        UserClient user = CacheWeight.getInstance().getUserClient();
        // The session user has no fields set yet, so this send is refused.
        assertFalse(ClienteApiCentral.sendImcIgcByUser(app, Apis.getApiCentral(app)));

        user.setDocument("77001");
        user.setHeight("175");
        user.setWeight("70,5");
        user.setImc("23,02");
        assertTrue(ClienteApiCentral.sendImcIgcByUser(app, Apis.getApiCentral(app)));
        // Once offline the same filled user fails to send, and the read below expects the local
        // store to hold this weighing's document.
        offline();
        assertFalse(ClienteApiCentral.sendImcIgcByUser(app, Apis.getApiCentral(app)));
        // Reads the first row of the first page of ten locally stored users.
        assertEquals("77001", DatabasesCentralHelp.getInstance().getUserPage(app, 0, 10).get(0).getDocument());
    }
}
