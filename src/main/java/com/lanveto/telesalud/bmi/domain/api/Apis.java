/*
 * Builds a CentralServices client for the base URL that ConfigEnv holds for the given Context.
 * Each call builds a new Retrofit instance.
 */
package com.lanveto.telesalud.bmi.domain.api;

import android.content.Context;

import com.lanveto.telesalud.bmi.domain.api.client.CentralServices;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;

public class Apis {

    public static CentralServices getApiCentral(Context con){
        String URL_API = ConfigEnv.getInstance(con).getBaseUrl();
        return ClientApiEbvi.getClient(URL_API).create(CentralServices.class);
    }
}
