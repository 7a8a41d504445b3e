/*
 * Wraps an outcome flag with an error code and two messages, converting between JSON and fields
 * through a paired deserialize and serialize.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_BaseResult {
	public boolean isSuccess;
	public long errorCode;
	public String errorMessage;
	public String descErrorMessage;
	
	public static Api_DOCTOR_BaseResult deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_BaseResult deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_BaseResult term = new Api_DOCTOR_BaseResult();
		
		// isSuccess defaults to false and errorCode to 0 when their keys are missing. A reply
		// lacking both therefore reads as a failure with code 0.
		term.isSuccess = json.optBoolean("isSuccess");
		
		term.errorCode = json.optLong("errorCode");
		
		if (!json.isNull("errorMessage"))
		 term.errorMessage = json.optString("errorMessage", null);
		
		if (!json.isNull("descErrorMessage"))
		 term.descErrorMessage = json.optString("descErrorMessage", null);
		
		return term;
	}
	
	/**
	 * Both messages are omitted when null, while the flag and the code are always written.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("isSuccess", isSuccess);
		json.put("errorCode", errorCode);
		if (errorMessage != null)
			json.put("errorMessage", errorMessage);
		if (descErrorMessage != null)
			json.put("descErrorMessage", descErrorMessage);
		
		return json;
	}
}
