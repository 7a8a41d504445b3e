package com.ixrovo.zenrimex.apm;

/**
 * One APM event being built: its name and fields in order; send() sends the fields as JSON under
 * the event name.
 */
public class ApmLogReq {
    private final String event;
    private final Params params = Params.newOne();

    private ApmLogReq(String event) {
        this.event = event;
    }

    public static ApmLogReq newOne(String event) {
        return new ApmLogReq(event);
    }

    public ApmLogReq log(String key, Object value) {
        params.addParam(key, value);
        return this;
    }

    public void send() {
        ApmLogImpl.of().send(event, params.toJsonString());
    }
}
