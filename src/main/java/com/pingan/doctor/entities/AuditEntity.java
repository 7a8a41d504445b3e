/*
 * Keeps a Serializable snapshot of one profile modification, filled from a library modification
 * record through from().
 */
package com.pingan.doctor.entities;

import java.io.Serializable;
import com.ixrovo.library.net.Api_DOCTOR_DoctorModification;

public class AuditEntity implements Serializable {
	private static final long serialVersionUID = 6798271754934108417L;
	public String field;
	public String newValue;
	public String oldValue;
	public long gmtModify;
	public String status;
	public long id;
	

	/**
	 * Overwrites all six fields. The record's doctor identity fields and creation time are not
	 * kept. A null argument throws NullPointerException.
	 */
	public void from(Api_DOCTOR_DoctorModification mod) {
		id = mod.id;
		
		status = mod.status;
		
		field = mod.field;
		newValue = mod.newValue;
		oldValue = mod.oldValue;
		
		gmtModify = mod.gmtModify;
	}

	@Override
	public String toString() {
		// Prints only the status and id.
		StringBuffer buf = new StringBuffer();
        buf.append("AuditEntity[");
        buf.append("status=" + status);
        buf.append(", id=" + id);
        buf.append("]");
		return buf.toString();
	}
}
