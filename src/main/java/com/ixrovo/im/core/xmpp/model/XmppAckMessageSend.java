/*
 * Carries the data for an ack message to send: target user id, uuid, namespace and a map of extra
 * string properties, with ACTION holding the text ack.
 */
package com.ixrovo.im.core.xmpp.model;

import java.util.HashMap;

public class XmppAckMessageSend extends AbsMessageSend {
    public static final String ACTION = "ack";

    private HashMap<String, String> mExtraProperties;
    private String mToUerId;
    private String mUuid;
    //消息的命名空间
    private String mXmlns;

    /**
     * The extra-property map starts empty so callers can add entries without a null check;
     * setExtraProperties replaces the whole map.
     */
    public XmppAckMessageSend() {
        mExtraProperties = new HashMap<>();
    }

    public HashMap<String, String> getExtraProperties() {
        return mExtraProperties;
    }

    public String getToUerId() {
        return mToUerId;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getXmlns() {
        return mXmlns;
    }

    public void setExtraProperties(HashMap<String, String> extraProperties) {
        mExtraProperties = extraProperties;
    }

    public void setToUerId(String toUerId) {
        mToUerId = toUerId;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public void setXmlns(String xmlns) {
        mXmlns = xmlns;
    }
}
