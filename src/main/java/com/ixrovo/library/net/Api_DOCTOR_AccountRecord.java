/*
 * Converts one account record between a JSON object and public fields. The String deserializer
 * parses text before delegating to the JSONObject one, and serialize writes the fields back under
 * the same keys. String fields may be null, while the three numeric fields default to 0.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_AccountRecord {
	public String orderType;
	public String outOrderNo;
	public long outOrderTime;
	public String subject;
	public long totalFee;
	public long direction;
	public String status;
	
	public static Api_DOCTOR_AccountRecord deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_AccountRecord deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_AccountRecord term = new Api_DOCTOR_AccountRecord();
		
		// isNull is true both for a missing key and for a JSON null, so either case leaves the
		// field null.
		if (!json.isNull("orderType"))
		 term.orderType = json.optString("orderType", null);
		
		if (!json.isNull("outOrderNo"))
		 term.outOrderNo = json.optString("outOrderNo", null);
		
		term.outOrderTime = json.optLong("outOrderTime");
		
		if (!json.isNull("subject"))
		 term.subject = json.optString("subject", null);
		
		term.totalFee = json.optLong("totalFee");
		
		term.direction = json.optLong("direction");
		
		if (!json.isNull("status"))
		 term.status = json.optString("status", null);
		
		return term;
	}
	
	/**
	 * Null strings are left out, so a round trip keeps them absent. The numeric fields are always
	 * written, though, so a record that lacked totalFee comes back with "totalFee": 0.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (orderType != null)
			json.put("orderType", orderType);
		if (outOrderNo != null)
			json.put("outOrderNo", outOrderNo);
		json.put("outOrderTime", outOrderTime);
		if (subject != null)
			json.put("subject", subject);
		json.put("totalFee", totalFee);
		json.put("direction", direction);
		if (status != null)
			json.put("status", status);
		
		return json;
	}
}
