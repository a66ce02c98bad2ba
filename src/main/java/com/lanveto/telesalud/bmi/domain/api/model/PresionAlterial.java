/*
 * Groups one cuff reading as three boxed Floats, each null until set, so a missing value can be
 * told apart from 0.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Blood-pressure reading: diastolic and systolic pressure and heart rate.
 */
public class PresionAlterial {

    /**
     * Diastolic comes first here; a 120/80 reading gives sistolica 120 and diastolica 80.
     */
    private Float diastolica;
    private Float sistolica;
    private Float frecuenciacardiaca;

    public Float getDiastolica() {
        return diastolica;
    }

    public void setDiastolica(Float diastolica) {
        this.diastolica = diastolica;
    }

    public Float getSistolica() {
        return sistolica;
    }

    public void setSistolica(Float sistolica) {
        this.sistolica = sistolica;
    }

    public Float getFrecuenciacardiaca() {
        return frecuenciacardiaca;
    }

    public void setFrecuenciacardiaca(Float frecuenciacardiaca) {
        this.frecuenciacardiaca = frecuenciacardiaca;
    }
}
