/*
 * Maps a JSON object holding field, fieldName, oldValue and newValue strings, a status, doctor
 * name, code and id, and two long timestamps to public fields and back. deserialize(String) parses
 * the text and passes it to deserialize(JSONObject). serialize emits the same keys but skips null
 * strings.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_DoctorModification {
	public long id;
	public String field;
	public String fieldName;
	public String oldValue;
	public String newValue;
	public String status;
	public String doctorName;
	public String doctorCode;
	public long doctorId;
	public long gmtCreated;
	public long gmtModify;
	public String identityCode;
	
	public static Api_DOCTOR_DoctorModification deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_DoctorModification deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_DoctorModification term = new Api_DOCTOR_DoctorModification();
		
		term.id = json.optLong("id");
		
		// optString converts a non-string value with toString, so a numeric 5 under any of these
		// keys becomes the string "5".
		if (!json.isNull("field"))
		 term.field = json.optString("field", null);
		
		if (!json.isNull("fieldName"))
		 term.fieldName = json.optString("fieldName", null);
		
		if (!json.isNull("oldValue"))
		 term.oldValue = json.optString("oldValue", null);
		
		if (!json.isNull("newValue"))
		 term.newValue = json.optString("newValue", null);
		
		if (!json.isNull("status"))
		 term.status = json.optString("status", null);
		
		if (!json.isNull("doctorName"))
		 term.doctorName = json.optString("doctorName", null);
		
		if (!json.isNull("doctorCode"))
		 term.doctorCode = json.optString("doctorCode", null);
		
		// doctorId, gmtCreated and gmtModify fall back to 0 when absent. The key here is
		// gmtModify, not the gmtModified used by the bank card class.
		term.doctorId = json.optLong("doctorId");
		
		term.gmtCreated = json.optLong("gmtCreated");
		
		term.gmtModify = json.optLong("gmtModify");
		
		if (!json.isNull("identityCode"))
		 term.identityCode = json.optString("identityCode", null);
		
		return term;
	}
	
	/**
	 * A null identityCode, or any other null string, is omitted, so parsing the output again
	 * restores null rather than an empty string.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		if (field != null)
			json.put("field", field);
		if (fieldName != null)
			json.put("fieldName", fieldName);
		if (oldValue != null)
			json.put("oldValue", oldValue);
		if (newValue != null)
			json.put("newValue", newValue);
		if (status != null)
			json.put("status", status);
		if (doctorName != null)
			json.put("doctorName", doctorName);
		if (doctorCode != null)
			json.put("doctorCode", doctorCode);
		json.put("doctorId", doctorId);
		json.put("gmtCreated", gmtCreated);
		json.put("gmtModify", gmtModify);
		if (identityCode != null)
			json.put("identityCode", identityCode);
		
		return json;
	}
}
