/*
 * Request body that ClienteApiCentral fills with station, user, IMC and module data, plus optional
 * body-fat, blood-pressure, temperature and oximetry parts; the optional ones stay null when the
 * matching reading is missing.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

public class RequestImc {

    private Bascula bascula;
    private User user;
    private Imc imc;
    private Modulo modulo;

    /**
     * Set only when a body-fat reading exists; sendImcIgcByUser stores the value already scaled by
     * 100.
     */
    private Igc igc;

    private PresionAlterial presionAlterial;

    /**
     * Temperature and oximetry are filled together by sendImcIgcByUser, and only when a
     * temperature is cached.
     */
    private Temperatura temperatura;

    private Oximetria oximetria;

    public RequestImc() {
    }

    /**
     * Leaves presionAlterial, temperatura and oximetria null; set them through their setters.
     */
    public RequestImc(Bascula bascula, User user, Imc imc, Modulo modulo, Igc igc) {
        this.bascula = bascula;
        this.user = user;
        this.imc = imc;
        this.modulo = modulo;
        this.igc = igc;
    }

    public Bascula getBascula() {
        return bascula;
    }

    public void setBascula(Bascula bascula) {
        this.bascula = bascula;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Imc getImc() {
        return imc;
    }

    public void setImc(Imc imc) {
        this.imc = imc;
    }

    public Modulo getModulo() {
        return modulo;
    }

    public void setModulo(Modulo modulo) {
        this.modulo = modulo;
    }

    public Igc getIgc() {
        return igc;
    }

    public void setIgc(Igc igc) {
        this.igc = igc;
    }

    public PresionAlterial getPresionAlterial() {
        return presionAlterial;
    }

    public void setPresionAlterial(PresionAlterial presionAlterial) {
        this.presionAlterial = presionAlterial;
    }

    public Temperatura getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Temperatura temperatura) {
        this.temperatura = temperatura;
    }

    public Oximetria getOximetria() {
        return oximetria;
    }

    public void setOximetria(Oximetria oximetria) {
        this.oximetria = oximetria;
    }
}
