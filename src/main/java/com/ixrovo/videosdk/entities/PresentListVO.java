/*
 * Holds one page of gifts with paging totals, and converts it to and from JSON by passing each
 * list item to PresentVO's serialize and deserialize.
 */
package com.ixrovo.videosdk.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentListVO {
	public List<PresentVO>	presentVOList;
	
	public int      pageNo;
	public int      pageSize;
	public int      total;
	public boolean  hasNext;
	
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		
		// A null list leaves presentVOList out of the output. Null items are dropped, so serialize
		// followed by deserialize keeps only the non-null entries.
		if (null != this.presentVOList) {
			JSONArray json_array = new JSONArray();
			for (PresentVO item : this.presentVOList) {
				if (null != item) {
					json_array.put(item.serialize());
				}
			}
			json.put("presentVOList", json_array);
		}
		
		json.put("pageNo", this.pageNo);
		json.put("pageSize", this.pageSize);
		json.put("total", this.total);
		json.put("hasNext", this.hasNext);
		
		return json;
	}
	
	public static PresentListVO deserialize(final JSONObject json)
			throws JSONException {
		if (null == json || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		
		PresentListVO entity = new PresentListVO();
		
		PresentVO _item_tmp;
		JSONObject _json_obj;
		// A missing or non-array presentVOList leaves the list null rather than empty.
		JSONArray json_array = json.optJSONArray("presentVOList");
		if (null != json_array) {
			final int _type = json_array.length();

			entity.presentVOList = new ArrayList<PresentVO>(_type);
			for (int i = 0; i < _type; ++i) {
				_json_obj = json_array.optJSONObject(i);
				
				// Entries that are null, not objects or without keys are skipped, so the list can
				// hold fewer items than the array length; the capacity only sizes the list.
				if (null != _json_obj && _json_obj != JSONObject.NULL
						&& _json_obj.length() > 0) {
					_item_tmp = PresentVO.deserialize(_json_obj);
					entity.presentVOList.add(_item_tmp);
				}
			}
		}
		
		// Absent paging keys give 0, and an absent hasNext gives false.
		entity.pageNo = json.optInt("pageNo");
		entity.pageSize = json.optInt("pageSize");
		entity.total = json.optInt("total");
		
		entity.hasNext = json.optBoolean("hasNext");
		
		return entity;
	}
	
	public static PresentListVO deserialize(final String json_string)
			throws JSONException {
		if (null == json_string || json_string.isEmpty()) {
			return null;
		}
		
		JSONObject json = new JSONObject(json_string);
		return deserialize(json);
	}
}
