/*
 * Carries a doctor's memo name and description for one patient.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_UpdatePatientParam {
	public String memoName;
	public String memoDescription;
	public long patientId;
	public long personId;
	public long doctorId;
}
