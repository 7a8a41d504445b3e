/*
 * A single comment with author, text, vote and reply data, converted to and from JSON. The string
 * overload parses and delegates to the JSONObject overload, and a nested reply list is handed to
 * ReplyListVO for both serializing and parsing. The two m-prefixed flags are neither written nor
 * read, so they reset to false after a round trip.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentVO {

    /**
     * Possible commentType values; commentType is a free string, and nothing here checks it
     * against them.
     */
    public static final String TYPE_COMMENT_PRESENT = "PRESENT_COMMENT";
    public static final String TYPE_COMMENT_TEXT = "TEXT_COMMENT";

    /**
     * Values for voteStatus; an absent voteStatus parses as 0, which is VOTE_STATUS_UNDO.
     */
    public static final int VOTE_STATUS_UNDO = 0;
    public static final int VOTE_STATUS_DONE = 1;

    public long id;
    public long userId;
    public String userNick;
    public String userAvatar;
    public String title;
    public String commentType;
    public String comment;
    public long date;
    public String timesCode;
    public long videoId;
    public int voteNum;
    public int voteStatus;
    public int replyNum;
    public ReplyListVO replyListVO;
    public long orderNo;

    //替代公告的
    public boolean mIsAnnouncement;
    /**
     * Not serialized or parsed, so its value stays with this instance only.
     */
    public boolean mIsExposure;

    /**
     * Null or empty input returns null; invalid JSON throws JSONException.
     */
    public static CommentVO deserialize(String jsonStr) throws JSONException {

        if (jsonStr == null || jsonStr.isEmpty()) return null;

        final JSONObject jsonObject = new JSONObject(jsonStr);

        return CommentVO.deserialize(jsonObject);
    }

    /**
     * Numeric fields are always written; null strings and a null replyListVO are left out, so
     * parsing the output leaves them null again.
     */
    public JSONObject serialize() throws JSONException {

        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", id);
        jsonObject.put("userId", userId);
        if (userNick != null) {
            jsonObject.put("userNick", userNick);
        }
        if (userAvatar != null) {
            jsonObject.put("userAvatar", userAvatar);
        }
        if (title != null) {
            jsonObject.put("title", title);
        }
        if (commentType != null) {
            jsonObject.put("commentType", commentType);
        }
        if (comment != null) {
            jsonObject.put("comment", comment);
        }
        jsonObject.put("date", date);
        if (timesCode != null) {
            jsonObject.put("timesCode", timesCode);
        }
        jsonObject.put("videoId", videoId);
        jsonObject.put("voteNum", voteNum);
        jsonObject.put("voteStatus", voteStatus);
        jsonObject.put("replyNum", replyNum);
        // The nested list is written as its own object through ReplyListVO.serialize.
        if (replyListVO != null) {
            jsonObject.put("replyListVO", replyListVO.serialize());
        }
        jsonObject.put("orderNo", orderNo);

        return jsonObject;
    }

    /**
     * An empty object returns null; an absent numeric key becomes 0.
     */
    public static CommentVO deserialize(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        final CommentVO commentVO = new CommentVO();

        commentVO.id = jsonObject.optLong("id");
        commentVO.userId = jsonObject.optLong("userId");
        if (!jsonObject.isNull("userNick")) {
            commentVO.userNick = jsonObject.optString("userNick", null);
        }
        if (!jsonObject.isNull("userAvatar")) {
            commentVO.userAvatar = jsonObject.optString("userAvatar", null);
        }
        if (!jsonObject.isNull("title")) {
            commentVO.title = jsonObject.optString("title", null);
        }
        if (!jsonObject.isNull("commentType")) {
            commentVO.commentType = jsonObject.optString("commentType", null);
        }
        if (!jsonObject.isNull("comment")) {
            commentVO.comment = jsonObject.optString("comment", null);
        }
        commentVO.date = jsonObject.optLong("date");
        if (!jsonObject.isNull("timesCode")) {
            commentVO.timesCode = jsonObject.optString("timesCode", null);
        }
        commentVO.videoId = jsonObject.optLong("videoId");
        commentVO.voteNum = jsonObject.optInt("voteNum");
        commentVO.voteStatus = jsonObject.optInt("voteStatus");
        commentVO.replyNum = jsonObject.optInt("replyNum");
        // optJSONObject gives null when the key is missing or holds a non-object.
        final JSONObject replyListObject = jsonObject.optJSONObject("replyListVO");
        // An empty {} is skipped as well, so replyListVO stays null rather than being parsed from
        // an object with no keys.
        if (replyListObject != null && replyListObject != JSONObject.NULL && replyListObject.length() > 0) {
            commentVO.replyListVO = ReplyListVO.deserialize(replyListObject);
        }
        commentVO.orderNo = jsonObject.optLong("orderNo");

        return commentVO;
    }

}
