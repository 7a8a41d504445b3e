/*
 * One page of comments with paging fields, converted to and from JSON. Parsing walks the comment
 * array and hands each entry to CommentVO.deserialize; serialize calls each comment's serialize in
 * turn. Nulls and empty entries are dropped in both directions.
 */
package com.ixrovo.videosdk.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListVO {

    public List<CommentVO> commentVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    /**
     * A null or empty string returns null; invalid JSON throws JSONException.
     */
    public static CommentListVO deserialize(String jsonStr) throws JSONException {

        if (jsonStr == null || jsonStr.isEmpty()) return null;

        final JSONObject jsonObject = new JSONObject(jsonStr);

        return CommentListVO.deserialize(jsonObject);
    }

    /**
     * Null list entries are skipped, and the list key is left out when the list itself is null.
     */
    public JSONObject serialize() throws JSONException {

        final JSONObject jsonObject = new JSONObject();

        if (commentVOList != null) {
            final JSONArray jsonArray = new JSONArray();
            for (CommentVO item : commentVOList) {
                if (item == null) continue;
                jsonArray.put(item.serialize());
            }
            jsonObject.put("commentVOList", jsonArray);
        }
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("total", total);
        jsonObject.put("hasNext", hasNext);

        return jsonObject;
    }

    /**
     * An empty object returns null; a missing comment array leaves commentVOList null, not empty.
     */
    public static CommentListVO deserialize(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        final CommentListVO commentListVO = new CommentListVO();

        JSONArray jsonArray = jsonObject.optJSONArray("commentVOList");
        if (jsonArray != null) {
            final int length = jsonArray.length();
            // Sized from the raw array length, which is an upper bound because some entries may be
            // skipped.
            commentListVO.commentVOList = new ArrayList<>(length);
            for (int index = 0; index < length; index++) {
                final JSONObject item = jsonArray.optJSONObject(index);
                // Entries that are not objects, or are empty objects, are dropped, so [{"id":1},
                // {}, 5] gives a list of one comment.
                if (item == null || item == JSONObject.NULL || item.length() <= 0) continue;
                commentListVO.commentVOList.add(CommentVO.deserialize(item));
            }
        }
        // Missing paging keys read as 0 and false, so an absent hasNext means there is no next
        // page.
        commentListVO.pageNo = jsonObject.optInt("pageNo");
        commentListVO.pageSize = jsonObject.optInt("pageSize");
        commentListVO.total = jsonObject.optInt("total");
        commentListVO.hasNext = jsonObject.optBoolean("hasNext");

        return commentListVO;
    }

}
