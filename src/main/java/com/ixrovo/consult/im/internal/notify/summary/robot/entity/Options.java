/*
 * Reads "text" and "callback" from a choice's JSON but keeps the raw text, and toJson prefers that
 * raw text over rebuilding.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One choice offered in a client reply; its JSON is kept as received so it is sent back
 * unchanged.
 */
public class Options extends ContentBody<Options> {

    public String text;

    private String json;

    @Override
    public Options parse(String json) {
        super.parse(json);
        // The raw text is stored even when it is not valid JSON, and it is what toJson later
        // returns.
        this.json = json;
        if (!TextUtils.isEmpty(json)) {
            try {
                text = new JSONObject(json).optString("text");
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    @Override
    public String toJson() {
        // Example: parsed from {"text":"Yes","extra":1}, toJson returns that exact string with
        // "extra" kept. Only an Options whose stored text is empty is rebuilt from its text and
        // callback.
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("text", text);
            object.put("callback", callback);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
