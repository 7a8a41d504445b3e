/*
 * Maps a hospital id and name to and from JSON. The id defaults to 0 when missing and is always
 * written; the name stays null when missing and is written only when it is non-null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_HospitalProfile {

	// 医院ID
	public long hospitalId;
	// 医院名称
	public String hospitalName;

	public static Api_DOCPLATFORM_HospitalProfile deserialize(
			String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	public static Api_DOCPLATFORM_HospitalProfile deserialize(
			JSONObject jobject) throws JSONException {
		if (jobject == null
				|| jobject == JSONObject.NULL
				|| jobject.length() <= 0) {
			return null;
		}

		Api_DOCPLATFORM_HospitalProfile item = 
				new Api_DOCPLATFORM_HospitalProfile();

		// optLong gives 0 when the key is missing or can't be read as a number.
		item.hospitalId = 
				jobject.optLong("hospitalId");
		// The do/while(false) lets break leave the name null when the key is missing or JSON null.
		do {
			if (jobject.isNull("hospitalName")) {
				break;
			}
			item.hospitalName = jobject.optString("hospitalName",
					null);
		} while (false);
		return item;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jmodel = new JSONObject();

		// Always written, so an unset id goes out as 0.
		jmodel.put("hospitalId", this.hospitalId);
		if (this.hospitalName != null) {
		jmodel.put("hospitalName", this.hospitalName);
		}
		return jmodel;
	}
}
