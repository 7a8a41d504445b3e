/*
 * Builds share settings from JSON and has no serialize. deserialize(String) parses the text and
 * delegates to deserialize(JSONObject), which hands nested objects to ShareItem, ShareExtData and
 * ShareUIStyle and copies eventParams into a HashMap.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 分享内容信息
*/
public class ShareContent implements Serializable {
	private static final long serialVersionUID = -4934542460978087756L;

	public static ShareContent deserialize(String jsonString) throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONObject jo = new JSONObject(jsonString);
			return deserialize(jo);
		}

		return null;
	}

	public ShareItem content;
	public String source;
	public HashMap<String, String> eventParams;
	public List<ShareItem> itemList;
	public int action;
	public String appendAction;
	public ShareExtData resultAction;
	public ShareExtData ext;
	public ShareUIStyle style;

	public static ShareContent deserialize(JSONObject jo) throws JSONException {
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			ShareContent result = new ShareContent();

			if (!jo.isNull("content")) {
				// optJSONObject returns null when content is not an object, and that null is what
				// ShareItem.deserialize receives.
				result.content = ShareItem.deserialize(jo.optJSONObject("content"));
			}
			if (!jo.isNull("source")) {
				result.source = jo.optString("source", null);
			}
			if (!jo.isNull("eventParams")) {
				JSONObject jsonObjectParams = jo.optJSONObject("eventParams");
				result.eventParams = new HashMap<String, String>();
				Iterator<?> keys = jsonObjectParams.keys();

				while ( keys.hasNext() ){
					String key = (String) keys.next();
					// Keys are trimmed before they are stored, so ' id ' and 'id' collide and the
					// one iterated later overwrites the other.
					result.eventParams.put(key.trim(), jsonObjectParams.getString(key));
				}
			}
			if (!jo.isNull("itemList")) {
				JSONArray itemListArr = jo.optJSONArray("itemList");
				// An empty or non-array itemList leaves the field null, not an empty list.
				if(itemListArr != null && itemListArr.length() > 0){
					result.itemList = new ArrayList<ShareItem>();
					for(int i = 0 ; i <itemListArr.length() ; i ++){
						if(!itemListArr.isNull(i)){
							result.itemList.add(ShareItem.deserialize(itemListArr.optJSONObject(i)));
						}else{
							// Every earlier index is already filled, so add(i, null) appends;
							// [{...}, null] gives a two-element list with the null kept in place,
							// unlike RCBooth or ShareData, which drop such entries.
							result.itemList.add(i, null);
						}

					}
				}
			}
			result.action = jo.optInt("action", 0);
			if (!jo.isNull("appendAction")) {
				result.appendAction = jo.optString("appendAction", null);
			}
			// getJSONObject throws JSONException when ext or resultAction holds a non-object such
			// as a string, which fails the whole parse, whereas content and style use
			// optJSONObject.
			if(!jo.isNull("ext")){
				result.ext = ShareExtData.deserialize(jo.getJSONObject("ext"));
			}
			if(!jo.isNull("resultAction")){
				result.resultAction = ShareExtData.deserialize(jo.getJSONObject("resultAction"));
			}
			if(!jo.isNull("style")){
				result.style = ShareUIStyle.deserialize(jo.optJSONObject("style"));
			}
			return result;
		}

		return null;
	}

}
