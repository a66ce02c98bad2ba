/*
 * Holds one process-wide session: the user being measured, the selected DiscoveredDevice and the
 * active OnFlujo, which starts as WEIGHT. getInstance creates the single instance on first use.
 * Callers read and replace these values between steps, and the API client reads the cached user to
 * build its requests.
 */
package com.lanveto.telesalud.bmi.domain;

import com.lanveto.telesalud.bmi.model.entity.DiscoveredDevice;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

public class CacheWeight {
    private static CacheWeight instance=null;

    private DiscoveredDevice mTargetDevice;

    private UserClient userClient;

    private OnFlujo onFlujo;
    private CacheWeight() {
        userClient = new UserClient();
        onFlujo = OnFlujo.WEIGHT;
    }

    public static CacheWeight getInstance() {
        if(instance == null) {
            instance = new CacheWeight();
        }

        return instance;
    }



    public UserClient getUserClient() {
        return userClient;
    }

    /**
     * Resets the user and the flow to their starting values and keeps mTargetDevice as it is.
     */
    public void clarData(){
        userClient = new UserClient();
        onFlujo = OnFlujo.WEIGHT;
    }

    public DiscoveredDevice getmTargetDevice() {
        return mTargetDevice;
    }

    public void setmTargetDevice(DiscoveredDevice mTargetDevice) {
        this.mTargetDevice = mTargetDevice;
    }

    public OnFlujo getOnFlujo() {
        return onFlujo;
    }

    public void setOnFlujo(OnFlujo onFlujo) {
        this.onFlujo = onFlujo;
    }
}
