/*
 * Serializable chat message record holding ids, sender details, text, image and audio content,
 * send time and status flags, exposed both as public fields and through getters and setters.
 * Equality and hashing use only msgId. So two records with the same msgId match in sets and maps
 * whatever their other fields, and records that all keep the default msgId of 0 compare equal.
 */
package com.ixrovo.imcore.model;

import java.io.Serializable;

public class MessageDd implements Serializable{
	/**
	 * A fixed UID keeps data serialized earlier readable after compatible field changes; changing
	 * it breaks deserializing stored instances.
	 */
	private static final long serialVersionUID = 6683115407685402206L;
	
	/**
	 * Boxed so it can be null, unlike the primitive ids below.
	 */
	public Long _id;
	
	public long msgId;
	
	public String uuid;
	
	public long chatId;

	public long fromId;
	
	public int type;
	
	/**
	 * New messages default to msgType 1 and userType 0.
	 */
	public int msgType = 1;
	
	public int userType = 0;
	
	public String msgText;
	
	public String msgImgUrl;
	
	public String msgAudioUrl;
	
	public String userIconUrl;
	
	public String nickName;
	
	/**
	 * Has no getter or setter; code reaches it through the field, and toString prints it.
	 */
	public int sendTryCnt = 0;
	
	public String imageScale;
	
	public int audioLength;
	
	public long msgSendDate;
	
	public int resendFlag;
	
	public int status = 0;

	public int hasNew = 0;
	
	public long getMsgId() {
		return msgId;
	}

	public int getMsgType() {
		return msgType;
	}
	
	/**
	 * The parameter is named type but writes msgType, not the type field.
	 */
	public void setMsgType(int type) {
		this.msgType = type;
	}
	
	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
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

	public String getMsgAudioUrl() {
		return msgAudioUrl;
	}

	public void setMsgAudioUrl(String msgAudioUrl) {
		this.msgAudioUrl = msgAudioUrl;
	}

	public String getUserIconUrl() {
		return userIconUrl;
	}

	public void setUserIconUrl(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImageScale() {
		return imageScale;
	}

	public void setImageScale(String imageScale) {
		this.imageScale = imageScale;
	}

	public int getAudioLength() {
		return audioLength;
	}

	public void setAudioLength(int audioLength) {
		this.audioLength = audioLength;
	}

	public long getMsgSendDate() {
		return msgSendDate;
	}

	public void setMsgSendDate(long msgSendDate) {
		this.msgSendDate = msgSendDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public long getFromId() {
		return fromId;
	}
	
	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getResendFlag() {
		return resendFlag;
	}

	public void setResendFlag(int resendFlag) {
		this.resendFlag = resendFlag;
	}

	public int getHasNew() {
		return hasNew;
	}

	public void setHasNew(int hasNew) {
		this.hasNew = hasNew;
	}
	

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * Since equality rests on msgId alone, changing msgId of an object already stored in a HashSet
	 * or as a HashMap key makes it unfindable there.
	 */
	@Override
	public boolean equals(Object o) {


		if (this == o) return true;
		if (!(o instanceof MessageDd)) return false;

		MessageDd that = (MessageDd) o;

		return msgId == that.msgId;

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits, as Long.hashCode does; for example, msgId 0x100000001
		// gives 1 ^ 1 = 0.
		return (int) (msgId ^ (msgId >>> 32));
	}

	public boolean isPlaying;

	public long sortId;

	public LiveMessageAuthority liveMessageAuthority;

	public String commentContent;

	public String commentType;

	/** 1 when the sender is a doctor (feature "isDoctor") */
	public int isDoctor;

	@Override
	public String toString(){
		// Leaves out resendFlag, sortId, liveMessageAuthority, commentContent, commentType and
		// isDoctor, so logs built from it won't show those fields.
		return "MessageDd{" +
				"_id=" + _id +
				", msgId=" + msgId +
				", uuid='" + uuid + '\'' +
				", chatId=" + chatId +
				", fromId=" + fromId +
				", type=" + type +
				", msgType=" + msgType +
				", userType=" + userType +
				", msgText='" + msgText + '\'' +
				", msgImgUrl='" + msgImgUrl + '\'' +
				", msgAudioUrl='" + msgAudioUrl + '\'' +
				", userIconUrl='" + userIconUrl + '\'' +
				", nickName='" + nickName + '\'' +
				", sendTryCnt=" + sendTryCnt +
				", imageScale='" + imageScale + '\'' +
				", audioLength=" + audioLength +
				", msgSendDate=" + msgSendDate +
				", status=" + status +
				", hasNew=" + hasNew +
				", isPlaying=" + isPlaying +
				'}';
	}
}
