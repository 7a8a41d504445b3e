/*
 * Parses and writes one page of ReplyVO items together with paging numbers, passing each list
 * element through ReplyVO.deserialize or ReplyVO.serialize. Unlike its neighbours it has no String
 * overload and is not Serializable.
 */
package com.ixrovo.videosdk.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListVO {
	public List<ReplyVO> replyVOs;
	public int pageNo;
	public int pageSize;
	public int total;
	public boolean hasNext;

	public static ReplyListVO deserialize(JSONObject jo) throws JSONException {
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			ReplyListVO result = new ReplyListVO();

			JSONArray jsonArray = jo.optJSONArray("replyVOs");
			if (jsonArray != null) {
				result.replyVOs = new ArrayList<ReplyVO>(jsonArray.length());
				for (int i = 0, count = jsonArray.length(); i < count; i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					if (item != null && item != JSONObject.NULL && item.length() > 0) {
						result.replyVOs.add(ReplyVO.deserialize(item));
					}
				}
			}
			// optInt and optBoolean fall back to 0 and false when a key is missing or unparseable,
			// so an absent total reads as 0.
			result.pageNo = jo.optInt("pageNo");
			result.pageSize = jo.optInt("pageSize");
			result.total = jo.optInt("total");
			result.hasNext = jo.optBoolean("hasNext");

			return result;
		}

		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		if (this.replyVOs != null) {
			JSONArray jsonArray = new JSONArray();
			for (ReplyVO element : this.replyVOs) {
				if (element != null) {
					jsonArray.put(element.serialize());
				}
			}
			jo.put("replyVOs", jsonArray);
		}
		// The paging fields are always written, even at 0 or false, while replyVOs is omitted when
		// null.
		jo.put("pageNo", this.pageNo);
		jo.put("pageSize", this.pageSize);
		jo.put("total", this.total);
		jo.put("hasNext", this.hasNext);

		return jo;
	}
}
