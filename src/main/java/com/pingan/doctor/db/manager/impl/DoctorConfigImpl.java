/*
 * Doctor-config accessor keyed by the uid column rather than the primary key. get returns the
 * first row with a matching uid. update inserts a row when none exists, or else overwrites only
 * the non-empty JSON columns of the existing row. add and listAll throw
 * UnsupportedOperationException, and elsewhere exceptions are logged and turned into null, false
 * or the unchanged input.
 */
package com.pingan.doctor.db.manager.impl;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.db.entities.DoctorConfigEntity;
import com.pingan.doctor.db.manager.IBase;

import java.util.List;

public class DoctorConfigImpl implements IBase<DoctorConfigEntity> {
	private static final String TAG = "DoctorConfigImpl";

	@Override
	public DoctorConfigEntity add(DoctorConfigEntity t) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<DoctorConfigEntity> listAll() {
		throw new UnsupportedOperationException();
	}

	@Override
	public DoctorConfigEntity get(long id) {
		try {
			Dao<DoctorConfigEntity, Long> dao = (Dao<DoctorConfigEntity, Long>) DatabaseManager.getDao(DoctorConfigEntity.class);
			Log.e("kkk", "DoctorConfigEntity.get------------->>" + dao + "|||id--->" + id);
			// Matches on the uid column, so a uid absent from the table returns null, not an
			// exception.
			DoctorConfigEntity entity = dao.queryBuilder().where().eq("uid", id).queryForFirst();
			Log.e("kkk", "DoctorConfigEntity.get------DoctorConfigEntity------->>" + entity);
			return entity;
		} catch (Exception e) {
			Log.e(TAG, "sql exception error", e);
		}
		return null;
	}

	@Override
	public boolean delete(DoctorConfigEntity t) {
		boolean result = false;
		try {
			Dao<DoctorConfigEntity, Long> dao = (Dao<DoctorConfigEntity, Long>) DatabaseManager.getDao(DoctorConfigEntity.class);
			dao.deleteById(t.id);
			result = true;
		} catch (Exception e) {
			Log.e(TAG, "sql exception error", e);
		}
		return result;
	}

	@Override
	public DoctorConfigEntity update(DoctorConfigEntity t) {
		try {
			Dao<DoctorConfigEntity, Long> dao = (Dao<DoctorConfigEntity, Long>) DatabaseManager.getDao(DoctorConfigEntity.class);
			if (dao == null) return null;
			// This lookup by uid decides between a full insert and a partial update. It also
			// supplies the primary key copied into t.
			DoctorConfigEntity tmp = this.get(t.uid);
			if (tmp == null) {
				dao.create(t);
			} else {
				UpdateBuilder<DoctorConfigEntity, Long> ub = dao.updateBuilder();
				t.id = tmp.id;
				// Empty fields are skipped. A save carrying only docInfoJson keeps the stored
				// confInfoJson, and the reverse.
				if (!TextUtils.isEmpty(t.docInfoJson)) {
					ub.updateColumnValue("docInfoJson", t.docInfoJson);
				}
				if (!TextUtils.isEmpty(t.confInfoJson)) {
					ub.updateColumnValue("confInfoJson", t.confInfoJson);
				}
				// only touch the row of this user
				ub.where().eq("uid", t.uid);
				ub.update();
			}
			Log.e("mmm", "update-----DoctorConfigEntity--------->>" + t);
			return t;
		} catch (Exception e) {
			Log.e(TAG, "sql exception error", e);
		}
		return t;
	}

	@Override
	public boolean clearTable(Class<DoctorConfigEntity> t) {
		boolean result = false;
		try {
			// Clears without checking, unlike BindBankCardImpl.clearTable, which first checks that
			// the table exists.
			DatabaseManager.getInstance().clearTableData(t);
			result = true;
		} catch (Exception e) {
			Log.e(TAG, "sql exception error", e);
		}
		return result;
	}

}
