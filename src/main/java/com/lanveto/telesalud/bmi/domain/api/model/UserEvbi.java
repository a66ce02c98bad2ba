/*
 * Person block of the combined upload, flatter than User: it has name instead of nombre and
 * firstname, has no imc or igc, and carries the three body-composition values as text.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The person part of a combined upload. Height is in metres and weight in kilograms.
 */
public class UserEvbi {

    private String numerodocumento;
    private String celular;
    /**
     * Called name here but nombre and firstname in User, so filling one class from the other needs
     * an explicit mapping.
     */
    private String name;
    private String genero;
    private String email;
    /**
     * Kept as text; no format is checked here.
     */
    private String edad;
    private String area;
    /**
     * These are Doubles like User's, so values from User copy directly, while Floats from ImcDTO
     * are widened; for example 1.7f becomes 1.7000000476837158.
     */
    private Double altura;
    private Double peso;
    /**
     * Camel case like Imc, unlike the lower-case names in ImcDTO, so if both parts of the upload
     * are serialized by field name the same value appears under two spellings.
     */
    private String basalMetabolis;
    private String skeletalMuscle;
    private String visceralFatLevel;

    public String getNumerodocumento() {
        return numerodocumento;
    }

    public void setNumerodocumento(String numerodocumento) {
        this.numerodocumento = numerodocumento;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEdad() {
        return edad;
    }

    public void setEdad(String edad) {
        this.edad = edad;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Double getAltura() {
        return altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    public String getBasalMetabolis() {
        return basalMetabolis;
    }

    public void setBasalMetabolis(String basalMetabolis) {
        this.basalMetabolis = basalMetabolis;
    }

    public String getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(String skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public String getVisceralFatLevel() {
        return visceralFatLevel;
    }

    public void setVisceralFatLevel(String visceralFatLevel) {
        this.visceralFatLevel = visceralFatLevel;
    }
}
