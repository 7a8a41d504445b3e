/*
 * Parses a tip body whose only own field is its content text, after the base class has read the
 * shared fields; invalid JSON is ignored and this is still returned.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TipBody extends ContentBody<TipBody>{
    public String content;

    @Override
    public TipBody parse(String json) {
        super.parse(json);

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
                // A missing key yields an empty string rather than null.
                content = jsonObj.optString("content");
            } catch (JSONException ignored) {
            }
        }
        return this;
    }
}
