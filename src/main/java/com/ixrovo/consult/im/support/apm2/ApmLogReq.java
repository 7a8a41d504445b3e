package com.ixrovo.consult.im.support.apm2;

import org.json.JSONObject;

/**
 * One APM event being built under a tag: log() adds fields, send() sends them as one JSON object.
 */
public class ApmLogReq {
    private final String tag;
    private final JSONObject params = new JSONObject();

    private ApmLogReq(String tag) {
        this.tag = tag;
    }

    public static ApmLogReq newOne(String tag) {
        return new ApmLogReq(tag);
    }

    public ApmLogReq log(String key, Object value) {
        try {
            params.put(key, value == null ? JSONObject.NULL : value);
        } catch (Exception ignored) {
            // a null key is skipped
        }
        return this;
    }

    public void send() {
        ApmLogImpl.of().send(tag, params.toString());
    }
}
