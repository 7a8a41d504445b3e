/*
 * Maps a numeric doctorId and two optional strings, serviceType and startAssignDate, to and from
 * org.json. The number is always carried; the strings are carried only when set.
 */
package com.pingan.doctor.entities.patient;

import org.json.JSONException;
import org.json.JSONObject;

public class PageQueryPatientParam {
	public long doctorId;
	public String serviceType;
	public String startAssignDate;

	public static PageQueryPatientParam deserialize(String s)
			throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(
				s));
	}

	public static PageQueryPatientParam deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		PageQueryPatientParam newObject = new PageQueryPatientParam();
		newObject.doctorId = json.optLong("doctorId");
		// isNull is true for a missing key and for an explicit JSON null alike, so either case
		// leaves the field null instead of holding text.
		if (!json.isNull("serviceType")) {
			newObject.serviceType = json.optString("serviceType", null);
		}
		if (!json.isNull("startAssignDate")) {
			newObject.startAssignDate = json.optString("startAssignDate", null);
		}

		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// doctorId is always written, as 0 if it was missing on input. Null strings are left out,
		// matching the isNull checks in deserialize.
		json.put("doctorId", doctorId);
		if (serviceType != null) {
			json.put("serviceType", serviceType);
		}
		if (startAssignDate != null) {
			json.put("startAssignDate", startAssignDate);
		}
		return json;
	}
}
