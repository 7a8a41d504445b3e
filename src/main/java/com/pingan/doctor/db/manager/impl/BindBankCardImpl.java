/*
 * Stores bank-card records through ORMLite DAOs from DatabaseManager; each method fetches its DAO
 * afresh and logs exceptions instead of throwing them. get() returns whichever row the query finds
 * first, with no filter or ordering. clearTable empties the table only when it exists. listAll,
 * get(id) and addBy return null without touching the database.
 */
package com.pingan.doctor.db.manager.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.pingan.doctor.db.DatabaseManager;
import com.pingan.doctor.db.entities.BankCardEntity;
import com.pingan.doctor.db.manager.IBindBankCard;

import java.sql.SQLException;
import java.util.List;

public class BindBankCardImpl implements IBindBankCard<BankCardEntity> {
	private static final String TAG = "BindBankCardImpl";

	@Override
	public BankCardEntity add(BankCardEntity t) {
		try {
			Dao<BankCardEntity, Long> dao = DatabaseManager.getBindBankEntityDao();
			dao.create(t);
		} catch (SQLException e) {
			Log.e(TAG, "sql error", e);
		} catch (Exception e) {
			Log.e(TAG, "sql error", e);
		}
		// Returns the same object whether or not create succeeded, so callers cannot detect a
		// failed insert from this value.
		return t;
	}

	@Override
	public List<BankCardEntity> listAll() {
		return null;
	}

	@Override
	public BankCardEntity get(long id) {
		return null;
	}

	@Override
	public boolean delete(BankCardEntity t) {
		boolean result = false;
		try {
			Dao<BankCardEntity, Long> dao = (Dao<BankCardEntity, Long>) DatabaseManager.getDao(BankCardEntity.class);
			// Deletes by primary key. A null t throws NullPointerException, which the catch turns
			// into false.
			dao.deleteById(t.id);
			result = true;
		} catch (Exception e) {
			Log.e(TAG, "sql exception error", e);
		}
		return result;
	}

	@Override
	public BankCardEntity update(BankCardEntity t) {
		try {
			Dao<BankCardEntity, Long> dao = DatabaseManager.getBindBankEntityDao();
			// ORMLite's createOrUpdate inserts when no row has this id and updates that row
			// otherwise. The method returns null in both cases.
			dao.createOrUpdate(t);
		} catch (SQLException e) {
			Log.e(TAG, "sql error", e);
		} catch (Exception e) {
			Log.e(TAG, "sql error", e);
		}
		return null;
	}

	@Override
	public boolean clearTable(Class<BankCardEntity> t) {
		boolean result = false;
		try {
			Dao<BankCardEntity, Long> dao = DatabaseManager.getBindBankEntityDao();
			if (dao.isTableExists()) {
				DatabaseManager.getInstance().clearTableData(t);
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "sql exception error", e);
		}
		return result;
	}

	@Override
	public BankCardEntity addBy(BankCardEntity entity) {
		return null;
	}

	@Override
	public BankCardEntity get() {
		try {
			Dao<BankCardEntity, Long> dao = DatabaseManager.getBindBankEntityDao();
			return dao.queryBuilder().queryForFirst();
		} catch (SQLException e) {
			Log.e(TAG, "sql error", e);
		} catch (Exception e) {
			Log.e(TAG, "sql error", e);
		}

		return null;
	}
}
