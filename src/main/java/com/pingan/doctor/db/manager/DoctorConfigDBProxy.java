/*
 * Reads and writes a doctor's info and config as JSON strings kept in one doctor-config row per
 * uid, using the accessor from DatabaseControllerFactory. The load methods take the uid from
 * shared preferences. They return null when the uid is not positive, the row is missing, the JSON
 * is empty or parsing fails, and any exception is logged and also gives null. Each save fills only
 * one of the two JSON columns and leaves the other empty, relying on DoctorConfigImpl.update to
 * keep the other stored column of an existing row.
 */
package com.pingan.doctor.db.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.doctor.db.entities.DoctorConfigEntity;
import com.pingan.doctor.entities.ConfigEntity;
import com.pingan.doctor.entities.DoctorInfo;

public class DoctorConfigDBProxy {
	private static final String TAG = "DoctorConfigDBProxy";

	public static DoctorInfo loadDoctorInfoFromDB(Context context) {
		try {
			// This unchecked cast holds because the DOCTCONF branch builds a DoctorConfigImpl.
			IBase<DoctorConfigEntity> dbBase = (IBase<DoctorConfigEntity>) DatabaseControllerFactory.get(DatabaseControllerFactory.EntityType.DOCTCONF);
			long uid = SharedPreferenceUtil.getUid(context);
			if (uid > 0 && dbBase != null) {
				DoctorConfigEntity dce = dbBase.get(uid);
				if (dce == null) return null;
				String docInfoJson = dce.docInfoJson;
				if (!TextUtils.isEmpty(docInfoJson)) {
					DoctorInfo info = new DoctorInfo();
					// A false result from createFromDbJson falls through to the final null instead
					// of returning a half-filled object.
					boolean parsed = info.createFromDbJson(docInfoJson);
					if (parsed) {
						return info;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Load DoctorInfo From DB failed", e);
		}
		return null;
	}

	public static void saveDoctorInfo2DB(DoctorInfo doctorInfo) {
		if (doctorInfo != null) {
			try {
				IBase<DoctorConfigEntity> dbBase = (IBase<DoctorConfigEntity>) DatabaseControllerFactory.get(DatabaseControllerFactory.EntityType.DOCTCONF);
				// Only docInfoJson is set here, so an existing row keeps its confInfoJson. The row
				// key is doctorInfo.userId, not the uid stored in preferences.
				if (dbBase != null && doctorInfo != null && !TextUtils.isEmpty(doctorInfo.dbJson)) {
					DoctorConfigEntity dce = new DoctorConfigEntity();
					dce.uid = doctorInfo.userId;
					dce.docInfoJson = doctorInfo.dbJson;
					dbBase.update(dce);
				}
			} catch (Exception e) {
				Log.e(TAG, "Save DoctorInfo to DB failed", e);
			}
		}
	}

	public static ConfigEntity loadDoctorConfigFromDB(Context context) {
		try {
			IBase<DoctorConfigEntity> dbBase = (IBase<DoctorConfigEntity>) DatabaseControllerFactory.get(DatabaseControllerFactory.EntityType.DOCTCONF);
			long uid = SharedPreferenceUtil.getUid(context);
			if (dbBase != null && uid > 0) {
				DoctorConfigEntity dce = dbBase.get(uid);
				if (dce == null) return null;
				String docConfigJson = dce.confInfoJson;
				if (!TextUtils.isEmpty(docConfigJson)) {
					ConfigEntity entity = ConfigEntity.parseFromJson(docConfigJson);
					if (entity != null) {
						// saveDoctorConfig2DB writes configJosnStr, so keeping the raw JSON here
						// lets a loaded entity be saved back unchanged.
						entity.configJosnStr = docConfigJson;
						return entity;
					}
				}
			}
		} catch (Exception e) {

			Log.e(TAG, "Load DoctorInfo From DB failed", e);
		}
		return null;
	}

	public static void saveDoctorConfig2DB(long uid, ConfigEntity config) {
		if (config != null) {
			try {
				IBase<DoctorConfigEntity> dbBase = (IBase<DoctorConfigEntity>) DatabaseControllerFactory.get(DatabaseControllerFactory.EntityType.DOCTCONF);
				// Unlike saveDoctorInfo2DB, the uid comes from the caller, and a zero or negative
				// uid skips the write.
				if (dbBase != null && config != null && !TextUtils.isEmpty(config.configJosnStr) && uid > 0) {
					DoctorConfigEntity dce = new DoctorConfigEntity();
					dce.uid = uid;
					dce.confInfoJson = config.configJosnStr;
					dbBase.update(dce);
				}
			} catch (Exception e) {
				Log.e(TAG, "Save DoctorInfo to DB failed", e);
			}
		}
	}


}
