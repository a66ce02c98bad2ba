/*
 * Carries the scale reading sent inside a RequestImc. The three numbers are boxed Floats, so an
 * unset one is null rather than 0, and the three body-composition values travel as text exactly as
 * given.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The weighing part of a RequestImc: height in metres, weight in kilograms and the BMI.
 */
public class Imc {

    /**
     * Height is in metres, so 1.70 rather than 170; User holds the same height as a Double.
     */
    private Float altura;
    private Float peso;
    private Float imc;
    /**
     * These names are camel case here but all lower case in ImcDTO, so under field-name
     * serialization the two classes give different JSON keys.
     */
    private String skeletalMuscle;
    private String basalMetabolis;
    private String visceralFatLevel;

    public Float getAltura() {
        return altura;
    }

    public void setAltura(Float altura) {
        this.altura = altura;
    }

    public Float getPeso() {
        return peso;
    }

    public void setPeso(Float peso) {
        this.peso = peso;
    }

    public Float getImc() {
        return imc;
    }

    public void setImc(Float imc) {
        this.imc = imc;
    }

    public String getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(String skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public String getBasalMetabolis() {
        return basalMetabolis;
    }

    public void setBasalMetabolis(String basalMetabolis) {
        this.basalMetabolis = basalMetabolis;
    }

    public String getVisceralFatLevel() {
        return visceralFatLevel;
    }

    public void setVisceralFatLevel(String visceralFatLevel) {
        this.visceralFatLevel = visceralFatLevel;
    }
}
