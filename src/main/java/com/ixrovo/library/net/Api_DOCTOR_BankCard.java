/*
 * Maps a bank card JSON object to fields and back. The String entry point parses and delegates to
 * the JSONObject one, and serialize mirrors it key for key. Ids for the card, bank, branch and
 * userId are longs, held beside the matching names as strings, plus certType, certId and a
 * gmtModified long.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_BankCard {
	public long id;
	public String name;
	public long bankId;
	public String bankName;
	public long branchId;
	public String branchName;
	public String card;
	public long userId;
	public String certType;
	public String certId;
	public long gmtModified;
	
	public static Api_DOCTOR_BankCard deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_BankCard deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_BankCard term = new Api_DOCTOR_BankCard();
		
		// A missing numeric id reads as 0, so after parsing a real 0 cannot be told apart from an
		// absent id.
		term.id = json.optLong("id");
		
		if (!json.isNull("name"))
		 term.name = json.optString("name", null);
		
		term.bankId = json.optLong("bankId");
		
		if (!json.isNull("bankName"))
		 term.bankName = json.optString("bankName", null);
		
		term.branchId = json.optLong("branchId");
		
		if (!json.isNull("branchName"))
		 term.branchName = json.optString("branchName", null);
		
		// card and certId are copied as strings with no checking, and serialize writes them back
		// as they are when non-null.
		if (!json.isNull("card"))
		 term.card = json.optString("card", null);
		
		term.userId = json.optLong("userId");
		
		if (!json.isNull("certType"))
		 term.certType = json.optString("certType", null);
		
		if (!json.isNull("certId"))
		 term.certId = json.optString("certId", null);
		
		term.gmtModified = json.optLong("gmtModified");
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		if (name != null)
			json.put("name", name);
		json.put("bankId", bankId);
		if (bankName != null)
			json.put("bankName", bankName);
		json.put("branchId", branchId);
		if (branchName != null)
			json.put("branchName", branchName);
		if (card != null)
			json.put("card", card);
		json.put("userId", userId);
		if (certType != null)
			json.put("certType", certType);
		if (certId != null)
			json.put("certId", certId);
		// gmtModified is written even when it is 0, unlike the string fields, which are skipped
		// when null.
		json.put("gmtModified", gmtModified);
		
		return json;
	}
}
