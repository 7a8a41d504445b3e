/*
 * Wraps an Api_DOCPLATFORM_Result status, a list of Api_DOCPLATFORM_QuickReplyDTO entries and an
 * integer total, mapping them to and from org.json objects. deserialize passes each nested object
 * to that class's own deserialize, and serialize calls serialize on each nested value.
 */
package com.ixrovo.library.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_QuickReplyResult {

    public Api_DOCPLATFORM_Result baseResult;
    public List<Api_DOCPLATFORM_QuickReplyDTO> data;
    public int total;

    public static Api_DOCPLATFORM_QuickReplyResult deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_QuickReplyResult deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_QuickReplyResult value = new Api_DOCPLATFORM_QuickReplyResult();

            value.baseResult = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));

            // A missing or non-array data key leaves the list null; an actual array yields a list,
            // which may be empty.
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                int len = data.length();
                value.data = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject data_ = data.optJSONObject(i);
                    // Entries that are not objects, are JSON null, or are {} are skipped, so the
                    // list can be shorter than the array. For example, [{...},null,{}] gives one
                    // element, and list positions no longer match the source array.
                    if (data_ != null && data_ != JSONObject.NULL && data_.length() > 0) {
                        value.data.add(Api_DOCPLATFORM_QuickReplyDTO.deserialize(data_));
                    }
                }
            }

            // total is read separately and is not checked against the size of the list.
            value.total = json.optInt("total");

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        if (baseResult != null) {
            json.put("baseResult", baseResult.serialize());
        }

        if (data != null) {
            JSONArray data = new JSONArray();
            for (Api_DOCPLATFORM_QuickReplyDTO value : this.data) {
                // Null list elements are dropped on output, so the written array can also be
                // shorter than the list.
                if (value != null) {
                    data.put(value.serialize());
                }
            }
            json.put("data", data);
        }

        json.put("total", total);

        return json;
    }

}
