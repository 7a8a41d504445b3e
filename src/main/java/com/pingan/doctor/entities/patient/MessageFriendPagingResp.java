/*
 * Pairs a base result with a MessageFriendPaging, reading and writing each part under its own key
 * by delegating to that part's deserialize and serialize.
 */
package com.pingan.doctor.entities.patient;

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFriendPagingResp {
	public Api_DOCPLATFORM_BaseResult baseResult;
	public MessageFriendPaging messageFriendPaging;

	public static MessageFriendPagingResp deserialize(String s)
			throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(
				s));
	}

	public static MessageFriendPagingResp deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		MessageFriendPagingResp newObject = new MessageFriendPagingResp();
		newObject.baseResult = Api_DOCPLATFORM_BaseResult
				.deserialize(json.optJSONObject("baseResult"));
		// optJSONObject gives null for a missing or non-object value, and
		// MessageFriendPaging.deserialize returns null for that or for {}, leaving this field
		// null.
		newObject.messageFriendPaging = MessageFriendPaging
				.deserialize(json.optJSONObject("messageFriendPaging"));

		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Null parts are left out, so an instance with both fields null serializes to {}, and
		// deserialize turns that back into null.
		if (baseResult != null) {
			json.put("baseResult", baseResult.serialize());
		}
		if (messageFriendPaging != null) {
			json.put("messageFriendPaging", messageFriendPaging.serialize());
		}
		return json;
	}
}
