/*
 * Wraps a list of RCBooth under the JSON key 'value': deserialize turns each usable array element
 * into an RCBooth, and serialize writes each non-null booth back through RCBooth.serialize.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCBoothList implements Serializable {
	private static final long serialVersionUID = 4366983613580255139L;
	
	public static RCBoothList deserialize(String jsonString) throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONObject jo = new JSONObject(jsonString);
			return deserialize(jo);
		}

		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		if (this.value != null) {
			JSONArray jsonArray = new JSONArray();
			for (RCBooth element : this.value) {
				if (element != null) {
					jsonArray.put(element.serialize());
				}
			}
			jo.put("value", jsonArray);
		}

		return jo;
	}
	
	public List<RCBooth> value;

	public static RCBoothList deserialize(JSONObject jo) throws JSONException {
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			RCBoothList result = new RCBoothList();

			// A missing or non-array 'value' leaves the list null rather than empty.
			JSONArray jsonArray = jo.optJSONArray("value");
			if (jsonArray != null) {
				result.value = new ArrayList<RCBooth>(jsonArray.length());
				for (int i = 0, count = jsonArray.length(); i < count; i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					// Elements that are not objects, or are empty objects, are dropped, so
					// [{'code':'a'}, {}, 3] yields a one-element list and list positions need not
					// match array indexes.
					if (item != null && item != JSONObject.NULL && item.length() > 0) {
						result.value.add(RCBooth.deserialize(item));
					}
				}
			}

			return result;
		}

		return null;
	}
}
