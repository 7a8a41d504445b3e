/*
 * Maps a JSON object holding a "lists" array of resource items plus "version" and "prefix" strings
 * to and from this class, handing each array element to ResItem's own deserialize and serialize.
 * The string entry point parses text and defers to the JSONObject overload. serialize writes only
 * the fields that are set, so its output can be read back by deserialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResDetail implements Serializable {
	public List<ResItem> lists;
	public String version;
	public String prefix;

	public ResDetail() {
	}

	public static ResDetail deserialize(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.isEmpty()) {
			JSONObject json = new JSONObject(jsonStr);
			return deserialize(json);
		} else {
			return null;
		}
	}

	public static ResDetail deserialize(JSONObject json) throws JSONException {
		ResDetail value;
		// Null, JSON null or an empty object {} all yield null rather than an empty ResDetail.
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			value = new ResDetail();
			JSONArray jsonArray = json.optJSONArray("lists");
			if (jsonArray != null) {
				int length = jsonArray.length();
				value.lists = new ArrayList(length);

				for(int i = 0; i < length; ++i) {
					JSONObject v = jsonArray.optJSONObject(i);
					// Elements that are not objects or are empty are dropped, so [{},
					// {"name":"a"}] gives a one-item list.
					if (v != null && v != JSONObject.NULL && v.length() > 0) {
						value.lists.add(ResItem.deserialize(v));
					}
				}
			}

			if (!json.isNull("version")) {
				value.version = json.optString("version", null);
			}

			if (!json.isNull("prefix")) {
				value.prefix = json.optString("prefix", null);
			}
		} else {
			value = null;
		}

		return value;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.lists != null) {
			JSONArray jsonArray = new JSONArray();
			Iterator iterator = this.lists.iterator();

			while(iterator.hasNext()) {
				ResItem value = (ResItem)iterator.next();
				if (value != null) {
					jsonArray.put(value.serialize());
				}
			}

			json.put("lists", jsonArray);
		}

		if (this.version != null) {
			json.put("version", this.version);
		}

		if (this.prefix != null) {
			json.put("prefix", this.prefix);
		}

		return json;
	}
}
