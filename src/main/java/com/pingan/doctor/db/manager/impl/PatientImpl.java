/*
 * Stores and reads patient rows through the DAO from DatabaseManager, turning failures into null,
 * false or an empty list instead of throwing. The notification path builds a patient and looks it
 * up by uid through getPatient. It then inserts a new row or updates the stored one, reusing that
 * row's id.
 */
package com.pingan.doctor.db.manager.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.entities.PatientEntity;
import com.pingan.doctor.db.manager.IPatient;

import java.util.ArrayList;
import java.util.List;

public class PatientImpl implements IPatient<PatientEntity> {


	private static final String TAG = "PatientImpl";

	/**
	 * Returns the argument, or null when the insert fails.
	 */
	@Override
	public PatientEntity add(PatientEntity patient) {
		try {
			DatabaseManager.getPatientEntityDao().create(patient);
			return patient;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores the patient named in the notification's style, over the row with the same uid if
	 * there is one.
	 */
	public void add(NotificationEntity notification) {
		PatientEntity patient = PatientEntity.from(notification);
		// Matches on uid, not on the row id. getPatient also returns null on a query error, and in
		// that case an insert is attempted.
		PatientEntity old = getPatient(patient.uid);
		if (old == null) {
			add(patient);
		} else {
			// Copying the stored row's id lets the update replace that row rather than whichever
			// row the new entity's own id names.
			patient.id = old.id;
			update(patient);
		}
	}

	@Override
	public PatientEntity update(PatientEntity patient) {
		try {
			DatabaseManager.getPatientEntityDao().update(patient);
			return patient;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean delete(PatientEntity patient) {
		try {
			// True only when at least one row was removed, so a patient not in the table gives
			// false.
			return DatabaseManager.getPatientEntityDao().delete(patient) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean clearTable(Class<PatientEntity> tClass) {
		// The argument is ignored, and the patient table is always the one cleared.
		return DatabaseManager.getInstance().clearTableData(PatientEntity.class);
	}

	@Override
	public List<PatientEntity> listAll() {
		try {
			Dao<PatientEntity, Long> messageDao =
					DatabaseManager.getPatientEntityDao();
			// Rows whose property equals "1" are left out. On any error an empty list, not null,
			// is returned.
			return messageDao.queryBuilder().where().ne("property", "1").query();
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	@Override
	public PatientEntity get(long id) {
		// The key is treated as a uid, not as the row id.
		return getPatient(id);
	}

	@Override
	public PatientEntity getPatient(long uid) {
		try {
			Dao<PatientEntity,Long> patientEntityDao = DatabaseManager.getPatientEntityDao();
			QueryBuilder<PatientEntity,Long> patientEntityLongQueryBuilder = patientEntityDao.queryBuilder();
			patientEntityLongQueryBuilder.where().eq("uid", uid);
			// When several rows share a uid, only the first one returned is used. No match or a
			// query error gives null.
			return patientEntityLongQueryBuilder.queryForFirst();
		} catch (Exception e) {
			return null;
		}
	}
}
