/*
 * A page of VideoVO items with paging fields, converted to and from org.json objects. serialize
 * builds a datas array from each item's own serialize and then writes the four paging values.
 * deserialize reads them back through VideoVO.deserialize. The String overload parses the text and
 * hands off to the JSONObject overload, returning null for null or empty input.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单一数据返回实体
 */

public class Api_WEBCAST_VideoPageVO implements Serializable {

    //以下内容是JSON解析使用
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;
    public List<VideoVO> datas;

    public static Api_WEBCAST_VideoPageVO deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            final JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        }
        return null;
    }

    /**
     * datas is left out entirely when the list is null, but written as an empty array when the
     * list is empty. Null items are dropped, so a list of three with one null serializes to two
     * entries.
     */
    public JSONObject serialize() throws JSONException {
        final JSONObject json = new JSONObject();
        if (datas != null) {
            final JSONArray jsonArray = new JSONArray();
            for (VideoVO itVideoVO : datas) {
                if (itVideoVO != null) {
                    jsonArray.put(itVideoVO.serialize());
                }
            }
            json.put("datas", jsonArray);
        }

        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        json.put("total", total);
        json.put("hasNext", hasNext);
        return json;
    }


    public static Api_WEBCAST_VideoPageVO deserialize(JSONObject json) throws JSONException {
        // A null object, JSONObject.NULL or an object with no keys yields null rather than an
        // empty page.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            final Api_WEBCAST_VideoPageVO videoPageVO = new Api_WEBCAST_VideoPageVO();
            JSONArray jsonArray = json.optJSONArray("datas");
            if(jsonArray != null){
                final int length = jsonArray.length();
                // Capacity is the raw array length, but entries that are not objects or are empty
                // are skipped, so the list can end up shorter than the array.
                videoPageVO.datas = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if(jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        videoPageVO.datas.add(VideoVO.deserialize(jsonObject));
                    }
                }
            }

            // Paging fields fall back to 0 or false when missing, because optInt and optBoolean
            // default to those values.
            videoPageVO.pageNo = json.optInt("pageNo");
            videoPageVO.pageSize = json.optInt("pageSize");
            videoPageVO.total = json.optInt("total");
            videoPageVO.hasNext = json.optBoolean("hasNext");
            return videoPageVO;
        }
        return null;

    }


}
