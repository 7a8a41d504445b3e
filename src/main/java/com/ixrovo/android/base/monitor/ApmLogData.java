/*
 * Wraps one APM log entry with its type and its creation time in milliseconds. formatString
 * renders it as the JSON object {"t":type,"ct":tick,"c":content} for the upload payload. Content
 * that parses as a single JSON value is embedded as-is; anything else becomes a quoted JSON
 * string.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

/**
 * apm日志
 */
public class ApmLogData {
    protected String mType;
    protected long mTick;
    protected String mJSONString;

    public ApmLogData(String type, String json ) {
        mType = type;
        // The tick is taken at construction, so it records when the entry was created, not when it
        // is uploaded.
        mTick = System.currentTimeMillis();
        mJSONString = json;
    }

    public String formatString() {
        String fmt = "";
        if (TextUtils.isEmpty(mJSONString)) {
            // Empty or null content with type "net" and tick 5 gives {"t":"net","ct":5,"c":""}.
            fmt = "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":\"\"}";
        } else {
            int left_brace = mJSONString.indexOf('{');
            int right_brace = mJSONString.indexOf('}');
            int brace = mJSONString.indexOf(':');

            // Content that holds '{', '}' and ':' and is valid JSON is embedded as raw JSON;
            // otherwise it is quoted and escaped as a JSON string.
            if (left_brace == -1 || right_brace == -1 || brace == -1 || !isJson(mJSONString)) {
                fmt = "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":" + JSON.toJSONString(mJSONString) + "}";
            } else {
                fmt = "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":" + mJSONString + "}";
            }
        }

        return fmt;
    }

    private static boolean isJson(String content) {
        try {
            JsonReader reader = new JsonReader(new StringReader(content));
            new Gson().getAdapter(JsonElement.class).read(reader);
            // Reading one element and then requiring END_DOCUMENT rejects input with trailing
            // text, such as {"a":1}x. Any parse error also returns false.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (Exception e) {
            return false;
        }
    }
}
