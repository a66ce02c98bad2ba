package com.lanveto.telesalud.bmi.domain.db.model;

/**
 * Row of the "calibracion" table. The key is stored in column key_, and value is the offset
 * applied to readings, kept as text (e.g. "0.5").
 */
public class Calibracion {

    private Integer id;
    private String name;
    private String key;
    private String value;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
