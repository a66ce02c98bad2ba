/*
 * Holds one stored row of the "imc" table as it is read back. id identifies the row, the person
 * fields and dates are text, and weight, height and BMI are Floats. Every other reading is text,
 * so an igc of "18.5" must be parsed before any arithmetic.
 */
package com.lanveto.telesalud.bmi.domain.db.model;

/**
 * Row of the "imc" table: a measurement stored while it could not be sent. Status 0 means
 * pending, 1 means resent.
 */
public class ImcDb {

    /**
     * An Integer rather than an int, so a freshly built ImcDb has a null id until setId is called.
     */
    private Integer id;
    private String celular;
    /**
     * Named document here but documento in UserDb, so copying between the two classes must map
     * this field by hand.
     */
    private String document;
    private String firstname;
    private String genero;
    /**
     * The birth date as text; its format is not checked here.
     */
    private String fechanacimiento;
    /**
     * Column create_at.
     */
    private String fechacreacion;
    private String email;
    private String area;
    /**
     * A Float, matching UserDb, so values from User's Doubles are narrowed and keep only about
     * seven significant digits.
     */
    private Float peso;
    private Float altura;
    private Float imc;
    /**
     * Text, unlike the Double igc of User and IgcDTO, so a value is converted with String.valueOf
     * on the way in and Double.parseDouble on the way out, and parseDouble throws on an empty
     * string.
     */
    private String igc;
    /**
     * Blood-pressure values as text, while PresionAlterial holds Floats; for example 120.0f stored
     * through String.valueOf becomes "120.0".
     */
    private String diastolica;
    private String sistolica;
    private String ricmocardiaco;
    /**
     * Text, while Oximetria holds a Float, so 97.0f is stored as "97.0".
     */
    private String oximetria;
    /**
     * These use the same camel-case names as Imc and UserDb and are kept as text.
     */
    private String visceralFatLevel;
    private String basalMetabolis;
    private String skeletalMuscle;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public String getFechanacimiento() {
        return fechanacimiento;
    }

    public void setFechanacimiento(String fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public String getFechacreacion() {
        return fechacreacion;
    }

    public void setFechacreacion(String fechacreacion) {
        this.fechacreacion = fechacreacion;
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

    public Float getImc() {
        return imc;
    }

    public void setImc(Float imc) {
        this.imc = imc;
    }

    public String getIgc() {
        return igc;
    }

    public void setIgc(String igc) {
        this.igc = igc;
    }

    public String getDiastolica() {
        return diastolica;
    }

    public void setDiastolica(String diastolica) {
        this.diastolica = diastolica;
    }

    public String getSistolica() {
        return sistolica;
    }

    public void setSistolica(String sistolica) {
        this.sistolica = sistolica;
    }

    public String getRicmocardiaco() {
        return ricmocardiaco;
    }

    public void setRicmocardiaco(String ricmocardiaco) {
        this.ricmocardiaco = ricmocardiaco;
    }

    public String getOximetria() {
        return oximetria;
    }

    public void setOximetria(String oximetria) {
        this.oximetria = oximetria;
    }

    public String getVisceralFatLevel() {
        return visceralFatLevel;
    }

    public void setVisceralFatLevel(String visceralFatLevel) {
        this.visceralFatLevel = visceralFatLevel;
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
}
