/*
 * Wraps a list of doctor modification records, typed by the class imported from the library net
 * package, under the value field.
 */
package com.pingan.doctor.entities;

import java.util.List;
import com.ixrovo.library.net.Api_DOCTOR_DoctorModification;

public class Api_DOCTOR_DoctorModification_ArrayResp {

	public List<Api_DOCTOR_DoctorModification> value;
}
