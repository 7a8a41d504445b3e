/*
 * Holds one chat message as the app shows it, plus int constants for the sender's role and the
 * send status. An instance is filled from a stored MessageSend row with from, or cloned field by
 * field from another instance with copyFrom. Most fields also have a getter and setter, and
 * getMsg_time, getContent and getExtra expose the send time, text and feature under other names.
 * equals and hashCode look only at the server msgId and the client uuid, so _id, status, text and
 * every other field play no part in identity.
 */
package com.pingan.im.core.model;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.io.Serializable;

public class MessageIm implements Serializable {
    /**
     * userType takes one of these three values; a new instance starts as USER_TYPE_DOCTOR, which
     * is 0.
     */
    public static final int USER_TYPE_DOCTOR = 0;
    public static final int USER_TYPE_USER = 1;
    public static final int USER_TYPE_HEADER_TIME = 2;

    /**
     * Fixed, so Java serialization can read instances written earlier; changing it makes reading
     * those instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8878871220758287846L;
    //发送失败
    public static final int STATUS_FAIL = -1;
    /**
     * The status every new instance has until a setter, from or copyFrom changes it.
     */
    public static final int STATUS_DEFAULT = 0;
    //发送成功
    public static final int STATUS_SUCESS = 1;
    //发送中
    public static final int STATUS_SENDING = 2;
    //收到的消息
    public static final int STATUS_RECEIVE = 3;

    /**
     * Boxed, so unlike the other ids it can be null; from and copyFrom copy the reference as it
     * is.
     */
    public Long _id;
    /**
     * Starts at -1 until setType, from or copyFrom sets it.
     */
    public int type = -1;
    /**
     * Defaults to MessageType.SYSTEM, which is 0.
     */
    public int msgType = MessageType.SYSTEM;
    public int userType = USER_TYPE_DOCTOR;//发送消息时的角色 是用户发的 还是医生
    public long chatId;
    public long msgId;//对应 服务器msgId
    public String uuid;//对应 serverVo uuid
    public int resendFlag;//对应 serverVo resendFlag,标识是否重发
    public long fromId;
    public long toId;
    public long msgSendDate;//对应 serverVo sendTime(注意：这是秒 而msgSendDate是毫秒)
    public String msgText;
    public String msgImgUrl;
    public int audioLength;
    public String msgAudioUrl;
    /**
     * This class only stores the value: copyFrom carries it over, and from leaves it unchanged.
     */
    public int sendTryCnt = 0;
    public String resource = null;//对应 serverVo feature
    public long entranceDoctorId;
    public long realDoctorId = 0;//真 实际的医生id
    public int channelType;
    public int status = STATUS_DEFAULT;
    //是否有新的留言，只在userType是header的时候会用到
    public int hasNew = 0;
    /**
     * count and total_count are copied by copyFrom but not by from, so an instance filled from a
     * MessageSend keeps 0 unless they are set.
     */
    public long count = 0;

    public long total_count = 0;//消息总量

    public long fromType = 1;//消息来源类型  0:系统 1:用户  2:医生

    public String imageScale;


    public String nickName;//发送方名字
    public String userIconUrl;//发送方头像
    public String bizCode;//认证产品句柄

    public boolean isLeaveMessage = false;//标记是否是留言
    public int doctorBizType;//医生业务线
    public String feature; //消息feature,对应serverVo里面的feature

    /**
     * Neither flag is transient, so both are serialized with the message, and copyFrom copies them
     * too.
     */
    public boolean isPlaying;
    public boolean isReSend;

    /**
     * from fills this instance from a stored MessageSend row and returns it; copyFrom fills this
     * instance from another.
     */
    public void copyFrom(MessageIm msg) {
        // Shallow copy of every instance field; msg must not be null, since its first read throws
        // NullPointerException. A field added to the class must also be added here, or copies lose
        // it.
        this._id = msg._id;
        this.type = msg.type;
        this.msgType = msg.msgType;
        this.userType = msg.userType;
        this.chatId = msg.chatId;
        this.msgId = msg.msgId;
        this.uuid = msg.uuid;
        this.resendFlag = msg.resendFlag;
        this.fromId = msg.fromId;
        this.toId = msg.toId;
        this.msgSendDate = msg.msgSendDate;
        this.msgText = msg.msgText;
        this.msgImgUrl = msg.msgImgUrl;
        this.audioLength = msg.audioLength;
        this.msgAudioUrl = msg.msgAudioUrl;
        this.sendTryCnt = msg.sendTryCnt;
        this.resource = msg.resource;
        this.entranceDoctorId = msg.entranceDoctorId;
        this.realDoctorId = msg.realDoctorId;
        this.channelType = msg.channelType;
        this.status = msg.status;
        this.hasNew = msg.hasNew;
        this.count = msg.count;
        this.total_count = msg.total_count;
        this.fromType = msg.fromType;
        this.imageScale = msg.imageScale;
        this.nickName = msg.nickName;
        this.userIconUrl = msg.userIconUrl;
        this.bizCode = msg.bizCode;
        this.isLeaveMessage = msg.isLeaveMessage;
        this.doctorBizType = msg.doctorBizType;
        this.feature = msg.feature;
        this.isPlaying = msg.isPlaying;
        this.isReSend = msg.isReSend;
    }

    /**
     * Copies only some of the fields and returns this, so it chains as new MessageIm().from(send).
     * resendFlag, sendTryCnt, resource, entranceDoctorId, channelType, count, total_count,
     * bizCode, isLeaveMessage, doctorBizType, isPlaying and isReSend keep whatever values they
     * held before.
     */
    public MessageIm from(MessageSend send) {
        this._id = send._id;
        this.type = send.type;
        this.msgType = send.msgType;
        this.userType = send.userType;
        this.chatId = send.chatId;
        this.msgId = send.msgId;
        this.uuid = send.uuid;
        this.fromId = send.fromId;
        this.toId = send.toId;
        this.msgSendDate = send.msgSendDate;
        this.msgText = send.msgText;
        this.msgImgUrl = send.msgImgUrl;
        this.audioLength = send.audioLength;
        this.msgAudioUrl = send.msgAudioUrl;
        this.realDoctorId = send.realDoctorId;
        this.status = send.status;
        this.hasNew = send.hasNew;
        this.fromType = send.fromType;
        this.imageScale = send.imageScale;
        this.nickName = send.nickName;
        this.userIconUrl = send.userIconUrl;
        // Only feature is taken from the row; resource, whose note also names the server feature,
        // is left untouched.
        this.feature = send.feature;
        return this;
    }

    /**
     * Each accessor below reads or writes the public field of the same name, so direct field
     * access and the accessors are interchangeable.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public long getMsgSendDate() {
        return msgSendDate;
    }

    public void setMsgSendDate(long msgSendDate) {
        this.msgSendDate = msgSendDate;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getMsgAudioUrl() {
        return msgAudioUrl;
    }

    public void setMsgAudioUrl(String msgAudioUrl) {
        this.msgAudioUrl = msgAudioUrl;
    }

    public long getRealDoctorId() {
        return realDoctorId;
    }

    public void setRealDoctorId(long realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getTotal_count() {
        return total_count;
    }

    public void setTotal_count(long total_count) {
        this.total_count = total_count;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public int getDoctorBizType() {
        return doctorBizType;
    }

    public void setDoctorBizType(int doctorBizType) {
        this.doctorBizType = doctorBizType;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getImageScale() {
        return imageScale;
    }

    public void setImageScale(String imageScale) {
        this.imageScale = imageScale;
    }

    /**
     * Two messages are the same when they carry the same server msgId and client uuid.
     * equals and hashCode must stay consistent with each other, or hashed collections misbehave.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain MessageIm,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageIm other = (MessageIm) o;
        // The uuid comparison is null-safe: two messages with a null uuid and the same msgId are
        // equal, e.g. two fresh instances, both with msgId 0.
        return msgId == other.msgId && (uuid == null ? other.uuid == null : uuid.equals(other.uuid));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit msgId into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; e.g. (1L << 32) | 1 gives 1 ^ 1 = 0.
        int result = (int) (msgId ^ (msgId >>> 32));
        // Uses the same two fields as equals, so equal messages always hash alike; e.g. msgId 5
        // with a null uuid gives 31 * 5 + 0 = 155.
        return 31 * result + (uuid == null ? 0 : uuid.hashCode());
    }

    /** The send time, the text and the feature, as the message records read them. */
    public long getMsg_time() {
        // Returns msgSendDate unchanged, with no unit conversion.
        return msgSendDate;
    }

    public String getContent() {
        return msgText;
    }

    /**
     * Returns feature, not resource.
     */
    public String getExtra() {
        return feature;
    }

    @Override
    public String toString() {
        // Prints ids, types, date, status and text only; names, URLs and feature are left out.
        return "MessageIm{" +
                "_id=" + _id +
                ", type=" + type +
                ", msgType=" + msgType +
                ", chatId=" + chatId +
                ", msgId=" + msgId +
                ", uuid='" + uuid + '\'' +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", msgSendDate=" + msgSendDate +
                ", status=" + status +
                ", msgText='" + msgText + '\'' +
                '}';
    }
}
