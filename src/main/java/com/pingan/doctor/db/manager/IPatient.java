package com.pingan.doctor.db.manager;

/**
 * Patient store. In PatientImpl, get(id) and getPatient(id) run the same lookup on the uid column.
 */
public interface IPatient<T> extends IBase<T> {

	/**
	 * 获取
	 * @param id
	 */
	T getPatient(long id);
}
