/*
 * Converts a wrapper around a list of message-friend records to and from org.json objects. The
 * String overload parses the text and passes it to the JSONObject overload, which builds the list
 * one entry at a time. serialize walks the list the other way and writes each record under the
 * same "messageFriends" key.
 */
package com.pingan.doctor.entities.patient;

import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFriendList {
	public List<Api_DOCPLATFORM_MessageFriend> messageFriends;

	public static MessageFriendList deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static MessageFriendList deserialize(JSONObject json)
			throws JSONException {
		// An empty object gives null, not an instance with a null list. So an instance whose list
		// is null serializes to {}, and reading that back returns null.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		MessageFriendList newObject = new MessageFriendList();
		JSONArray messageFriendsArray = json.optJSONArray("messageFriends");
		if (messageFriendsArray != null) {
			int len = messageFriendsArray.length();
			newObject.messageFriends = new ArrayList<Api_DOCPLATFORM_MessageFriend>(
					len);
			JSONObject jo = null;
			for (int i = 0; i < len; i++) {
				jo = messageFriendsArray.optJSONObject(i);
				// Entries that are not objects, or are empty, are skipped, so the list can be
				// shorter than the array: a three-entry array with one {} leads to only two
				// deserialize calls.
				if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
					continue;
				}
				newObject.messageFriends
						.add(Api_DOCPLATFORM_MessageFriend.deserialize(jo));
			}
		}
		return newObject;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list leaves the key out, an empty list writes an empty array, and null elements
		// are dropped.
		if (messageFriends != null) {
			JSONArray messageFriendsArray = new JSONArray();
			for (Api_DOCPLATFORM_MessageFriend value : messageFriends) {
				if (value == null) {
					continue;
				}
				messageFriendsArray.put(value.serialize());
			}
			json.put("messageFriends", messageFriendsArray);
		}
		return json;
	}
}
