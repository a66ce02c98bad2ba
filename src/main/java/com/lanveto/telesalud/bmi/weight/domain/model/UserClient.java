/*
 * A plain mutable holder with no validation. Each getter returns the field as last set, and each
 * setter overwrites it. The screens fill it step by step: InitWeigthActivity writes weight and
 * imc, InitTenciometroActivity writes the three blood-pressure values, and MenuOxiTemActivity
 * writes oximetry and temperature. When the session finishes, MenuOxiTemActivity maps the whole
 * object through MapperUser to a UserDb.
 */
package com.lanveto.telesalud.bmi.weight.domain.model;

/**
 * The person of the current session and the readings taken so far, held by CacheWeight.
 * Numbers typed or read as text stay text here (they may use a decimal comma); the readings
 * of the blood-pressure monitor and of the oximeter/thermometer are numbers.
 */
public class UserClient {

    private String document;
    private String numerodocumento;
    private String phone;
    private String firstname;
    private String gender;
    /**
     * Birth date; the profile screen writes it as yyyy-MM-dd.
     */
    private String fecha;
    /**
     * Birth date as the profile screen writes it, yyyy/MM/dd.
     */
    private String dateBirth;
    private String email;
    private String area;
    /**
     * Height in centimetres.
     */
    private String height;
    /**
     * Weight in kilograms.
     */
    private String weight;
    /**
     * Body mass index as text. InitWeigthActivity fills it from Double.toString, so it carries a
     * point and unrounded precision, about 22.86 for 70 kg at 175 cm.
     */
    private String imc;
    private String igc;
    private String basalMetabolis;
    private String skeletalMuscle;
    private String visceralFatLevel;
    /**
     * The Float readings are boxed and stay null until their screen sets them; unboxing one before
     * then throws a NullPointerException.
     */
    private Float diastolica;
    private Float sistolica;
    /**
     * Pulse, typed on the blood-pressure screen together with systolic and diastolic.
     */
    private Float ritmocardiaco;
    /**
     * Oximetry and temperature hold the calibrated values from MenuOxiTemActivity, not the raw
     * readings.
     */
    private Float oximetria;
    private Float temperatura;

    /**
     * The accessors below store and return fields with no checks or conversion, and setting a
     * field again replaces its value.
     */
    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getNumerodocumento() {
        return numerodocumento;
    }

    public void setNumerodocumento(String numerodocumento) {
        this.numerodocumento = numerodocumento;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Read by InitWeigthActivity, which swaps a comma for a point and divides by 100 to get
     * metres.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * InitWeigthActivity passes the text as typed, so a comma decimal such as "70,5" is kept as it
     * was entered.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getImc() {
        return imc;
    }

    public void setImc(String imc) {
        this.imc = imc;
    }

    public String getIgc() {
        return igc;
    }

    public void setIgc(String igc) {
        this.igc = igc;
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

    public Float getRitmocardiaco() {
        return ritmocardiaco;
    }

    public void setRitmocardiaco(Float ritmocardiaco) {
        this.ritmocardiaco = ritmocardiaco;
    }

    public Float getOximetria() {
        return oximetria;
    }

    public void setOximetria(Float oximetria) {
        this.oximetria = oximetria;
    }

    public Float getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Float temperatura) {
        this.temperatura = temperatura;
    }
}
