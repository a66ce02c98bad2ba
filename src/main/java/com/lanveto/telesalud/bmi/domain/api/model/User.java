/*
 * Person record exchanged with the central service. Every field is boxed or text, so anything the
 * service omits stays null, and unboxing such a field, as in double h = getAltura(), throws
 * NullPointerException.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * A person as the central service describes it. The lookups' respuesta is parsed into this class,
 * and RequestImc sends it. Height is in metres and weight in kilograms; edad holds the birth date.
 */
public class User {

    private String numerodocumento;
    /**
     * nombre and firstname are separate fields, and each is filled only under its own key.
     */
    private String nombre;
    private String firstname;
    private String celular;
    private String email;
    private String genero;
    /**
     * Kept as text in whatever format the service sends; nothing here parses it.
     */
    private String edad;
    private String area;
    /**
     * A Double here but a Float in Imc, ImcDb and UserDb, so copying across needs floatValue() and
     * keeps only about seven significant digits.
     */
    private Double altura;
    private Double peso;
    /**
     * A Float while altura, peso and igc are Double, so arithmetic mixing them promotes the result
     * to double.
     */
    private Float imc;
    private Double igc;
    private String lg;

    public String getNumerodocumento() {
        return numerodocumento;
    }

    public void setNumerodocumento(String numerodocumento) {
        this.numerodocumento = numerodocumento;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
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

    public Float getImc() {
        return imc;
    }

    public void setImc(Float imc) {
        this.imc = imc;
    }

    public Double getIgc() {
        return igc;
    }

    public void setIgc(Double igc) {
        this.igc = igc;
    }

    public String getLg() {
        return lg;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }
}
