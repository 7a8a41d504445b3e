/*
 * Holds a page of account records plus a count and converts both between JSON and objects. On the
 * way in, each array element goes through Api_DOCTOR_AccountRecord.deserialize; on the way out,
 * each element goes through its serialize.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCTOR_AccountRecordList {
	public List<Api_DOCTOR_AccountRecord> records;
	public long count;
	
	public static Api_DOCTOR_AccountRecordList deserialize(String json) throws JSONException{
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	 
	public static Api_DOCTOR_AccountRecordList deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == json.NULL || json.length() <= 0) return null;
		
		Api_DOCTOR_AccountRecordList term = new Api_DOCTOR_AccountRecordList();
		
		// A missing or non-array "records" value leaves records null, while an empty array gives
		// an empty list.
		JSONArray tempRecords = json.optJSONArray("records");

		if (tempRecords != null) {
			int len = tempRecords.length();
			term.records = new ArrayList<Api_DOCTOR_AccountRecord>(len);

			for (int i = 0; i < len; ++i) {
				JSONObject element = tempRecords.optJSONObject(i);

				// Elements that are not objects, or that are "{}", are dropped. For [{...}, {}, 5]
				// the list holds one record, so list indexes no longer line up with array
				// positions.
				if (element != null
						&& element != JSONObject.NULL
						&& element.length() > 0){
					term.records.add(Api_DOCTOR_AccountRecord.deserialize(element));
				}
			}
		}
		
		// count comes from its own key and is never checked against records.size().
		term.count = json.optLong("count");
		
		return term;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		
		if (records != null) {
			JSONArray arrayrecords = new JSONArray();

			for (Api_DOCTOR_AccountRecord i : records) {
				if (i != null) {
					JSONObject item = i
							.serialize();
					arrayrecords.put(item);
				}
			}

			json.put("records", arrayrecords);
		}
		
		json.put("count", count);
		
		return json;
	}
}
