package com.lanveto.telesalud.bmi.domain.db.model;

/**
 * Row of the "module" table: a module name and whether it is switched on (stored as 1/0).
 */
public class Module {

    private Integer id;
    private String name;
    private Boolean status;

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

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
