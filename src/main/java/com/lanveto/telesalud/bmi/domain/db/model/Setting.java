/*
 * Carries this tablet's configuration between the "setting" table and the screens. All fields are
 * boxed or text, so any column that was never set leaves null.
 */
package com.lanveto.telesalud.bmi.domain.db.model;

/**
 * Row of the "setting" table. Row 1 holds this tablet's configuration; the key is stored in
 * column Key_ and code_response is "0000" once the tablet is registered.
 */
public class Setting {

    private Integer id;
    private String key;
    /**
     * Boxed, so isDemo() can return null, and using it directly in a condition then throws
     * NullPointerException.
     */
    private Boolean demo;
    private String env;
    /**
     * apikey, env and flujo are free text; no allowed values are enforced here.
     */
    private String apikey;
    private String flujo;
    private String codeResponse;
    /**
     * Both dates are plain strings; nothing here checks or parses their format.
     */
    private String dateConnection;
    private String dateCreate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Boolean isDemo() {
        return demo;
    }

    public void setDemo(Boolean demo) {
        this.demo = demo;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getFlujo() {
        return flujo;
    }

    public void setFlujo(String flujo) {
        this.flujo = flujo;
    }

    public String getCodeResponse() {
        return codeResponse;
    }

    public void setCodeResponse(String codeResponse) {
        this.codeResponse = codeResponse;
    }

    public String getDateConnection() {
        return dateConnection;
    }

    public void setDateConnection(String dateConnection) {
        this.dateConnection = dateConnection;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }
}
