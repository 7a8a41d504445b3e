/*
 * Maps one entry with an assignDate string, an int duration and a durationText string to and from
 * org.json. The strings are carried only when non-null; the number is always carried.
 */
package com.pingan.doctor.entities.patient;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitConsultsInfoDTO {
	public String assignDate;
	public int duration;
	public String durationText;

	public static WaitConsultsInfoDTO deserialize(String s)
			throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(
				s));
	}

	public static WaitConsultsInfoDTO deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		WaitConsultsInfoDTO newObject = new WaitConsultsInfoDTO();
		if (!json.isNull("assignDate")) {
			newObject.assignDate = json.optString("assignDate", null);
		}
		// A missing duration reads as 0, and nothing checks it against durationText.
		newObject.duration = json.optInt("duration");
		if (!json.isNull("durationText")) {
			newObject.durationText = json.optString("durationText", null);
		}

		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Null strings are left out, so an entry read from {"duration":5} is written back as
		// {"duration":5}.
		if (assignDate != null) {
			json.put("assignDate", assignDate);
		}
		json.put("duration", duration);
		if (durationText != null) {
			json.put("durationText", durationText);
		}
		return json;
	}
}
