/*
 * Converts a single success flag between JSON and an object. deserialize(String) parses text and
 * delegates to deserialize(JSONObject), and serialize writes the flag back.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_CallResult {
	public boolean success;
	
	public static Api_DOCTOR_CallResult deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_CallResult deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_CallResult term = new Api_DOCTOR_CallResult();
		
		// A missing success key reads as false, while an empty "{}" gives null rather than a false
		// result.
		term.success = json.optBoolean("success");
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("success", success);
		
		return json;
	}
}
