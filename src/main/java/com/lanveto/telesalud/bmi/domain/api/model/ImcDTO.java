/*
 * Holds the same reading as Imc, shaped for the combined upload: the BMI is a Double while weight
 * and height stay Float, and the text fields use all-lower-case names.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The weighing part of a combined upload: weight in kilograms, height in metres and the BMI.
 */
public class ImcDTO {

    private Float peso;
    private Float altura;
    /**
     * A Double, unlike the Float in Imc and User, so a copied value is widened; for example 24.2f
     * becomes 24.200000762939453.
     */
    private Double imc;
    /**
     * Because these names are all lower case, renaming them to match Imc changes the keys under
     * field-name serialization.
     */
    private String basalmetabolis;
    private String skeletalmuscle;
    private String visceralfatlevel;

    public Float getPeso() {
        return peso;
    }

    public void setPeso(Float peso) {
        this.peso = peso;
    }

    public Float getAltura() {
        return altura;
    }

    public void setAltura(Float altura) {
        this.altura = altura;
    }

    public Double getImc() {
        return imc;
    }

    public void setImc(Double imc) {
        this.imc = imc;
    }

    public String getBasalmetabolis() {
        return basalmetabolis;
    }

    public void setBasalmetabolis(String basalmetabolis) {
        this.basalmetabolis = basalmetabolis;
    }

    public String getSkeletalmuscle() {
        return skeletalmuscle;
    }

    public void setSkeletalmuscle(String skeletalmuscle) {
        this.skeletalmuscle = skeletalmuscle;
    }

    public String getVisceralfatlevel() {
        return visceralfatlevel;
    }

    public void setVisceralfatlevel(String visceralfatlevel) {
        this.visceralfatlevel = visceralfatlevel;
    }
}
