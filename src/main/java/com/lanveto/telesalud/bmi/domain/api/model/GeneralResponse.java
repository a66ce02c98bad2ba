/*
 * Both fields are strings, so a success check must compare codigo as text against "0000"; either
 * field is null until it is set.
 */
package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Reply of allone/save/medition. codigo "0000" means the measurement was accepted.
 */
public class GeneralResponse {

    private String codigo;
    private String mensaje;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
