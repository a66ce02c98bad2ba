package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The module a RequestImc belongs to, e.g. "PESO".
 */
public class Modulo {

    private String tipo;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
