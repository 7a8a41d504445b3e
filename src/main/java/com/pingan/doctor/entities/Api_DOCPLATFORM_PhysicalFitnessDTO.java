/*
 * Serializable vital-signs record. Every measurement is stored as a String, so numeric parsing is
 * left to the reader.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;

/**
 * 体征信息
 */
public class Api_DOCPLATFORM_PhysicalFitnessDTO implements Serializable {
    public String weight;
    public String bloodOxygen;
    public String heartRate;
    public String temperature;
    public String bloodDiastolicPressure;
    public String bloodSugar;
    public String bloodSystolicPressure;
}
