package com.lanveto.telesalud.bmi.model.entity;

/** Device selected for a measurement session; CacheWeight only holds it, it carries no data yet. */
public class DiscoveredDevice {
}
