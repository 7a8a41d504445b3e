/*
 * Chat message record that holds identity, routing, content, delivery state and UI flags, mostly
 * as public fields that getters and setters also reach. equals and hashCode use msgId alone, so
 * two objects with the same msgId are interchangeable in hash-based collections whatever their
 * other fields. Changing msgId while an object sits in such a collection strands it there. toJson
 * and fromJson map the message through Gson by field name, private and volatile fields included,
 * and copy builds a new instance from a chosen set of fields. type() returns the constant "IM" and
 * is unrelated to the int field type.
 */
package com.ixrovo.consult.im.msg;

import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.entity.VideoContent;

import java.io.Serializable;

public class ImMessage extends Message implements Serializable {
    /**
     * A fixed value keeps Java deserialization from rejecting data written before compatible field
     * additions; change it only when old serialized data must be refused.
     */
    private static final long serialVersionUID = 8878871220758287846L;
    //	--ims:type=1（随访消息：包括单一纯文本、纯图片、单一音频，混合消息等）；
    //    2（事件上报消息：目前只针对个性化用药生效，此类消息内容目前只有json）；
    //    3（问答：历史问答的接受或发送消息内容目前只有json；主动推送的消息是订单异常消息，后续如果还有其他异常情况，可以拓展）；
    //    4（一级告警：对应的消息内容是告警json；例如：病情恶化；）；
    //    5（二级告警：对应的消息内容是告警json；例如：家庭隐患；）；
    //    6（重要更新：包括疾病，机构，医院，科室等重要更新事件） ；
    //    7（用药提醒；）；
    //    10（关注:最新资讯，目前只针对建联成功消息生效，此类消息内容目前只有json，包含 医生名片信息intro，家庭医生服务信息，和资讯list）；
    //    11（vip续费提醒：消息内容目前只有json字符串）doctorId=null；
    //    12(私信贴视频为显示)
    //    13(手机贴视频为显示)
    //    14(图文视频为显示)
    //    示例: `im-v3:{"type":"imType","bodyType":"0","width":"","height":"","bizCode":"","bodyThumUrl":"", "action" = "0", "audioLen" = "1"}`
    //    其中：如果type=10，bodyType 有 500 文件接受类型；600是文章
    public int type = -1;

    //消息体类型（图，语音）
    public int msgType = 0;

    //--userType 0:接受 1：发送
    public static final int USER_TYPE_FROM = 0;
    public static final int USER_TYPE_SEND = 1;
    public static final int USER_TYPE_HEADER_TIME = 2;

    /**
     * Values for status; a new instance starts at STATUS_DEFAULT, and the first constructor sets
     * STATUS_RECEIVE.
     */
    public static final int STATUS_FAIL = -1;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SUCESS = 1;
    public static final int STATUS_SENDING = 2;
    public static final int STATUS_RECEIVE = 3;
    //未读  1未读  2已读
    public static final int READ_STATUS_DEFAULT = 0;
    /**
     * Values for readStatus, which stays at READ_STATUS_DEFAULT (0) until it is marked unread or
     * read.
     */
    public static final int READ_STATUS_UNREAD = 1;
    public static final int READ_STATUS_READED = 2;

    /**
     * Values for planes and originPlanes; copy carries neither field over.
     */
    public static final int PLANES_AB = 1;
    public static final int PLANES_VIP = 2;
    public static final int PLANES_BOTH = 3;

    /**
     * 消息是来自医生
     */
    public static final int MSG_TYPE_FROM_DOCTOR = 1;
    /**
     * 消息是发送给医生
     */
    public static final int MSG_TYPE_FROM_USER = 2;

    //SQLITE关键字
    public long _id;

    //消息ID
    public long msgId;
    //唯一ID
    public String uuid;
    //消息所被分配的TCP链接
    public long chatId;
    //0,1,2即原有的：接受，发送，时间戳
    public int userType = USER_TYPE_FROM;

    //1消息来自医生 2消息发送给医生
    public int fromType;

    //消息文本
    public String msgText;
    //消息图片地址非消息图片
    public String msgImgUrl;
    //消息音频地址非消息图片
    public String msgAudioUrl;
    //发送者头像地址
    public String userIconUrl;
    //发送者头昵称称
    public String nickName;
    //消息重试发送次数
    public int sendTryCnt = 0;
    /**
     * copy does not carry this over and toString does not print it, unlike sendTryCnt.
     */
    public int sendTryTotalCnt = 0;
    //发送失败失败原因
    public String resource = null;
    //重发标志
    public volatile int resendFlag;
    //真实接收者
    public long realDoctorId = 0;
    //租户ID
    public long tenantId = 0;
    //商家编码
    public String bizCode;
    //业务场景ID
    public long bizSceneId = 0;
    //消息发送者ID
    public long fromId;
    //消息接受者ID
    public long toId;
    //缩放比例信息
    public String imageScale;
    //语音长度
    public int audioLength;
    //第一次发送的消息时间
    public long msgSendDate;
    //发送状态
    public int status = STATUS_DEFAULT;
    //已读状态
    public int readStatus = READ_STATUS_DEFAULT;
    /**
     * Private, yet Gson still writes it under the key isLeaveMessage; copy moves it through its
     * accessors.
     */
    private boolean isLeaveMessage = false;  //是否是离线消息,离线消息历史消息
    //标识是否是新消息
    public int hasNew = 0;
    public int delete = 0;
    //患者的签约关系Id
    public long personId;
    // 业务方指定数据,例如标识成单消息,A到a,B到b,原样传回
    public String feature;
    public int planes;
    public int originPlanes;
    //消息来源
    private volatile String sourFrom = "userAct";

    /**
     * Builds a received doctor message with status STATUS_RECEIVE, fromType MSG_TYPE_FROM_DOCTOR,
     * type 2 and msgType 1, and with chatId, fromId and toId set to fixed values. Fields not
     * listed keep their defaults, for example readStatus 0 and tenantId 0.
     */
    public ImMessage(long localId, long msgId, String msgText, long msgSendDate) {
        this.msgId = msgId;

        this.msgText = msgText;
        this.msgSendDate = msgSendDate;

        this.uuid = null;
        this.chatId = 118070702;
        this.type = 2;
        this.msgType = 1;
        this.userType = USER_TYPE_FROM;
        this.msgImgUrl = null;
        this.msgAudioUrl = null;
        this.nickName = null;
        this.sendTryCnt = 0;
        this.realDoctorId = 0;
        this.bizCode = null;
        this.fromId = 118070702;
        this.toId = 2445790103L;

        this.imageScale = null;
        this.audioLength = 0;
        this.status = STATUS_RECEIVE;
        this.hasNew = 0;
        this.isPlaying = false;
        this.fromType = MSG_TYPE_FROM_DOCTOR;
    }

    /**
     * Sets only msgId, a receive userType and msgType 7; everything else keeps its field default,
     * such as type -1.
     */
    public ImMessage(long msgId) {
        this.msgId = msgId;
        this.userType = USER_TYPE_FROM;
        this.msgType = 7;
    }

    public ImMessage() {
    }

    /**
     * 速记类型，内容文本，日期。
     */
    public int actionType;
    //视频
    public VideoContent videoContent;
    public String extJson;
    public boolean isPlaying;
    /**
     * 是否是已读
     */
    public int isAudioRead;

    /**
     *      4为机器人消息，并且albumId和msgText都有值
     *      0为未知消息
     *      1代表纯文字消息
     *      2代表问题消息
     *      3为视频消息
     *      6为回答消息
     */
    public int messageCategory;
    /**
     * 机器人消息内容，json串
     */
    public String robotMsgContent;
    /**
     * 对应失败消息，前一条消息id
     */
    public long previousMsgId;
    /**
     * 医生业务类型
     */
    public int doctorBizType;
    /**
     * 是否是重发到消息，区别新发送，进行UI区别显示
     */
    public boolean isResendMsg;
    /**
     * 图片上传进度，比例，1=100%
     */
    public int fileUploadProgress;

    /**
     * 复制一条消息
     *
     * @param sour 源消息
     */
    public static ImMessage copy(ImMessage sour) {
        // Field-by-field copy in which object fields are shared by reference; for Strings this
        // does no harm because they are immutable. Fields not assigned keep their defaults in the
        // copy: tenantId, bizSceneId, sendTryTotalCnt, delete, planes, originPlanes, doctorBizType
        // and fileUploadProgress are 0, and readStatus is READ_STATUS_DEFAULT. videoContent is
        // null, sourFrom is "userAct" and the sending time is 0, so checkOrSetSendingTimeNow will
        // stamp it again. Because msgId is copied, the copy equals the source.
        ImMessage dest = new ImMessage();
        dest._id = sour._id;
        dest.actionType = sour.actionType;
        dest.audioLength = sour.audioLength;
        dest.bizCode = sour.bizCode;
        dest.chatId = sour.chatId;
        dest.extJson = sour.extJson;
        dest.feature = sour.feature;
        dest.fromId = sour.fromId;
        dest.fromType = sour.fromType;
        dest.hasNew = sour.hasNew;
        dest.imageScale = sour.imageScale;
        dest.isAudioRead = sour.isAudioRead;
        dest.setLeaveMessage(sour.isLeaveMessage());
        dest.isPlaying = sour.isPlaying;
        dest.isReSend = sour.isReSend;
        dest.isResendMsg = sour.isResendMsg;
        dest.messageCategory = sour.messageCategory;
        dest.msgAudioUrl = sour.msgAudioUrl;
        dest.msgId = sour.msgId;
        dest.msgImgUrl = sour.msgImgUrl;
        dest.msgSendDate = sour.msgSendDate;
        dest.msgText = sour.msgText;
        dest.msgType = sour.msgType;
        dest.nickName = sour.nickName;
        dest.previousMsgId = sour.previousMsgId;
        dest.realDoctorId = sour.realDoctorId;
        dest.resendFlag = sour.resendFlag;
        dest.resource = sour.resource;
        dest.robotMsgContent = sour.robotMsgContent;
        dest.sendTryCnt = sour.sendTryCnt;
        dest.status = sour.status;
        dest.toId = sour.toId;
        dest.personId = sour.personId;
        dest.type = sour.type;
        dest.userIconUrl = sour.userIconUrl;
        dest.userType = sour.userType;
        dest.uuid = sour.uuid;
        // The upload-cancel flag is carried over, so a copy of a cancelled send is also cancelled.
        dest.stopFileSending(sour.isStopFileSending());
        return dest;
    }

    /**
     * 是否重新发送 用于重新发送消息，误用id和时间
     */
    public boolean isReSend;
    /**
     * 文件是否上传取消
     */
    private volatile boolean mStopFileSending;

    public static ImMessage fromJson(String json) {
        // Any failure, malformed JSON included, yields null rather than an exception, and a null
        // json also yields null. Keys are matched to field names, so the patient id is read from
        // the key personId, not patientId.
        try {
            Gson g = new Gson();
            return g.fromJson(json, ImMessage.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(ImMessage message) {
        // Writes every non-static, non-transient field, including private ones such as sendingTime
        // and mStopFileSending; volatile does not exclude a field.
        Gson g = new Gson();
        return g.toJson(message);
    }

    //发送fileMessge时间,有些文件上传完才发message
    private volatile long sendingTime;

    public void checkOrSetSendingTimeNow() {
        // Records the current wall-clock milliseconds only on the first call, while sendingTime is
        // 0; later calls keep the first stamp. Nothing in this class resets it to 0.
        if (sendingTime == 0) {
            sendingTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ImMessage))
            return false;
        ImMessage lhs = (ImMessage) other;
        // Only msgId decides and every other field is ignored, so two unsaved messages that both
        // still have msgId 0 are equal.
        if (msgId == lhs.msgId)
            return true;
        return false;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getBizCode() {
        return bizCode;
    }

    public long getBizSceneId() {
        return bizSceneId;
    }

    public long getChatId() {
        return chatId;
    }

    public String getFeature() {
        return feature;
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

    /**
     * Named for the patient but backed by personId; setPatientId writes the same field.
     */
    public long getPatientId() {
        return personId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public long getRealDoctorId() {
        return realDoctorId;
    }

    public int getResendFlag() {
        return resendFlag;
    }

    /**
     * Stays 0 until checkOrSetSendingTimeNow has run.
     */
    public long getSendingTime() {
        return sendingTime;
    }

    public String getSourFrom() {
        return sourFrom;
    }

    public int getStatus() {
        return status;
    }

    public long getTenantId() {
        return tenantId;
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
     * Boxes the primitive _id, so it never returns null.
     */
    public Long get_id() {
        return _id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit msgId into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals. Example: msgId 4294967297 is 0x100000001; the shift gives 1, the
        // XOR gives 0x100000000, and the int cast keeps the low 32 bits, which are 0.
        return (int) (msgId ^ (msgId >>> 32));
    }

    public boolean isImage() {
        // True only for these two msgType values.
        return (3 == msgType) || (90004 == msgType);
    }

    public boolean isLeaveMessage() {
        return isLeaveMessage;
    }

    public boolean isReSend() {
        return isReSend;
    }

    public boolean isStopFileSending() {
        return mStopFileSending;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizSceneId(long bizSceneId) {
        this.bizSceneId = bizSceneId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setFeature(String feature) {
        this.feature = feature;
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

    public void setLeaveMessage(boolean isleaveMsg) {
        this.isLeaveMessage = isleaveMsg;
    }

    public void setMsgAudioUrl(String msgAudioUrl) {
        this.msgAudioUrl = msgAudioUrl;
    }

    /**
     * This changes equality and the hash, so update it only while the object is outside hash-based
     * collections.
     */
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

    public void setPatientId(long patientId) {
        this.personId = patientId;
    }

    public void setReSend(boolean isReSend) {
        this.isReSend = isReSend;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRealDoctorId(long realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public void setResendFlag(int resendFlag) {
        this.resendFlag = resendFlag;
    }

    /**
     * sourFrom starts as "userAct" and is volatile, so a value set on one thread is seen by
     * getSourFrom on another.
     */
    public void setSourFrom(String sourFrom) {
        this.sourFrom = sourFrom;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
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

    /**
     * Unboxing means a null argument throws NullPointerException.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * The flag is volatile, so a value set on one thread is visible to later isStopFileSending
     * reads on another.
     */
    public void stopFileSending(boolean isStopFileSending) {
        this.mStopFileSending = isStopFileSending;
    }

    @Override
    public String toString() {
        // Prints only some of the fields, for logging; tenantId, bizSceneId, readStatus, extJson,
        // videoContent, sendingTime and mStopFileSending are left out.
        return "ImMessage{" +
                "msgId=" + msgId +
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
                ", personId=" + personId +
                ", fromType=" + fromType +
                ", isPlaying=" + isPlaying +
                ", messageCategory=" + messageCategory +
                ", robotMsgContent='" + robotMsgContent + '\'' +
                ", isLeaveMessage=" + isLeaveMessage +
                ", feature='" + feature + '\'' +
                '}';
    }

    @Override
    public String type() {
        return "IM";
    }
}
