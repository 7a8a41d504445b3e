/*
 * Converts a patient record, including its nested list of WaitConsultsInfoDTO entries, to and from
 * org.json. Numbers are copied with 0 as the default, and strings are kept only when not JSON
 * null. The list is built by calling WaitConsultsInfoDTO.deserialize for each entry, and serialize
 * calls each entry's serialize on the way out.
 */
package com.pingan.doctor.entities.patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientInfoDTO {
	public long doctorId;
	public long patientId;
	public String name;
	public String avatar;
	public int age;
	public int sex;
	public List<WaitConsultsInfoDTO> waitConsults;

	public static PatientInfoDTO deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static PatientInfoDTO deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		
		PatientInfoDTO newObject = new PatientInfoDTO();
		newObject.doctorId = json.optLong("doctorId");
		newObject.patientId = json.optLong("patientId");
		// A missing key and an explicit JSON null both leave name, and likewise avatar, as Java
		// null.
		if (!json.isNull("name")) {
			newObject.name = json.optString("name", null);
		}
		if (!json.isNull("avatar")) {
			newObject.avatar = json.optString("avatar", null);
		}
		// A missing age or sex reads as 0 and is written back as 0, so after a round trip a
		// missing value cannot be told apart from a real 0.
		newObject.age = json.optInt("age");
		newObject.sex = json.optInt("sex");
		JSONArray waitConsultsArray = json.optJSONArray("waitConsults");
		if (waitConsultsArray != null) {
			int len = waitConsultsArray.length();
			newObject.waitConsults = new ArrayList<WaitConsultsInfoDTO>(len);
			JSONObject jo = null;
			for (int i = 0; i < len; i++) {
				jo = waitConsultsArray.optJSONObject(i);
				// WaitConsultsInfoDTO.deserialize returns null only for the null or empty objects
				// filtered out here, so every element added to the list is non-null.
				if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
					continue;
				}
				newObject.waitConsults.add(WaitConsultsInfoDTO
						.deserialize(jo));
			}
		}

		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("doctorId", doctorId);
		json.put("patientId", patientId);
		if (name != null) {
			json.put("name", name);
		}
		if (avatar != null) {
			json.put("avatar", avatar);
		}
		json.put("age", age);
		json.put("sex", sex);
		// A null list leaves the key out, while an empty list writes "waitConsults":[].
		if (waitConsults != null) {
			JSONArray waitConsultsArray = new JSONArray();
			for (WaitConsultsInfoDTO value : waitConsults) {
				if (value == null) {
					continue;
				}
				waitConsultsArray.put(value.serialize());
			}
			json.put("waitConsults", waitConsultsArray);
		}
		return json;
	}
}
