package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Body of modulos/register: the tablet's key (sent with the "AO-" prefix), its IMEI and the flow
 * type.
 */
public class EvbiRequest {

    private String key;
    private String imei;
    private String tipo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
