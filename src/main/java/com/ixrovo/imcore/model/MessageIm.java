/*
 * Defines one instant message as a mutable data holder that is stored, shown and exchanged as
 * JSON. `fromJson` and `toJson` convert it with Gson, and the constructors preset fields for two
 * cases: a received text chat message and a message of sub-type `ROBOT_LOADING`. `msgType` takes
 * its codes from `MessageSubType`, `type` takes channel codes, and `userType` and `status` take
 * the constants declared here. Identity depends only on `msgId`, so collections match or
 * deduplicate messages by that value alone.
 */
package com.ixrovo.imcore.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class MessageIm implements Serializable {
    /**
     * Keeping this value fixed lets Java serialization read instances written before; changing it
     * makes deserializing them fail with `InvalidClassException`.
     */
    private static final long serialVersionUID = 8878871220758287846L;
    /**
     * 消息来自医生
     */
    public static final int MSG_TYPE_FROM_DOCTOR = 1;
    /**
     * 消息来自病人
     */
    public static final int MSG_TYPE_FROM_USER = 2;
    /*******************************消息状态**********************************/
    /**
     * 消息默认状态
     */
    public static final int STATUS_DEFAULT = 0;
    /**
     * 消息发送成功
     */
    public static final int STATUS_SUCESS = 1;
    /**
     * 消息发送中
     */
    public static final int STATUS_SENDING = 2;
    /**
     * 消息发送失败
     */
    public static final int STATUS_FAIL = -1;
    /**
     * 消息接收
     */
    public static final int STATUS_RECEIVE = 3;
    /*******************************消息方向**********************************/
    /**
     * 消息方向，从左向右(From)
     */
    public static final int USER_TYPE_FROM = 0;
    /**
     * 消息方向，从右向左(Send)
     */
    public static final int USER_TYPE_SEND = 1;
    /**
     * 消息,带时间
     */
    public static final int USER_TYPE_HEADER_TIME = 2;
    /**
     * A boxed `Long` that stays null until the four-argument constructor or `set_id` assigns it.
     * It plays no part in `equals` or `hashCode`.
     */
    public Long _id;
    public String uuid;
    /**
     * The only field used by `equals` and `hashCode`, so two messages with the same `msgId` count
     * as the same message.
     */
    public long msgId;
    public long chatId;

    /**
     * 信令的type
     * Control = 5;
     * Chat = 2;
     * Board = 4;
     */
    public int type = -1;

    /**
     * 消息的类型在控制消息，文本（单聊，群聊）和图片消息
     * 控制消息：
     * public static final int QUEUE_UPDATE = 10001;
     * public static final int USER_RENEWAL_AGREE = 10008;
     * 文本消息：
     * public static final int TEXT = 1;
     * 图片消息：
     * public static final int IMAGE = 3;
     */
    public int msgType = 0;

    /**
     * 区分人，常用来区分消息
     * 0 第三人, 常用于左边
     * 1 自己, 常用于右边
     * 2 头部时间类型
     */
    public int userType = 0;
    public String msgText;
    /**
     * `isImage` goes by `msgType`, not by this URL, so a message can have a URL here and still
     * return false.
     */
    public String msgImgUrl;
    public String msgAudioUrl;
    public String userIconUrl;
    public String nickName;
    /**
     * 发送此消息尝试的次数
     */
    public int sendTryCnt = 0;
    /**
     * 消息的来源
     */
    public String resource = null;
    /**
     * 重新发送标记
     */
    public int resendFlag;
    /**
     * 真实医生id
     */
    public long realDoctorId = 0;
    /**
     * 业务字段
     */
    public String bizCode;
    public long fromId;
    public long toId;
    public String imageScale;
    /**
     * Zero in any instance that doesn't set it, including the one built by the four-argument
     * constructor.
     */
    public int audioLength;
    /**
     * 此时间为发送消息时间
     */
    public long msgSendDate;
    /**
     * 消息发送状态
     * -1: 失败
     * 0：默认
     * 1：成功
     * 2：发送中
     * 3：接收
     */
    public int status;
    /**
     * 是否最新消息
     */
    public int hasNew = 0;
    // ======================音频专属
    /**
     * 默认音频动画停止状态
     */
    public boolean isPlaying;
    public int fromType;
    /**
     * 机器人消息种类
     */
    public int messageCategory;
    /**
     * 首次机器人消息语句
     */
    public String robotMsgContent;
    /**
     * 是否是留言消息
     */
    private boolean isLeaveMessage = false;
    /**
     * feature columns
     */
    public String feature;

    /**
     * Builds an incoming text chat message. Only the four arguments vary; chat, sender and
     * receiver ids are fixed values. Fields it never touches, such as `userIconUrl`, `resource`,
     * `feature` and `messageCategory`, keep their Java defaults.
     */
    public MessageIm(long _id, long msgId, String msgText, long msgSendDate) {
        this._id = _id;
        this.msgId = msgId;
        this.msgText = msgText;
        this.msgSendDate = msgSendDate;

        // Most of these lines repeat Java defaults. Only `chatId`, `type` (-1 to 2), `msgType` (0
        // to 1), `status` (0 to 3), `fromId`, `toId` and `fromType` end up different from a
        // no-argument instance.
        this.uuid = null;
        this.chatId = 118070702;
        this.type = 2; // chat message
        this.msgType = MessageSubType.TEXT;
        this.userType = USER_TYPE_FROM;
        this.msgImgUrl = null;
        this.msgAudioUrl = null;
        this.nickName = null;
        this.sendTryCnt = 0;
        this.realDoctorId = 0;
        this.bizCode = null;

        this.fromId = 118070702;
        // Needs the `L` suffix because 2445790103 is larger than `Integer.MAX_VALUE` (2147483647).
        this.toId = 2445790103L;
        this.imageScale = null;
        this.audioLength = 0;


        // `STATUS_RECEIVE` (3) marks the message as inbound, not as one this side sends.
        this.status = MessageIm.STATUS_RECEIVE;
        this.hasNew = 0;
        this.isPlaying = false;
        this.fromType = 1; // doctor type
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * Makes a new Gson on each call. Any exception, such as malformed JSON or a field of the wrong
     * type, is swallowed and null is returned, so callers must check for null. Gson uses the
     * no-argument constructor, so fields missing from the JSON keep their initializers, for
     * example `type` stays -1.
     */
    public static MessageIm fromJson(String messageBody) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(messageBody, MessageIm.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Gson writes every non-static, non-transient field, including the private `isLeaveMessage`
     * under that exact name. The static constants and `serialVersionUID` are left out.
     */
    public static String toJson(MessageIm message) {
        Gson gson = new Gson();
        return gson.toJson(message);
    }

    /**
     * The field is private, so code outside the class reaches it only through this getter and
     * `setLeaveMessage`.
     */
    public boolean isLeaveMessage() {
        return isLeaveMessage;
    }

    public void setLeaveMessage(boolean leaveMessage) {
        this.isLeaveMessage = leaveMessage;
    }

    public MessageIm() {
    }

    /**
     * Sets only `msgId`, `userType` (`USER_TYPE_FROM`, 0) and `msgType` (`ROBOT_LOADING`, 7).
     * `type` stays -1 and `status` stays `STATUS_DEFAULT` (0).
     */
    public MessageIm(long id) {
        this.msgId = id;
        this.userType = USER_TYPE_FROM;
        this.msgType = MessageSubType.ROBOT_LOADING;
    }


    public int getAudioLength() {
        return audioLength;
    }

    public String getBizCode() {
        return bizCode;
    }

    public long getChatId() {
        return chatId;
    }

    public long getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getHasNew() {
        return hasNew;
    }

    public String getImageScale() {
        return imageScale;
    }

    public String getMsgAudioUrl() {
        return msgAudioUrl;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public long getMsgSendDate() {
        return msgSendDate;
    }

    public String getMsgText() {
        return msgText;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRealDoctorId() {
        return realDoctorId;
    }

    public int getResendFlag() {
        return resendFlag;
    }

    public int getStatus() {
        return status;
    }

    public long getToId() {
        return toId;
    }

    public int getType() {
        return type;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public int getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * May return null, because `_id` is a boxed `Long` that nothing assigns by default.
     */
    public Long get_id() {
        return _id;
    }

    /**
     * `msgType` 3 (`IMAGE`) or 90004 (`OUT_IMAGE`) gives true. Audio (2) and `Control.IMG` (10043)
     * give false.
     */
    public boolean isImage() {
        return (MessageSubType.IMAGE == msgType || MessageSubType.OUT_IMAGE == msgType);
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public void setImageScale(String imageScale) {
        this.imageScale = imageScale;
    }

    public void setMsgAudioUrl(String msgAudioUrl) {
        this.msgAudioUrl = msgAudioUrl;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public void setMsgSendDate(long msgSendDate) {
        this.msgSendDate = msgSendDate;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealDoctorId(long realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public void setResendFlag(int resendFlag) {
        this.resendFlag = resendFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    @Override
    public String toString() {
        // Lists every instance field but no static constant. Null strings print as `'null'` inside
        // the quotes.
        return "MessageIm{" +
                "_id=" + _id +
                ", msgId=" + msgId +
                ", uuid='" + uuid + '\'' +
                ", chatId=" + chatId +
                ", type=" + type +
                ", msgType=" + msgType +
                ", userType=" + userType +
                ", msgText='" + msgText + '\'' +
                ", msgImgUrl='" + msgImgUrl + '\'' +
                ", msgAudioUrl='" + msgAudioUrl + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sendTryCnt=" + sendTryCnt +
                ", resource='" + resource + '\'' +
                ", resendFlag=" + resendFlag +
                ", realDoctorId=" + realDoctorId +
                ", bizCode='" + bizCode + '\'' +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", imageScale='" + imageScale + '\'' +
                ", audioLength=" + audioLength +
                ", msgSendDate=" + msgSendDate +
                ", status=" + status +
                ", hasNew=" + hasNew +
                ", fromType=" + fromType +
                ", isPlaying=" + isPlaying +
                ", messageCategory=" + messageCategory +
                ", robotMsgContent='" + robotMsgContent + '\'' +
                ", isLeaveMessage=" + isLeaveMessage +
                ", feature='" + feature + '\'' +
                '}';
    }

    /**
     * Equality ignores every field except `msgId`. Two copies of a message with different `_id`,
     * `status` or text are equal. Subclass instances also pass the `instanceof` check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof MessageIm))
            return false;

        MessageIm m = (MessageIm) o;

        return msgId == m.msgId;
    }


    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way `Long.hashCode` does. For example, `msgId`
        // 0x100000002: shifting right 32 gives 1, XOR gives 0x100000003, and the int cast keeps 3.
        // This stays consistent with `equals` because both read only `msgId`.
        return (int) (msgId ^ (msgId >>> 32));
    }
}
