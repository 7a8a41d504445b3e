/*
 * Maps a JSON object to public fields and back. The object holds sku record and patient ids, an
 * age with its unit, and many optional strings for names, images and text. deserialize(String)
 * parses text and forwards to deserialize(JSONObject), which reads each key independently, and
 * serialize writes the same keys. Neither method checks one field against another.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_PatientRelate {
	public long skuRecordId;
	public long patientId;
	public int age;
	public String unitOfAge;
	public String patientName;
	public String patientAvatar;
	public String gender;
	public String mainRelate;
	public String otherAccessory;
	public String videoImg;
	public String infectedpartImg;
	public String medicalRecordImg;
	public String preDiagnosis;
	public String scheduleSKUStatus;
	public String summary;
	
	public static Api_DOCTOR_PatientRelate deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_PatientRelate deserialize(JSONObject json)
			throws JSONException {
		// An object with no keys means null, so a patient sent as {} cannot be told apart from a
		// missing one.
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_PatientRelate term = new Api_DOCTOR_PatientRelate();
		
		term.skuRecordId = json.optLong("skuRecordId");
		
		term.patientId = json.optLong("patientId");
		
		// age is read with optInt, so a missing key gives 0 and a fractional value such as 3.5 is
		// truncated to 3.
		term.age = json.optInt("age");
		
		// unitOfAge is read independently of age, so age may be set while its unit stays null, and
		// the reverse.
		if (!json.isNull("unitOfAge"))
		 term.unitOfAge = json.optString("unitOfAge", null);
		
		if (!json.isNull("patientName"))
		 term.patientName = json.optString("patientName", null);
		
		if (!json.isNull("patientAvatar"))
		 term.patientAvatar = json.optString("patientAvatar", null);
		
		if (!json.isNull("gender"))
		 term.gender = json.optString("gender", null);
		
		if (!json.isNull("mainRelate"))
		 term.mainRelate = json.optString("mainRelate", null);
		
		if (!json.isNull("otherAccessory"))
		 term.otherAccessory = json.optString("otherAccessory", null);
		
		// Image fields are read as plain strings; nothing here parses or validates their contents.
		if (!json.isNull("videoImg"))
		 term.videoImg = json.optString("videoImg", null);
		
		if (!json.isNull("infectedpartImg"))
		 term.infectedpartImg = json.optString("infectedpartImg", null);
		
		if (!json.isNull("medicalRecordImg"))
		 term.medicalRecordImg = json.optString("medicalRecordImg", null);
		
		if (!json.isNull("preDiagnosis"))
		 term.preDiagnosis = json.optString("preDiagnosis", null);
		
		if (!json.isNull("scheduleSKUStatus"))
		 term.scheduleSKUStatus = json.optString("scheduleSKUStatus", null);
		
		if (!json.isNull("summary"))
		 term.summary = json.optString("summary", null);
		
		return term;
	}
	
	/**
	 * The two ids and age are always written, even as 0, while each of the twelve string fields
	 * appears only when non-null.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("skuRecordId", skuRecordId);
		json.put("patientId", patientId);
		json.put("age", age);
		if (unitOfAge != null)
			json.put("unitOfAge", unitOfAge);
		if (patientName != null)
			json.put("patientName", patientName);
		if (patientAvatar != null)
			json.put("patientAvatar", patientAvatar);
		if (gender != null)
			json.put("gender", gender);
		if (mainRelate != null)
			json.put("mainRelate", mainRelate);
		if (otherAccessory != null)
			json.put("otherAccessory", otherAccessory);
		if (videoImg != null)
			json.put("videoImg", videoImg);
		if (infectedpartImg != null)
			json.put("infectedpartImg", infectedpartImg);
		if (medicalRecordImg != null)
			json.put("medicalRecordImg", medicalRecordImg);
		if (preDiagnosis != null)
			json.put("preDiagnosis", preDiagnosis);
		if (scheduleSKUStatus != null)
			json.put("scheduleSKUStatus", scheduleSKUStatus);
		if (summary != null)
			json.put("summary", summary);
		
		return json;
	}
}
