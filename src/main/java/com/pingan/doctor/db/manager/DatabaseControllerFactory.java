/*
 * Each call returns a new database accessor. Messages, patients and bank cards each have their own
 * method, and the doctor-config accessor comes from the EntityType switch.
 */
package com.pingan.doctor.db.manager;

import com.pingan.doctor.db.entities.BankCardEntity;
import com.pingan.doctor.db.entities.MessageEntity;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.manager.impl.BindBankCardImpl;
import com.pingan.doctor.db.manager.impl.DoctorConfigImpl;
import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.doctor.db.manager.impl.PatientImpl;

public final class DatabaseControllerFactory {
	public enum EntityType {
		DOCTCONF
	}

	public static IMessage<MessageEntity> getIMessage() {
		return new MessageImpl();
	}

	public static IPatient<PatientEntity> getIPatient() {
		return new PatientImpl();
	}

	public static IBindBankCard<BankCardEntity> get() {
		return new BindBankCardImpl();
	}

	/**
	 * Returns null for any constant the switch does not handle; DOCTCONF is the only one. A null
	 * type throws NullPointerException at the switch. Callers cast the result to
	 * IBase<DoctorConfigEntity>.
	 */
	public static IBase<?> get(EntityType type) {
		IBase<?> entity = null;
		switch (type) {
			case DOCTCONF:
				entity = new DoctorConfigImpl();
				break;
		}
		return entity;
	}

}
