/*
 * Carries one outgoing message: its body in pajkMessage, target id, msgId, uuid, namespace,
 * resource, extra string properties and a flag telling whether it is a resend. The fields are
 * plain get/set pairs, and toString prints all of them.
 */
package com.ixrovo.im.core.xmpp.model;

import java.util.HashMap;

public class XmppMessageSend extends AbsMessageSend {
    private HashMap<String, String> extraProperties;
    private String msgId;
    private String pajkMessage;
    private String resource;
    private String toId;
    private String uuid;
    private String xmlns;
    private boolean isResend;

    /**
     * Default construction marks the message as not a resend.
     */
    public XmppMessageSend() {
        this(false);
    }

    /**
     * The isOffline argument is stored as the resend flag, so a message built with true reports
     * isResend() as true from the start. The extra-property map starts empty.
     */
    public XmppMessageSend(boolean isOffline) {
        extraProperties = new HashMap<>();
        isResend = isOffline;
    }

    public HashMap<String, String> getExtraProperties() {
        return extraProperties;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPajkMessage() {
        return pajkMessage;
    }

    public String getResource() {
        return resource;
    }

    public String getToId() {
        return toId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXmlns() {
        return xmlns;
    }

    public boolean isResend() {
        return isResend;
    }

    /**
     * Replaces the map rather than merging into it, so entries added before this call no longer
     * belong to the message.
     */
    public void setExtraProperties(HashMap<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPajkMessage(String pajkMessage) {
        this.pajkMessage = pajkMessage;
    }

    public void setResend(boolean resend) {
        isResend = resend;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    @Override
    public String toString() {
        // Prints every field, including the full extra-property map; null fields appear as the
        // text null.
        return "XmppMessageSend{" +
                "pajkMessage='" + pajkMessage + '\'' +
                ", toId='" + toId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", xmlns='" + xmlns + '\'' +
                ", resource='" + resource + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isResend=" + isResend +
                ", extraProperties=" + extraProperties +
                '}';
    }
}
