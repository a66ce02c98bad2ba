package com.lanveto.telesalud.bmi.domain.api.model;

/**
 * The scale part of a RequestImc: key, MAC and IP of the device.
 */
public class Bascula {

    private String key;
    private String mac;
    private String ip;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
