/*
 * Lists the flows CacheWeight can hold; WEIGHT is the default.
 */
package com.lanveto.telesalud.bmi.domain;

public enum OnFlujo {
    WEIGHT,TENCIOMETRO,OXIMETRIA
}
