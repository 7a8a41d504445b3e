package com.ixrovo.zenrimex.apm;

/**
 * The call module's APM events: an event name with a message or with Params (sent as JSON).
 */
public final class APM {
    private APM() {
    }

    public static void post(String event, Params params) {
        ApmLogImpl.of().send(event, params.toJsonString());
    }

    public static void apm(String event, String msg) {
        ApmLogImpl.of().send(event, msg);
    }

    /** tag groups the event; it goes in front of the event name. */
    public static void apm(String tag, String event, String msg) {
        ApmLogImpl.of().send(tag + "_" + event, msg);
    }
}
