/*
 * Adapts a Smack stanza to the MessagePacker interface. message() exposes the stanza as a Smack
 * Message when it is one, and that message's JSON body is parsed on demand into a MessageBody,
 * which is then cached. feature, featureMap, messageType and messageSubType read only that cache,
 * so they return null or 0 until messageBody() or optMessageBody() has parsed the body.
 */
package com.ixrovo.consult.im.msg;

import android.text.TextUtils;

import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONException;

public class ImMessagePackerMessage extends MessagePacker {
    private Stanza mPacket;

    private MessageBody messageBody;
    private org.jivesoftware.smack.packet.Message message;

    public ImMessagePackerMessage(Stanza packet) {
        super();
        this.mPacket = packet;
    }

    /**
     * The message is taken from message(), which is null if the packet is not a Message. Any
     * failure, that one included, becomes a JSONException with an empty message.
     */
    private void parseMessageBody() throws JSONException {
        try {
            messageBody = JsonWrapper.json2Obj(message().getBody(), MessageBody.class);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    @Override
    public String feature() {
        return (messageBody != null && messageBody.data != null) ? messageBody.data.feature : null;
    }

    @Override
    public MessageFeatureMap featureMap() {
        // Parses the feature JSON again on every call while it is non-empty; otherwise it returns
        // whatever the inherited featureMap field already holds, which may be null.
        if (messageBody != null && messageBody.data != null && !TextUtils.isEmpty(messageBody.data.feature)) {
            featureMap = JsonWrapper.json2Obj(messageBody.data.feature, MessageFeatureMap.class);
        }
        return featureMap;
    }

    @Override
    public int getMessageActType() {
        // Parses the body again on each call and neither uses nor fills the cache; any failure, a
        // non-Message stanza included, leaves the result 0.
        int actionType = 0;
        try {
            MessageBody messageBody = JsonWrapper.json2Obj(message().getBody(), MessageBody.class);
            actionType = messageBody.action;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionType;
    }

    @Override
    public long msgFromId() {
        return 0;
    }

    @Override
    public int msgFromType() {
        return 0;
    }

    @Override
    public Stanza getPacket() {
        return mPacket;
    }

    @Override
    public org.jivesoftware.smack.packet.Message message() {
        // Casts at most once; for a non-Message stanza the field stays null and every call returns
        // null.
        if (message == null && mPacket instanceof org.jivesoftware.smack.packet.Message) {
            message = (org.jivesoftware.smack.packet.Message) mPacket;
        }
        return message;
    }

    @Override
    public MessageBody messageBody() throws JSONException {
        if (messageBody == null) {
            parseMessageBody();
        }
        return messageBody;
    }

    @Override
    public MessageBody optMessageBody() {
        if (messageBody == null) {
            // Failures are dropped and the cache stays null, so the next call tries the parse
            // again.
            try {
                parseMessageBody();
            } catch (Exception e) {
            }
        }
        return messageBody;
    }

    @Override
    public int messageSubType() {
        return (messageBody != null && messageBody.data != null) ? messageBody.data.subType : 0;
    }

    @Override
    public int messageType() {
        return (messageBody != null && messageBody.data != null) ? messageBody.data.type : 0;
    }

    @Override
    public String toString() {
        return "ImMessagePackerMessage{" +
                "mPacket=" + mPacket +
                ", message=" + message +
                ", messageBody=" + messageBody +
                '}';
    }
}
