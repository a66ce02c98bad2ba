package com.lanveto.telesalud.bmi.weight.domain.model;

/**
 * An option of a spinner (gender or area). toString gives the name, which is what ArrayAdapter
 * shows.
 */
public class GeneroSelect {

    private int id;
    private String name;
    private String description;

    public GeneroSelect(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return name;
    }
}
