package com.lanveto.telesalud.bmi.domain.db.model;

/**
 * Row of the "user_admin" table: an admin user and the password that opens the settings.
 */
public class UsuerAdmin {

    private Integer id;
    private String user;
    private String password;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
