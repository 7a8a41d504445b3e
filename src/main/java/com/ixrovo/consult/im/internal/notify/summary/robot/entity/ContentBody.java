package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the typed bodies inside a robot protocol's content. Every body may carry a callback
 * (what the client sends back when the user answers).
 */
public abstract class ContentBody<T extends ContentBody<T>> implements ProtocolParser<T> {

    public String callback;

    @SuppressWarnings("unchecked")
    @Override
    public T parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                callback = new JSONObject(json).optString("callback");
            } catch (JSONException ignored) {
            }
        }
        return (T) this;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("callback", callback);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
