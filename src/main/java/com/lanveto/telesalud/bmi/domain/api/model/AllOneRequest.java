/*
 * Holds the seven parts of a combined measurement request (user, Evbi, IMC, body fat, module,
 * blood pressure and oximetry) as plain mutable references with no validation, so any part may be
 * null.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

public class AllOneRequest {

    private UserEvbi user;
    private Evbi evbi;
    private ImcDTO imc;
    private IgcDTO igc;
    private ModuloDTO modulo;
    private PresionAlterial presionArterial;
    private Oximetria oximetria;


    /**
     * Leaves every part null so it can be filled through the setters.
     */
    public AllOneRequest() {
    }

    /**
     * Arguments are stored in the order given, without copies; the blood-pressure field is named
     * presionArterial although its type is PresionAlterial.
     */
    public AllOneRequest(UserEvbi user, Evbi evbi, ImcDTO imc, IgcDTO igc, ModuloDTO modulo,
                         PresionAlterial presionArterial, Oximetria oximetria) {
        this.user = user;
        this.evbi = evbi;
        this.imc = imc;
        this.igc = igc;
        this.modulo = modulo;
        this.presionArterial = presionArterial;
        this.oximetria = oximetria;
    }

    public UserEvbi getUser() {
        return user;
    }

    public void setUser(UserEvbi user) {
        this.user = user;
    }

    public Evbi getEvbi() {
        return evbi;
    }

    public void setEvbi(Evbi evbi) {
        this.evbi = evbi;
    }

    public ImcDTO getImc() {
        return imc;
    }

    public void setImc(ImcDTO imc) {
        this.imc = imc;
    }

    public IgcDTO getIgc() {
        return igc;
    }

    public void setIgc(IgcDTO igc) {
        this.igc = igc;
    }

    public ModuloDTO getModulo() {
        return modulo;
    }

    public void setModulo(ModuloDTO modulo) {
        this.modulo = modulo;
    }

    /**
     * The getter and setter follow the presionArterial spelling, not the type's.
     */
    public PresionAlterial getPresionArterial() {
        return presionArterial;
    }

    public void setPresionArterial(PresionAlterial presionArterial) {
        this.presionArterial = presionArterial;
    }

    public Oximetria getOximetria() {
        return oximetria;
    }

    public void setOximetria(Oximetria oximetria) {
        this.oximetria = oximetria;
    }

}
