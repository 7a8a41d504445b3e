/*
 * Holds one doctor's schedule at one hospital as a list of weekdays.
 */
package com.pingan.doctor.entities;

public class Api_DOCTOR_SchedulePlus {
	public java.lang.String hospital;
	public long doctorId;
    public java.util.List<Api_DOCTOR_WeekDay> weekDays;
}
