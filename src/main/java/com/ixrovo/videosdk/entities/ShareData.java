/*
 * Moves share text, links and a list of ShareObject entries between fields and JSON in both
 * directions. serialize writes only non-null fields and delegates list elements to
 * ShareObject.serialize and extInfo to Api_MERCENARY_ItemShareInfo.serialize. deserialize mirrors
 * this with the matching deserialize calls.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享内容信息
 */
public class ShareData implements Serializable {
	private static final long serialVersionUID = -1791159797567931772L;

	/**
	 * Null or empty text returns null without parsing.
	 */
	public static ShareData deserialize(String jsonString) throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONObject jo = new JSONObject(jsonString);
			return deserialize(jo);
		}
		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		if (this.appTit != null) {
			jo.put("appTit", this.appTit);
		}
		if (this.appContent != null) {
			jo.put("appContent", this.appContent);
		}
		if (this.appPage != null) {
			jo.put("appPage", this.appPage);
		}
		if (this.appUrl != null) {
			jo.put("appUrl", this.appUrl);
		}
		if (this.appendAction != null) {
			jo.put("appendAction", this.appendAction);
		}
		if (this.source != null) {
			jo.put("source", this.source);
		}
		// Null list entries are skipped; a list holding only nulls still writes an empty array,
		// which deserialize turns back into an empty, non-null list.
		if (this.shareList != null) {
			JSONArray jsonArray = new JSONArray();
			for (ShareObject element : this.shareList) {
				if (element != null) {
					jsonArray.put(element.serialize());
				}
			}
			jo.put("shareList", jsonArray);
		}
		if(null != this.extInfo){
			jo.put("extInfo", this.extInfo.serialize());
		}
		return jo;
	}

	/**
	 * Every field starts null, so a fresh instance serializes to {}, and that parses back to null
	 * rather than to a ShareData.
	 */
	public String appTit = null;
	public String appContent = null;
	public String appPage = null;
	public String appUrl = null;
	public String appendAction = null;
	public List<ShareObject> shareList = null;
	public Api_MERCENARY_ItemShareInfo extInfo = null;
	public String source = null;

	public static ShareData deserialize(JSONObject jo) throws JSONException {
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			ShareData result = new ShareData();
			if (!jo.isNull("appTit")) {
				result.appTit = jo.optString("appTit", null);
			}
			if (!jo.isNull("appContent")) {
				result.appContent = jo.optString("appContent", null);
			}
			if (!jo.isNull("appPage")) {
				result.appPage = jo.optString("appPage", null);
			}
			if (!jo.isNull("appUrl")) {
				result.appUrl = jo.optString("appUrl", null);
			}
			if (!jo.isNull("appendAction")) {
				result.appendAction = jo.optString("appendAction", null);
			}

			// A missing or non-array shareList leaves the field null.
			JSONArray jsonArray = jo.optJSONArray("shareList");
			if (jsonArray != null) {
				result.shareList = new ArrayList<ShareObject>(jsonArray.length());
				for (int i = 0, count = jsonArray.length(); i < count; i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					// Non-object and empty entries are dropped, so list positions may not match
					// array indexes.
					if (item != null && item != JSONObject.NULL && item.length() > 0) {
						result.shareList.add(ShareObject.deserialize(item));
					}
				}
			}

			// A non-object extInfo reaches Api_MERCENARY_ItemShareInfo.deserialize as null from
			// optJSONObject.
			if (!jo.isNull("extInfo")) {
				result.extInfo = Api_MERCENARY_ItemShareInfo.deserialize(jo.optJSONObject("extInfo"));
			}

			if (!jo.isNull("source")) {
				result.source = jo.optString("source", null);
			}

			return result;
		}
		return null;
	}
}
