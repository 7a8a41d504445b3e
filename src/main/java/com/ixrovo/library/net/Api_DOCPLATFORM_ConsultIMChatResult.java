/*
 * Wraps a chat history response: a base result, a total count, a list of chat entries, and doctor
 * and user fields. deserialize hands the nested baseResult object and each chatData element to
 * those types' own deserialize methods. serialize calls their serialize methods in turn, so those
 * classes define the shape of each entry. Strings are left out of the output when null, and
 * numbers are always written.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取聊天记录
 */
public class Api_DOCPLATFORM_ConsultIMChatResult {

    /**
     * 接口返回
     */
    public Api_DOCPLATFORM_Result baseResult;
    /**
     * 聊天记录总条数
     */
    public int	total;
    /**
     * 聊天记录
     */
    public List<Api_DOCPLATFORM_IMChatDataDTO> chatData;
    /**
     * 医生ID
     */
    public long	doctorId;
    /**
     * 用户ID
     */
    public long	userId;
    /**
     * 医生头像地址
     */
    public String	doctorAvatar;
    /**
     * 用户头像地址
     */
    public String	userAvatar;
    /**
     * 用户姓名
     */
    public String	userName;

    public long	consultRecordId;

    public static Api_DOCPLATFORM_ConsultIMChatResult deserialize(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonStr));
    }

    public static Api_DOCPLATFORM_ConsultIMChatResult deserialize(JSONObject jsonObj) throws JSONException {
        Api_DOCPLATFORM_ConsultIMChatResult obj = null;
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            obj = new Api_DOCPLATFORM_ConsultIMChatResult();
            // optJSONObject gives null when baseResult is missing or not an object, and that null
            // is passed on to the nested deserialize.
            obj.baseResult = Api_DOCPLATFORM_Result.deserialize(jsonObj.optJSONObject("baseResult"));
            // total is taken as sent and is not checked against the size of chatData.
            obj.total = jsonObj.optInt("total");
            // chatData stays null when the key is missing or not an array, while an empty array
            // gives an empty list, so callers can tell the two apart.
            JSONArray jsonArrayChatData = jsonObj.optJSONArray("chatData");
            if (jsonArrayChatData != null) {
                int size = jsonArrayChatData.length();
                // The capacity is the raw array length. The list may end up shorter because
                // unusable elements are skipped.
                obj.chatData = new ArrayList<Api_DOCPLATFORM_IMChatDataDTO>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemJsonObj = jsonArrayChatData.optJSONObject(i);
                    // Elements that are not objects, JSON null, or "{}" are dropped rather than
                    // stored as null. For example, an array of one filled object, a null and an
                    // empty object gives a one-entry list, and positions no longer match the
                    // source array.
                    if (itemJsonObj != null && itemJsonObj != JSONObject.NULL && itemJsonObj.length() > 0) {
                        obj.chatData.add(Api_DOCPLATFORM_IMChatDataDTO.deserialize(itemJsonObj));
                    } 
                }
            }
            obj.doctorId = jsonObj.optLong("doctorId");
            obj.userId = jsonObj.optLong("userId");
            if (!jsonObj.isNull("doctorAvatar")) {
                obj.doctorAvatar = jsonObj.optString("doctorAvatar", null);
            }
            if (!jsonObj.isNull("userAvatar")) {
                obj.userAvatar = jsonObj.optString("userAvatar", null);
            }
            if (!jsonObj.isNull("userName")) {
                obj.userName = jsonObj.optString("userName", null);
            }
            obj.consultRecordId = jsonObj.optLong("consultRecordId");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if (this.baseResult != null) {
            jsonObj.put("baseResult", this.baseResult.serialize());
        }
        jsonObj.put("total", this.total);
        if (this.chatData != null) {
            JSONArray jsonArrayChatData = new JSONArray();
            for (Api_DOCPLATFORM_IMChatDataDTO valueItem : chatData) {
                // Null list entries are skipped, so the written array can be shorter than
                // chatData.
                if (valueItem != null) {
                    jsonArrayChatData.put(valueItem.serialize());
                }
            }
            jsonObj.put("chatData", jsonArrayChatData);
        }
        jsonObj.put("doctorId", this.doctorId);
        jsonObj.put("userId", this.userId);
        if (this.doctorAvatar != null) {
            jsonObj.put("doctorAvatar", this.doctorAvatar);
        }
        if (this.userAvatar != null) {
            jsonObj.put("userAvatar", this.userAvatar);
        }
        if (this.userName != null) {
            jsonObj.put("userName", this.userName);
        }
        jsonObj.put("consultRecordId", this.consultRecordId);

        return jsonObj;
    }
}
