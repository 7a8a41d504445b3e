/*
 * Maps one page of message-friend records, plus its paging flags and counters, to and from
 * org.json. deserialize copies each scalar with a default for missing keys, then builds the
 * element list the same way MessageFriendList does. serialize writes every scalar unconditionally
 * and writes the list only when it is set. Nothing checks the flags and numbers against each
 * other; both directions copy them exactly as given.
 */
package com.pingan.doctor.entities.patient;

import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFriendPaging {
	public boolean isFirstPage;
	public boolean isLastPage;
	public boolean hasPrevPage;
	public boolean hasNextPage;
	public long firstPageNumber;
	public long lastPageNumber;
	public long prevPageNumber;
	public long nextPageNumber;
	public long pageFirstElementIndex;
	public long pageSize;
	public long pageNumber;
	public List<Api_DOCPLATFORM_MessageFriend> messageFriendPageElements;
	public long elementCount;

	public static MessageFriendPaging deserialize(String s)
			throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(
				s));
	}

	public static MessageFriendPaging deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		MessageFriendPaging newObject = new MessageFriendPaging();
		// Missing flags read as false and missing numbers as 0, so an input of {"pageSize":20}
		// gives pageSize 20, pageNumber 0 and every flag false.
		newObject.isFirstPage = json.optBoolean("isFirstPage");
		newObject.isLastPage = json.optBoolean("isLastPage");
		newObject.hasPrevPage = json.optBoolean("hasPrevPage");
		newObject.hasNextPage = json.optBoolean("hasNextPage");
		newObject.firstPageNumber = json.optLong("firstPageNumber");
		newObject.lastPageNumber = json.optLong("lastPageNumber");
		newObject.prevPageNumber = json.optLong("prevPageNumber");
		newObject.nextPageNumber = json.optLong("nextPageNumber");
		newObject.pageFirstElementIndex = json.optLong("pageFirstElementIndex");
		newObject.pageSize = json.optLong("pageSize");
		newObject.pageNumber = json.optLong("pageNumber");
		JSONArray messageFriendPageElementsArray = json
				.optJSONArray("messageFriendPageElements");
		// The list stays null when the key is absent or not an array, which is kept apart from an
		// empty array, which gives an empty list.
		if (messageFriendPageElementsArray != null) {
			int len = messageFriendPageElementsArray.length();
			newObject.messageFriendPageElements = new ArrayList<Api_DOCPLATFORM_MessageFriend>(
					len);
			JSONObject jo = null;
			for (int i = 0; i < len; i++) {
				jo = messageFriendPageElementsArray.optJSONObject(i);
				// Entries that are not objects, or are empty, are skipped, so the element list can
				// hold fewer items than the array and fewer than pageSize.
				if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
					continue;
				}
				newObject.messageFriendPageElements
						.add(Api_DOCPLATFORM_MessageFriend.deserialize(jo));
			}
		}
		newObject.elementCount = json.optLong("elementCount");

		return newObject;
	}

	/**
	 * Scalars are always written, so a field missing on input comes out with its default: a
	 * missing pageNumber is read as 0 and then written as "pageNumber":0.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("isFirstPage", isFirstPage);
		json.put("isLastPage", isLastPage);
		json.put("hasPrevPage", hasPrevPage);
		json.put("hasNextPage", hasNextPage);
		json.put("firstPageNumber", firstPageNumber);
		json.put("lastPageNumber", lastPageNumber);
		json.put("prevPageNumber", prevPageNumber);
		json.put("nextPageNumber", nextPageNumber);
		json.put("pageFirstElementIndex", pageFirstElementIndex);
		json.put("pageSize", pageSize);
		json.put("pageNumber", pageNumber);
		// A null element list leaves the key out, and null elements are dropped, so the written
		// array may be shorter than the list.
		if (messageFriendPageElements != null) {
			JSONArray messageFriendPageElementsArray = new JSONArray();
			for (Api_DOCPLATFORM_MessageFriend value : messageFriendPageElements) {
				if (value == null) {
					continue;
				}
				messageFriendPageElementsArray.put(value.serialize());
			}
			json.put("messageFriendPageElements", messageFriendPageElementsArray);
		}
		json.put("elementCount", elementCount);
		return json;
	}
}
