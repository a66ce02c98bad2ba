package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * Reply of the user lookups and of modulos/register. codigoRespuesta "0000" means success;
 * respuesta is whatever JSON the service sent (Gson fills it as maps, lists and numbers).
 */
public class ResposnseIMC {

    private String codigoRespuesta;
    private String mensaje;
    private Object respuesta;

    public String getCodigoRespuesta() {
        return codigoRespuesta;
    }

    public void setCodigoRespuesta(String codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public Object getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Object respuesta) {
        this.respuesta = respuesta;
    }
}
