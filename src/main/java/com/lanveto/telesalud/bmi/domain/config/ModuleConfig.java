/*
 * Holds on/off flags for the app's modules. ConfigEnv overwrites five of them from the module
 * table, and the field defaults apply until then.
 */
package com.lanveto.telesalud.bmi.domain.config;

public class ModuleConfig {

    /**
     * Key names ConfigEnv uses to look up the area and oximetry modules; they are public and
     * non-final, so reassigning them changes those lookups.
     */
    public static String AREA = "PANTALLA - AREA";
    public static String OXIMETRO = "OXIMETRIA";

    private     Boolean isRegistres = true;
    private     Boolean isTesiometro = true;
    private     Boolean isOximetria = false;
    /**
     * Not set by ConfigEnv, so it keeps its default unless setAllPeso is called.
     */
    private     Boolean isAllPeso = true;
    private     Boolean isSoloPeso = true;
    private     Boolean isArea = true;

    public Boolean getTesiometro() {
        return isTesiometro;
    }

    /**
     * Setters accept null, and a null Boolean unboxed in a condition throws NullPointerException.
     */
    public void setTesiometro(Boolean tesiometro) {
        isTesiometro = tesiometro;
    }

    public Boolean getOximetria() {
        return isOximetria;
    }

    public void setOximetria(Boolean oximetria) {
        isOximetria = oximetria;
    }

    public void setAllPeso(Boolean allPeso) {
        isAllPeso = allPeso;
    }

    public void setSoloPeso(Boolean soloPeso) {
        isSoloPeso = soloPeso;
    }

    public Boolean getArea() {
        return isArea;
    }

    public void setArea(Boolean area) {
        isArea = area;
    }

    public Boolean getRegistres() {
        return isRegistres;
    }

    public void setRegistres(Boolean registres) {
        isRegistres = registres;
    }

    public Boolean getAllPeso() {
        return isAllPeso;
    }



    public Boolean getSoloPeso() {
        return isSoloPeso;
    }
}
