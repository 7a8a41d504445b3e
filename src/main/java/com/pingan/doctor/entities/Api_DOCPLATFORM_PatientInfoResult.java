/*
 * Serializable pair of a status and a patient record. The status type comes from the
 * com.ixrovo.library.net import.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

public class Api_DOCPLATFORM_PatientInfoResult implements Serializable {

	public Api_DOCPLATFORM_Result baseResult;
	public Api_DOCPLATFORM_PatientDTO patient;
}
