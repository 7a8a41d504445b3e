/*
 * Holds a paged chat history: a base result, a total count, a consult date string and a list of
 * chat messages, each message converted through Api_DOCPLATFORM_ChatDataDTO. Deserialize returns
 * null for null, JSON null or empty input; otherwise it fills each field from its key. serialize
 * writes them back, omitting null references but always writing total.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ConsultChatResult {
    public Api_DOCPLATFORM_Result baseResult;
    public int total;
    public String consultDate;
    public List<Api_DOCPLATFORM_ChatDataDTO> chatData;

    public Api_DOCPLATFORM_ConsultChatResult() {
    }

    public static Api_DOCPLATFORM_ConsultChatResult deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject json = new JSONObject(jsonStr);
            return deserialize(json);
        } else {
            return null;
        }
    }

    public static Api_DOCPLATFORM_ConsultChatResult deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ConsultChatResult value;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            value = new Api_DOCPLATFORM_ConsultChatResult();
            // A missing or non-object "baseResult" passes null to the nested deserialize.
            value.baseResult = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));
            // total is read independently of chatData, so nothing ties it to the list size; a
            // missing key gives 0.
            value.total = json.optInt("total");
            if (!json.isNull("consultDate")) {
                value.consultDate = json.optString("consultDate", null);
            }

            // Without a "chatData" array the list stays null, and serialize then omits the key; an
            // empty array gives an empty list.
            JSONArray jsonArray = json.optJSONArray("chatData");
            if (jsonArray != null) {
                int length = jsonArray.length();
                // Capacity is the raw array length, but empty or non-object elements are skipped,
                // so [{}, {"content":"hi"}] gives one message.
                value.chatData = new ArrayList(length);

                for(int i = 0; i < length; ++i) {
                    JSONObject v = jsonArray.optJSONObject(i);
                    if (v != null && v != JSONObject.NULL && v.length() > 0) {
                        value.chatData.add(Api_DOCPLATFORM_ChatDataDTO.deserialize(v));
                    }
                }
            }
        } else {
            value = null;
        }

        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.baseResult != null) {
            json.put("baseResult", this.baseResult.serialize());
        }

        json.put("total", this.total);
        if (this.consultDate != null) {
            json.put("consultDate", this.consultDate);
        }

        if (this.chatData != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = this.chatData.iterator();

            while(iterator.hasNext()) {
                Api_DOCPLATFORM_ChatDataDTO value = (Api_DOCPLATFORM_ChatDataDTO)iterator.next();
                // Null list entries are skipped rather than written as JSON null.
                if (value != null) {
                    jsonArray.put(value.serialize());
                }
            }

            json.put("chatData", jsonArray);
        }

        return json;
    }
}
