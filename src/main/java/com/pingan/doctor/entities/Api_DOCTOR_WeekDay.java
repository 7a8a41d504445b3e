/*
 * Marks, for one named weekday, whether the morning and afternoon are free.
 */
package com.pingan.doctor.entities;

public class Api_DOCTOR_WeekDay {
    public String week;
    public boolean morningFree;
    public boolean afternoonFree;
}
