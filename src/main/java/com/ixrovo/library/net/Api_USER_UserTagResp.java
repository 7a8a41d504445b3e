/*
 * Converts one user tag record between JSON and an object with public fields. deserialize(String)
 * parses the text and passes the result to deserialize(JSONObject), which fills each field, and
 * serialize builds the reverse object. A missing numeric field reads as 0, while a missing string
 * field stays null and is left out of the output.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

	public class Api_USER_UserTagResp  {
	
	  	//@summary 用户id
	public long userId;
		
	  	//@summary 域id
	public long domainId;
		
	  	//@summary 标签key
	public String tagKey;
		
	  	//@summary 标签值
	public String tagValue;
		
	public long expire;
		
		
	public static Api_USER_UserTagResp deserialize(String responseDataString) throws JSONException{
		if (responseDataString == null || responseDataString.isEmpty()) {
			return null;
		}
		JSONObject _object = new JSONObject(responseDataString);
		return deserialize(_object);
	}
	
	public static Api_USER_UserTagResp deserialize(JSONObject object) throws JSONException {
		Api_USER_UserTagResp _obj = null;
		// Null, JSONObject.NULL or an object with no keys all yield null rather than an empty
		// instance, so callers must check for null before reading fields.
		if (object != null && object != JSONObject.NULL && object.length() > 0) {
			_obj = new Api_USER_UserTagResp();
			
			_obj.userId = object.optLong("userId");
			
			_obj.domainId = object.optLong("domainId");
			
			// The isNull check keeps tagKey null both when the key is absent and when it holds
			// JSON null, instead of storing the text of a null.
			if (!object.isNull("tagKey")) {
				_obj.tagKey = object.optString("tagKey", null);
			}
				
			if (!object.isNull("tagValue")) {
				_obj.tagValue = object.optString("tagValue", null);
			}
				
			_obj.expire = object.optLong("expire");
			
		}
		return _obj;
		
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject _object = new JSONObject();
			
		_object.put("userId", this.userId);
				
		_object.put("domainId", this.domainId);
				
		// Null strings are skipped, so a record with no tag key loses that key in a round trip,
		// while the three longs are always written, even when 0.
		if (this.tagKey != null) {
			_object.put("tagKey", this.tagKey);
		}
			
		if (this.tagValue != null) {
			_object.put("tagValue", this.tagValue);
		}
			
		_object.put("expire", this.expire);
				
				
		return _object;
	}
		
}
