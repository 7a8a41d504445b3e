/*
 * Serializable patient record holding ids, name, avatar, memo texts, age, gender and type codes.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;

public class Api_DOCPLATFORM_PatientDTO implements Serializable {

	public String memo;
	public String patientName;
	public String memoDesc;
	public long patientId;
	public int patientAge;
	public int patientGender;
	public String patientAvatar;
	public int patientType;
	public long userId;
}
