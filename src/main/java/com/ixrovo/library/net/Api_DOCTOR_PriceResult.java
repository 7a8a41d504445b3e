/*
 * Wraps a list of Api_DOCTOR_PriceProfile entries. Each object in the prices array is deserialized
 * through that class, and each non-null entry is serialized back into a new array.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_PriceResult {
	public List<Api_DOCTOR_PriceProfile> prices;
	
	public static Api_DOCTOR_PriceResult deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_PriceResult deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_PriceResult term = new Api_DOCTOR_PriceResult();
		
		// If prices is absent or not an array, the list stays null and serialize then omits the
		// key.
		JSONArray tempPrices = json.optJSONArray("prices");

		if (tempPrices != null) {
			int len = tempPrices.length();
			term.prices = new ArrayList<Api_DOCTOR_PriceProfile>(len);

			for (int i = 0; i < len; ++i) {
				JSONObject element = tempPrices.optJSONObject(i);

				// Entries that are not objects, or are empty objects, are dropped, so the list can
				// be shorter than the array.
				if (element != null
						&& element != JSONObject.NULL
						&& element.length() > 0){
					term.prices.add(Api_DOCTOR_PriceProfile.deserialize(element));
				}
			}
		}
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		
		if (prices != null) {
			JSONArray arrayprices = new JSONArray();

			for (Api_DOCTOR_PriceProfile i : prices) {
				// Null list entries are skipped, so the written array can also be shorter than the
				// list.
				if (i != null) {
					JSONObject item = i
							.serialize();
					arrayprices.put(item);
				}
			}

			json.put("prices", arrayprices);
		}
		
		return json;
	}
}
