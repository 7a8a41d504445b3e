/*
 * Abstract wrapper around one incoming message that subclasses fill in from a live XMPP stanza or
 * an offline record. Subclasses supply type, subtype, sender and feature; the base derives the
 * message id and tenant id and lazily creates an ImMessage. Flags for saving, sending to the UI
 * and isConvertDoctor start true and let later steps skip work, while ackStatusList collects
 * AckStatus entries added during handling.
 */
package com.ixrovo.consult.im.msg;

import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.entity.PropertyExtInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.json.JSONException;

/**
 * 从服务器回来的底层数据结构
 * 每一个到来的XMPP控制包都可能会产生一个{@link ImMessage}消息
 * 产生的{@link ImMessage}是我们想要缓存的消息
 */
public abstract class MessagePacker {

    /**
     * The getter hands out this live list, so callers that add to it change the packer's state.
     */
    private List<AckStatus> ackStatusList = new ArrayList<>();

    protected MessageFeatureMap featureMap;

    protected ImMessage mMessageIm;

    //是否保存消息
    protected boolean saveMessage = true;

    //发送到UI
    protected boolean sendMessageToUi = true;

    protected boolean isConvertDoctor = true;

    public void addAckStatus2List(AckStatus status) {
        ackStatusList.add(status);
    }

    public List<AckStatus> getAckStatusList() {
        return ackStatusList;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    //来自xmpp实时消息
    public static final int MSG_TYPE_IM = 0;
    //来自拉取的离线消息
    public static final int MSG_TYPE_OFF_LINE = 1;


    public abstract String feature();

    public abstract MessageFeatureMap featureMap();

    public abstract int getMessageActType();

    /**
     * 返回消息的来源
     */
    public abstract @Type
    int msgFromType();

    /**
     * 返回消息发送者的id
     */
    public abstract long msgFromId();

    public abstract int messageSubType();

    public abstract int messageType();

    /**
     * 获取消息ID，消息ID可以唯一的表示一条消息
     */
    public long getMessageId() {
        // The built ImMessage wins when its msgId is positive; otherwise the id comes from
        // optMessageBody().data, and 0 when neither exists. For example, msgId 0 with body data id
        // 42 returns 42.
        ImMessage messageIm = mMessageIm;
        if (messageIm != null) {
            if (messageIm.msgId > 0) {
                return messageIm.msgId;
            }
        }

        MessageBody messageBody = optMessageBody();
        if (messageBody != null) {
            MessageDate data = messageBody.data;
            if (data != null) {
                return data.id;
            }
        }

        return 0;
    }

    public boolean isConvertDoctor() {
        return isConvertDoctor;
    }

    public boolean isSendMessageToUi() {
        return sendMessageToUi;
    }

    /**
     * Always true here; subclasses may return false.
     */
    public boolean preformNextParser() {
        return true;
    }

    /**
     * 封装成{@link ImMessage}对象
     */
    public ImMessage getOrCreateNewMessageIm() {
        if (mMessageIm == null) {
            mMessageIm = new ImMessage();
        }

        // Checked on every call, not only at creation, so an offline packer marks the message as a
        // leave message each time it is fetched.
        if (MSG_TYPE_OFF_LINE == msgFromType()) {
            mMessageIm.setLeaveMessage(true);
        }

        return mMessageIm;
    }

    public ImMessage messageIm() {
        return mMessageIm;
    }

    /**
     * The base returns null, so getTenantId relies on a subclass override to find a stanza.
     */
    public org.jivesoftware.smack.packet.Message message() {
        return null;
    }

    /**
     * 获取租户ID
     */
    public long getTenantId() {
        org.jivesoftware.smack.packet.Message message = message();
        try {
            String ext = (String) JivePropertiesManager.getProperty(message, "ext");
            // Gson returns null for a null ext string, so a missing property leads to a
            // NullPointerException that the catch turns into 0, as it does for a non-numeric
            // tenantId.
            PropertyExtInfo extInfo = new Gson().fromJson(ext, PropertyExtInfo.class);
            return Long.parseLong(extInfo.tenantId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public boolean needSaveMessage() {
        return saveMessage;
    }

    public MessageBody messageBody() throws JSONException {
        return null;
    }

    public MessageBody optMessageBody() {
        return null;
    }

    public void setConvertDoctor(boolean isConvertDoctor) {
        this.isConvertDoctor = isConvertDoctor;
    }

    public void setSaveMessage(boolean saveMessage) {
        this.saveMessage = saveMessage;
    }

    public void setSendMessageToUi(boolean sendMessageToUi) {
        this.sendMessageToUi = sendMessageToUi;
    }

    public Stanza getPacket() {
        return null;
    }

}
