package com.pingan.im.core.model;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.io.Serializable;

public class MessageIm implements Serializable {
    public static final int USER_TYPE_DOCTOR = 0;
    public static final int USER_TYPE_USER = 1;
    /**
     * hasNew is only meaningful on rows with USER_TYPE_HEADER_TIME.
     */
    public static final int USER_TYPE_HEADER_TIME = 2;

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 8878871220758287846L;
    //发送失败
    public static final int STATUS_FAIL = -1;
    public static final int STATUS_DEFAULT = 0;
    //发送成功
    public static final int STATUS_SUCESS = 1;
    //发送中
    public static final int STATUS_SENDING = 2;
    //收到的消息
    public static final int STATUS_RECEIVE = 3;

    /**
     * _id is a boxed Long, so unlike msgId it can be null before it is assigned.
     */
    public Long _id;
    public int type = -1;
    public int msgType = MessageType.SYSTEM;
    public int userType = USER_TYPE_DOCTOR;//发送消息时的角色 是用户发的 还是医生
    public long chatId;
    public long msgId;//对应 服务器msgId
    public String uuid;//对应 serverVo uuid
    public int resendFlag;//对应 serverVo resendFlag,标识是否重发
    public long fromId;
    public long toId;
    /**
     * Multiply the server's seconds by 1000 when filling this, e.g. 1500000000 s becomes
     * 1500000000000 ms.
     */
    public long msgSendDate;//对应 serverVo sendTime(注意：这是秒 而msgSendDate是毫秒)
    public String msgText;
    public String msgImgUrl;
    public int audioLength;
    public String msgAudioUrl;
    public int sendTryCnt = 0;
    public String resource = null;//对应 serverVo feature
    public long entranceDoctorId;
    public long realDoctorId = 0;//真 实际的医生id
    public int channelType;
    /**
     * Holds one of the STATUS_ values above and starts at STATUS_DEFAULT.
     */
    public int status = STATUS_DEFAULT;
    //是否有新的留言，只在userType是header的时候会用到
    public int hasNew = 0;
    public long count = 0;

    public long total_count = 0;//消息总量

    /**
     * The default of 1 means a message counts as from a user unless it is set otherwise.
     */
    public long fromType = 1;//消息来源类型  0:系统 1:用户  2:医生

    public String imageScale;


    public String nickName;//发送方名字
    public String userIconUrl;//发送方头像
    public String bizCode;//认证产品句柄

    public boolean isLeaveMessage = false;//标记是否是留言
    public int doctorBizType;//医生业务线
    public String feature; //消息feature,对应serverVo里面的feature

    /**
     * These flags are not transient, so they are written out with the rest of the object.
     */
    public boolean isPlaying;
    public boolean isReSend;

    /**
     * from reads a MessageSend and returns a MessageIm; copyFrom fills this instance from another.
     */
    public native void copyFrom(MessageIm msg);

    public native MessageIm from(MessageSend send);

    public native Long get_id();

    public native void set_id(Long _id);

    public native int getType();

    public native void setType(int type);

    public native int getMsgType();

    public native void setMsgType(int msgType);

    public native int getUserType();

    public native void setUserType(int userType);

    public native long getChatId();

    public native void setChatId(long chatId);

    public native long getMsgId();

    public native void setMsgId(long msgId);

    public native String getUuid();

    public native void setUuid(String uuid);

    public native long getFromId();

    public native void setFromId(long fromId);

    public native long getToId();

    public native void setToId(long toId);

    public native long getMsgSendDate();

    public native void setMsgSendDate(long msgSendDate);

    public native String getMsgText();

    public native void setMsgText(String msgText);

    public native String getMsgImgUrl();

    public native void setMsgImgUrl(String msgImgUrl);

    public native int getAudioLength();

    public native void setAudioLength(int audioLength);

    public native String getMsgAudioUrl();

    public native void setMsgAudioUrl(String msgAudioUrl);

    public native long getRealDoctorId();

    public native void setRealDoctorId(long realDoctorId);

    public native int getChannelType();

    public native void setChannelType(int channelType);

    public native int getStatus();

    public native void setStatus(int status);

    public native int getHasNew();

    public native void setHasNew(int hasNew);

    public native long getCount();

    public native void setCount(long count);

    public native long getTotal_count();

    public native void setTotal_count(long total_count);

    public native String getNickName();

    public native void setNickName(String nickName);

    public native String getUserIconUrl();

    public native void setUserIconUrl(String userIconUrl);

    public native int getDoctorBizType();

    public native void setDoctorBizType(int doctorBizType);

    public native String getBizCode();

    public native void setBizCode(String bizCode);

    public native String getImageScale();

    public native void setImageScale(String imageScale);

    /**
     * equals and hashCode must stay consistent with each other, or hashed collections misbehave.
     */
    @Override
    public native boolean equals(Object o);

    @Override
    public native int hashCode();

    @Override
    public native String toString();
}
