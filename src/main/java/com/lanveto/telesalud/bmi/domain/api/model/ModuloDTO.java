package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The module a combined upload belongs to, e.g. "UNIFICADO".
 */
public class ModuloDTO {

    private String tipo;

    public ModuloDTO(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
