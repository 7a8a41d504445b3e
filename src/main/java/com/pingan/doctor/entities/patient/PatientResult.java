/*
 * Holds a base result, a list of PatientInfoDTO and a total count, and maps them to and from
 * org.json. deserialize delegates each nested object and array entry to that type's own
 * deserialize, and serialize does the same in reverse, so each nested type defines its own key
 * rules.
 */
package com.pingan.doctor.entities.patient;

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientResult {
	public Api_DOCPLATFORM_BaseResult baseResult;
	public List<PatientInfoDTO> patients;
	public long totalCount;

	public static PatientResult deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(
				s));
	}

	public static PatientResult deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		PatientResult newObject = new PatientResult();
		// Becomes null when baseResult is missing or not an object.
		newObject.baseResult = Api_DOCPLATFORM_BaseResult
				.deserialize(json.optJSONObject("baseResult"));
		JSONArray patientsArray = json.optJSONArray("patients");
		if (patientsArray != null) {
			int len = patientsArray.length();
			newObject.patients = new ArrayList<PatientInfoDTO>(len);
			JSONObject jo = null;
			for (int i = 0; i < len; i++) {
				jo = patientsArray.optJSONObject(i);
				// PatientInfoDTO.deserialize returns null only for the inputs skipped here, so no
				// null is added. Skipped entries still make the list shorter than the array.
				if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
					continue;
				}
				newObject.patients.add(PatientInfoDTO.deserialize(jo));
			}
		}
		// totalCount is read on its own and never compared with the list, so
		// {"patients":[{"patientId":1}],"totalCount":50} keeps 50 beside a one-element list.
		newObject.totalCount = json.optLong("totalCount");

		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (baseResult != null) {
			json.put("baseResult", baseResult.serialize());
		}
		// A null patient list leaves the key out and null elements are dropped, while totalCount
		// is always written, as 0 if it was never set.
		if (patients != null) {
			JSONArray patientsArray = new JSONArray();
			for (PatientInfoDTO value : patients) {
				if (value == null) {
					continue;
				}
				patientsArray.put(value.serialize());
			}
			json.put("patients", patientsArray);
		}
		json.put("totalCount", totalCount);
		return json;
	}
}
