package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The tablet part of a combined upload: its key (with the "AO-" prefix) and IMEI.
 */
public class Evbi {

    private String key;
    private String imei;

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
}
