/*
 * Holds one page of gift givers with paging totals, and converts it to and from JSON. deserialize
 * walks the presentGiverVOList array and hands each entry to PresentGiverVO.deserialize, and
 * serialize calls each item's serialize in turn. Both classes must therefore agree on the item
 * format.
 */
package com.ixrovo.videosdk.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentGiverListVO {
    public List<PresentGiverVO> presentGiverVOList;

    public int      pageNo;
    public int      pageSize;
    public int      total;
    public boolean  hasNext;


    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // A null list leaves the key out entirely, while an empty list writes an empty array; null
        // items are skipped.
        if (null != this.presentGiverVOList) {
            JSONArray json_array = new JSONArray();
            for (PresentGiverVO item : this.presentGiverVOList) {
                if (null != item) {
                    json_array.put(item.serialize());
                }
            }
            json.put("presentGiverVOList", json_array);
        }

        json.put("pageNo", this.pageNo);
        json.put("pageSize", this.pageSize);
        json.put("total", this.total);
        json.put("hasNext", this.hasNext);

        return json;
    }

    public static PresentGiverListVO deserialize(final JSONObject json) throws JSONException {
        if (null == json || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        PresentGiverListVO entity = new PresentGiverListVO();
        // _type ends up holding the array length, which serves as both the list capacity and the
        // loop bound.
        int _type = 0;

        PresentGiverVO _item_tmp;
        JSONObject _json_obj;
        // optJSONArray returns null when the key is missing or not an array, and then
        // presentGiverVOList stays null.
        JSONArray json_array = json.optJSONArray("presentGiverVOList");
        if (null != json_array) {
            _type = json_array.length();

            entity.presentGiverVOList = new ArrayList<PresentGiverVO>(_type);
            for (int i = 0; i < _type; ++i) {
                _json_obj = json_array.optJSONObject(i);

                // Entries that are null, not objects or empty are skipped, so the list can be
                // shorter than the array. For example, [{"userId":1},{},null] gives one giver.
                if (null != _json_obj && _json_obj != JSONObject.NULL && _json_obj.length() > 0) {
                    _item_tmp = PresentGiverVO.deserialize(_json_obj);
                    entity.presentGiverVOList.add(_item_tmp);
                }
            }
        }

        // Missing paging keys read as 0, and a missing hasNext reads as false.
        entity.pageNo = json.optInt("pageNo");
        entity.pageSize = json.optInt("pageSize");
        entity.total = json.optInt("total");

        entity.hasNext = json.optBoolean("hasNext");

        return entity;
    }

    public static PresentGiverListVO deserialize(final String json_string) throws JSONException {
        if (null == json_string || json_string.isEmpty()) {
            return null;
        }

        JSONObject json = new JSONObject(json_string);
        return deserialize(json);
    }
}
