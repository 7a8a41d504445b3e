/*
 * Converts one reply record between a JSONObject and public fields. deserialize reads numbers with
 * optInt or optLong and reads each string only when it is present and non-null. serialize writes
 * every number but only the non-null strings, so a missing numeric key becomes 0 and then
 * reappears as an explicit 0 after a round trip.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyVO {
	/**
	 * These two values, 0 and 1, sit beside the int voteStatus, but neither method checks
	 * voteStatus against them, so any integer passes through.
	 */
	public static final int VOTE_STATUS_UNDO = 0;
	public static final int VOTE_STATUS_DONE = 1;
    public long id;
    public long commentId;
    public long uid;
    public String nick;
    public String avatar;
    public long sourceUid;
    public String sourceNick;
    public String replyContent;
    public String commentContent;
    public int numOfAgree;
    public long replyDate;
    public int voteNum;
    public int voteStatus;
    public String replyUserNick;

    public static ReplyVO deserialize(JSONObject jo) throws JSONException {
		// An empty object yields null instead of a ReplyVO with zeroed fields.
		if (jo != null && jo != JSONObject.NULL && jo.length() > 0) {
			ReplyVO result = new ReplyVO();

			result.id = jo.optLong("id");
			result.commentId = jo.optLong("commentId");
			result.uid = jo.optLong("uid");
			// isNull is true both for a missing key and for a JSON null, so either case leaves
			// nick null rather than the string 'null'.
			if (!jo.isNull("nick")) {
				result.nick = jo.optString("nick", null);
			}
			if (!jo.isNull("avatar")) {
				result.avatar = jo.optString("avatar", null);
			}
			result.sourceUid = jo.optLong("sourceUid");
			if (!jo.isNull("sourceNick")) {
				result.sourceNick = jo.optString("sourceNick", null);
			}
			if (!jo.isNull("replyContent")) {
				result.replyContent = jo.optString("replyContent", null);
			}
			if (!jo.isNull("commentContent")) {
				result.commentContent = jo.optString("commentContent", null);
			}
			result.numOfAgree = jo.optInt("numOfAgree");
			result.replyDate = jo.optLong("replyDate");
			result.voteNum = jo.optInt("voteNum");
			result.voteStatus = jo.optInt("voteStatus");
			if (!jo.isNull("replyUserNick")) {
				result.replyUserNick = jo.optString("replyUserNick", null);
			}

			return result;
		}

		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();

		jo.put("id", this.id);
		jo.put("commentId", this.commentId);
		jo.put("uid", this.uid);
		if (this.nick != null) {
			jo.put("nick", this.nick);
		}
		if (this.avatar != null) {
			jo.put("avatar", this.avatar);
		}
		jo.put("sourceUid", this.sourceUid);
		if (this.sourceNick != null) {
			jo.put("sourceNick", this.sourceNick);
		}
		if (this.replyContent != null) {
			jo.put("replyContent", this.replyContent);
		}
		if (this.commentContent != null) {
			jo.put("commentContent", this.commentContent);
		}
		jo.put("numOfAgree", this.numOfAgree);
		jo.put("replyDate", this.replyDate);
		jo.put("voteNum", this.voteNum);
		jo.put("voteStatus", this.voteStatus);
		if (this.replyUserNick != null) {
			jo.put("replyUserNick", this.replyUserNick);
		}

		return jo;
	}
}
