/*
 * One boxed Celsius value, e.g. 36.5; it is null until set, so check it before unboxing.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Temperature reading, in degrees Celsius.
 */
public class Temperatura {

    private Float temperatura;

    public Float getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Float temperatura) {
        this.temperatura = temperatura;
    }
}
