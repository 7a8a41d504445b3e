/*
 * Holds one key/value pair of strings that is read from and written to JSON, and splits the value
 * into tags when the key equals KEY_DEPT_TAG.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RCExtendFieldInfo implements Serializable{

	private static final long serialVersionUID = -3181985865327380047L;

	public final static String KEY_DEPT_TAG = "deptTags";
	
	public static RCExtendFieldInfo deserialize(String jsonString) throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONObject jo = new JSONObject(jsonString);
			return deserialize(jo);
		}

		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		if (this.key != null) {
			jo.put("key", this.key);
		}
		if (this.value != null) {
			jo.put("value", this.value);
		}

		return jo;
	}

	public String key;
	public String value;
	
	/**
	 * Splits only when key equals KEY_DEPT_TAG and value is non-empty, and otherwise returns null;
	 * String.split drops trailing empty parts, so 'a;;b;' gives the three elements 'a', '' and
	 * 'b'.
	 */
	public String[] tag2List() {
		if (!TextUtils.isEmpty(this.value) && KEY_DEPT_TAG.equals(this.key)) {
			return this.value.split(";");
		}
		return null;
	}

	public static RCExtendFieldInfo deserialize(JSONObject jo) throws JSONException {
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			RCExtendFieldInfo result = new RCExtendFieldInfo();

			// A missing key or a JSON null leaves the field null.
			if (!jo.isNull("key")) {
				result.key = jo.optString("key", null);
			}
			if (!jo.isNull("value")) {
				result.value = jo.optString("value", null);
			}

			return result;
		}

		return null;
	}
}
