/*
 * Converts a resource entry with name, url and md5 strings between JSON and fields; deserialize
 * returns null for null, JSON null or empty input, and serialize leaves out any field that is
 * null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResItem implements Serializable {
	public String name;
	public String url;
	public String md5;

	public ResItem() {
	}

	public static ResItem deserialize(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.isEmpty()) {
			JSONObject json = new JSONObject(jsonStr);
			return deserialize(json);
		} else {
			return null;
		}
	}

	public static ResItem deserialize(JSONObject json) throws JSONException {
		ResItem value;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			value = new ResItem();
			// isNull is true for a missing key or JSON null, so the field then stays null instead
			// of becoming the text "null".
			if (!json.isNull("name")) {
				value.name = json.optString("name", null);
			}

			if (!json.isNull("url")) {
				value.url = json.optString("url", null);
			}

			if (!json.isNull("md5")) {
				value.md5 = json.optString("md5", null);
			}
		} else {
			value = null;
		}

		return value;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.name != null) {
			json.put("name", this.name);
		}

		if (this.url != null) {
			json.put("url", this.url);
		}

		if (this.md5 != null) {
			json.put("md5", this.md5);
		}

		return json;
	}
}
