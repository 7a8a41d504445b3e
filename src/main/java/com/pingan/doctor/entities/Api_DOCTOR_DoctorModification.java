/*
 * Records one change to a doctor's profile field: whose profile it is, which field, the old and
 * new values, a status string, and created and modified times.
 */
package com.pingan.doctor.entities;

public class Api_DOCTOR_DoctorModification {
	public long id;

	public String doctorCode;
	public long doctorId;
	public String doctorName;
	public String identityCode;

	public String field;
	public String fieldName;
	public String newValue;
	public String oldValue;

	public String status;
	public long gmtCreated;
	public long gmtModify;

}
