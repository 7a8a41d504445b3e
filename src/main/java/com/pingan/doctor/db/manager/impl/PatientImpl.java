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

	@Override
	public native PatientEntity add(PatientEntity patient);

	public native void add(NotificationEntity notification);

	@Override
	public native PatientEntity update(PatientEntity patient);

	@Override
	public native boolean delete(PatientEntity patient);

	@Override
	public boolean clearTable(Class<PatientEntity> tClass) {
		// Ignores tClass and always clears the PatientEntity table.
		return DatabaseManager.getInstance().clearTableData(PatientEntity.class);
	}

	@Override
	public List<PatientEntity> listAll() {
		try {
			Dao<PatientEntity, Long> messageDao =
					DatabaseManager.getPatientEntityDao();
			// Excludes rows whose property is the string "1". Any failure, including a null DAO,
			// gives an empty list.
			List<PatientEntity> patients = messageDao.queryBuilder().where().ne("property", "1").query();
			return patients;
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	@Override
	public PatientEntity get(long id) {
		// Same lookup as getPatient: matches the uid column and returns the first row.
		return getPatient(id);
	}

	@Override
	public PatientEntity getPatient(long uid) {
		try {
			Dao<PatientEntity,Long> patientEntityDao = DatabaseManager.getPatientEntityDao();
			QueryBuilder<PatientEntity,Long> patientEntityLongQueryBuilder = patientEntityDao.queryBuilder();
			patientEntityLongQueryBuilder.where().eq("uid", uid);
			// null means either no patient with this uid or a failed query, including a null DAO.
			return patientEntityLongQueryBuilder.queryForFirst();
		} catch (Exception e) {
			return null;
		}
	}
}
