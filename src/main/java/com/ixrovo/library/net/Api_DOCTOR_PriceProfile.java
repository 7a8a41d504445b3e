/*
 * Converts a price entry between JSON and fields. The entry holds a doctor id, an int price type
 * with its description, and an int price. It uses the same parse-then-fill deserialize pair and a
 * mirroring serialize.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_PriceProfile {
	public long doctorId;
	public int priceType;
	public String priceTypeDesc;
	public int price;
	
	public static Api_DOCTOR_PriceProfile deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_PriceProfile deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_PriceProfile term = new Api_DOCTOR_PriceProfile();
		
		term.doctorId = json.optLong("doctorId");
		
		term.priceType = json.optInt("priceType");
		
		if (!json.isNull("priceTypeDesc"))
		 term.priceTypeDesc = json.optString("priceTypeDesc", null);
		
		// price and priceType are ints, so a missing key yields 0, and serialize writes that 0
		// back out.
		term.price = json.optInt("price");
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("doctorId", doctorId);
		json.put("priceType", priceType);
		if (priceTypeDesc != null)
			json.put("priceTypeDesc", priceTypeDesc);
		json.put("price", price);
		
		return json;
	}
}
