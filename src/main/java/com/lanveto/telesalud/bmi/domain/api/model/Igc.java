package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Body-fat index of a RequestImc.
 */
public class Igc {

    private Double igc;

    public Double getIgc() {
        return igc;
    }

    public void setIgc(Double igc) {
        this.igc = igc;
    }
}
