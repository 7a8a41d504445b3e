/*
 * Maps an account JSON object to three long fields and back. deserialize(String) parses the text
 * and hands off to deserialize(JSONObject), which fills a new instance, and serialize rebuilds an
 * object with the same keys.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_Account {
	public long userId;
	public long balance;
	public long freezeBalance;
	
	public static Api_DOCTOR_Account deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	public static Api_DOCTOR_Account deserialize(JSONObject json)
			throws JSONException {
		// An object with no keys, such as "{}", yields null rather than an instance full of zeros,
		// so callers must null-check even after parsing succeeds.
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_Account term = new Api_DOCTOR_Account();
		
		term.userId = json.optLong("userId");
		
		term.balance = json.optLong("balance");
		
		term.freezeBalance = json.optLong("freezeBalance");
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userId", userId);
		json.put("balance", balance);
		json.put("freezeBalance", freezeBalance);
		
		return json;
	}
}
