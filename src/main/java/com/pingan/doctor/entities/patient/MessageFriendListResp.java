/*
 * Pairs a base result with a MessageFriendList, reading and writing each part under its own key
 * through that part's own deserialize and serialize.
 */
package com.pingan.doctor.entities.patient;

import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFriendListResp {
	public Api_DOCPLATFORM_BaseResult baseResult;
	public MessageFriendList messageFriendList;

	public static MessageFriendListResp deserialize(String s)
			throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(
				s));
	}

	public static MessageFriendListResp deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		MessageFriendListResp newObject = new MessageFriendListResp();
		newObject.baseResult = Api_DOCPLATFORM_BaseResult
				.deserialize(json.optJSONObject("baseResult"));
		// optJSONObject gives null when the key is missing or does not hold an object, and
		// MessageFriendList.deserialize then returns null. That call also returns null for an
		// empty {}.
		newObject.messageFriendList = MessageFriendList
				.deserialize(json.optJSONObject("messageFriendList"));

		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Null parts are left out, so an instance with both fields null serializes to {}, which
		// deserialize turns back into null.
		if (baseResult != null) {
			json.put("baseResult", baseResult.serialize());
		}
		if (messageFriendList != null) {
			json.put("messageFriendList", messageFriendList.serialize());
		}
		return json;
	}
}
