package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The body-fat index part of a combined upload.
 */
public class IgcDTO {

    private Double igc;

    public IgcDTO(Double igc) {
        this.igc = igc;
    }

    public Double getIgc() {
        return igc;
    }

    public void setIgc(Double igc) {
        this.igc = igc;
    }
}
