/*
 * Carries app version details between JSON and fields. deserialize(String) parses text and defers
 * to deserialize(JSONObject), and serialize writes the same keys back. versionCode and size are
 * kept as strings, while updateDate is a long.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_AppVersion {
	public String versionName;
	public String versionCode;
	public String url;
	public String updates;
	public boolean forceUpdate;
	public long updateDate;
	public String size;
	
	public static Api_DOCTOR_AppVersion deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_AppVersion deserialize(JSONObject json)
			throws JSONException {
		// Returns null for a null object or one with no keys, so a successful parse can still hand
		// back null.
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_AppVersion term = new Api_DOCTOR_AppVersion();
		
		if (!json.isNull("versionName"))
		 term.versionName = json.optString("versionName", null);
		
		if (!json.isNull("versionCode"))
		 term.versionCode = json.optString("versionCode", null);
		
		if (!json.isNull("url"))
		 term.url = json.optString("url", null);
		
		if (!json.isNull("updates"))
		 term.updates = json.optString("updates", null);
		
		// A missing forceUpdate key reads as false, and a missing updateDate reads as 0.
		term.forceUpdate = json.optBoolean("forceUpdate");
		
		term.updateDate = json.optLong("updateDate");
		
		if (!json.isNull("size"))
		 term.size = json.optString("size", null);
		
		return term;
	}
	
	/**
	 * String fields are written only when non-null, but forceUpdate and updateDate always appear,
	 * even at their false and 0 defaults.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (versionName != null)
			json.put("versionName", versionName);
		if (versionCode != null)
			json.put("versionCode", versionCode);
		if (url != null)
			json.put("url", url);
		if (updates != null)
			json.put("updates", updates);
		json.put("forceUpdate", forceUpdate);
		json.put("updateDate", updateDate);
		if (size != null)
			json.put("size", size);
		
		return json;
	}
}
