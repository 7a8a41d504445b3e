/*
 * Maps a booth record between JSON and public fields: the String overload of deserialize parses
 * text and delegates to the JSONObject overload, which fills code, name and a showcases list
 * through RCShowcase.deserialize, while serialize reverses this and writes only non-null values.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCBooth implements Serializable {
	private static final long serialVersionUID = -3212290264420914718L;

	/**
	 * Returns null for a null or empty string without parsing; malformed text makes the JSONObject
	 * constructor throw JSONException.
	 */
	public static RCBooth deserialize(String jsonString) throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONObject jo = new JSONObject(jsonString);
			return deserialize(jo);
		}

		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		if (this.code != null) {
			jo.put("code", this.code);
		}
		if (this.name != null) {
			jo.put("name", this.name);
		}
		// Null entries are skipped, so a list of [a, null] writes a one-element array, and an
		// empty list still writes an empty showcases array.
		if (this.showcases != null) {
			JSONArray jsonArray = new JSONArray();
			for (RCShowcase element : this.showcases) {
				if (element != null) {
					jsonArray.put(element.serialize());
				}
			}
			jo.put("showcases", jsonArray);
		}

		return jo;
	}

	public String code;
	public String name;
	public List<RCShowcase> showcases;

	@Override
	public String toString() {
		return "RCBooth{" +
				"code='" + code + '\'' +
				", name='" + name + '\'' +
				", showcases=" + showcases +
				'}';
	}

	public static RCBooth deserialize(JSONObject jo) throws JSONException {
		// An empty object returns null, so a booth whose fields are all null serializes to {} and
		// comes back as null rather than as an empty RCBooth.
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			RCBooth result = new RCBooth();

			if (!jo.isNull("code")) {
				result.code = jo.optString("code", null);
			}
			if (!jo.isNull("name")) {
				result.name = jo.optString("name", null);
			}
			JSONArray jsonArray = jo.optJSONArray("showcases");
			if (jsonArray != null) {
				result.showcases = new ArrayList<RCShowcase>(jsonArray.length());
				for (int i = 0, count = jsonArray.length(); i < count; i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					if (item != null && item != JSONObject.NULL && item.length() > 0) {
						result.showcases.add(RCShowcase.deserialize(item));
					}
				}
			}

			return result;
		}

		return null;
	}
}
