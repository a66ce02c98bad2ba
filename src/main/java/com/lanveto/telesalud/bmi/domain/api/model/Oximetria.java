/*
 * One boxed percent value, e.g. 97.0; null means no reading was set, which is not the same as 0.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Oximetry reading, in percent.
 */
public class Oximetria {

    private Float oximetria;

    public Float getOximetria() {
        return oximetria;
    }

    public void setOximetria(Float oximetria) {
        this.oximetria = oximetria;
    }
}
