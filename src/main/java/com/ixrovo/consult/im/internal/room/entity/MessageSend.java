/*
 * Room entity for table msgImList, one row per chat message: sender and receiver ids, text or
 * media content, sender display data, and flags for send, read and new-message state. The getters
 * and setters only read and write the public fields. The indexes on msgId, status and uuid back
 * lookups by those columns, such as CancelableTaskManager loading a row by uuid.
 */
package com.ixrovo.consult.im.internal.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(indices = {@Index(value = {"msgId"}, name = "msgImList_idx1"), @Index(value = {"status"}, name = "msgImList_idx2"), @Index(value = {"uuid"}, name = "msgImList_idx3")}, tableName = "msgImList")
public class MessageSend implements Serializable {

    // Primitive long, so Room treats 0 as unset and generates a key on insert.
    @PrimaryKey(autoGenerate = true)
    public long _id; // 1. 主键

    public long toId; // 2. 接受者的ID
    public long personId; // 3. 病人ID
    public long msgId; // 4. 当前消息ID
    public String msgText; // 5. 消息的内容
    // Defaults to -1, so a row whose type was never set differs from one set to type 0.
    public int type = -1; // 6. 消息的类型
    public long msgSendDate; // 7. 消息的发送时间

    public long fromId; // 8 发送者ID
    // Sender avatar URL and nickname are stored on each message row, separately from the imUser
    // table.
    public String userIconUrl;
    public String nickName;
    public String msgImgUrl;// 9. 图片消息的URL
    public String msgAudioUrl; // 10. 声音消息的URL
    public int audioLength; // 11. 声音消息的播放时长
    public String imageScale; // 12. 图片的长宽比例
    public int msgType = 0; // 13. 消息类型
    public int userType = 0; // 14. 用户类型
    public long chatId; // 15. 消息群id
    public long realDoctorId = 0; //16. 消息真实医生ID
    // CancelableTaskManager reads 2 as still sending and writes -1 when it cancels such a message.
    public int status = 0; // 发送的状态
    public int hasNew = 0; // 是否是新的消息（红点标志）
    public int videoStatus; // 视频状态

    public int fromType = 0;
    public String feature;
    // The column name equals the field name, so this annotation does not rename the column.
    @ColumnInfo(name = "isAudioRead")
    public int isAudioRead = 0;//是否读过
    public int planes = 0;
    public int readStatus = 0;//是否已读
    public long previousMsgId;
    public String uuid;

    // @Ignore keeps this out of the table, so it is lost once the row is read back from Room.
    @Ignore
    public long failMappingId; // 失败消息的关联id

    // Stored as a plain int column; this class gives it no accessors.
    public int delete = 0;


    public int getAudioLength() {
        return audioLength;
    }

    public long getChatId() {
        return this.chatId;
    }

    public String getFeature() {
        return feature;
    }

    public long getFromId() {
        return this.fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getHasNew() {
        return this.hasNew;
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
        return this.msgSendDate;
    }

    public String getMsgText() {
        return this.msgText;
    }

    public int getMsgType() {
        return msgType;
    }

    // Reads personId; the patient accessors and the personId column are the same value.
    public long getPatientId() {
        return personId;
    }

    public long getPreviousMsgId() {
        return previousMsgId;
    }

    public long getRealDoctorId() {
        return realDoctorId;
    }

    public int getStatus() {
        return status;
    }

    public long getToId() {
        return this.toId;
    }

    public int getType() {
        return this.type;
    }

    public int getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    // Boxes the primitive _id, so it never returns null; a row not yet inserted yields 0.
    public Long get_id() {
        return this._id;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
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

    public void setPatientId(long personId) {
        this.personId = personId;
    }

    public void setPreviousMsgId(long previousMsgId) {
        this.previousMsgId = previousMsgId;
    }

    public void setRealDoctorId(long realDoctorId) {
        this.realDoctorId = realDoctorId;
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

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    // Unboxes the argument, so passing null throws NullPointerException.
    public void set_id(Long id) {
        this._id = id;
    }
}
