package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

/**
 * Content of a robot protocol. Its body type follows the protocol type: a question-and-answer
 * node, a client reply, a tip or a top banner; other types keep the JSON text only.
 */
public class Content implements ProtocolParser<Content> {

    private final ProtocolType protocolType;

    private String json;

    private ContentBody<?> body;

    public Content(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public Content parse(String json) {
        this.json = json;
        ContentBody<?> parsed = newBody();
        if (parsed != null && !TextUtils.isEmpty(json)) {
            body = (ContentBody<?>) parsed.parse(json);
            if (body == null) {
                // a body that only fills its base fields (top banner) hands back null
                body = parsed;
            }
        }
        return this;
    }

    private ContentBody<?> newBody() {
        if (protocolType == null) {
            return null;
        }
        switch (protocolType) {
            case ROBOT_NODE:
                return new QABody();
            case RESPONSE:
                return ResponseBody.create();
            case INFO:
            case VOICETIP:
                return new TipBody();
            case TOP_BANNER:
                return new TopBannerBody();
            default:
                return null;
        }
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    /**
     * The typed body, or null for protocol types without one.
     */
    public ContentBody<?> getBody() {
        return body;
    }

    public String toJson() {
        return body != null ? body.toJson() : json;
    }

    @Override
    public String toString() {
        return "Content{protocolType=" + protocolType + ", body=" + body + ", json='" + json + "'}";
    }
}
