package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONObject;

/**
 * One field of the message text when that text is a JSON object, e.g. "content" or "desc".
 */
public class JsonSummary implements ISummary<NotifyMessageContext> {

    private final String key;

    public JsonSummary(String key) {
        this.key = key;
    }

    @Override
    public String summary(NotifyMessageContext context) {
        return readField(context.getImMessage().msgText, key);
    }

    static String readField(String json, String key) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }
}
