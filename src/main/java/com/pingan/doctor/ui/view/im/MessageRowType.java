/*
 * Lists the kinds of chat row. MessageAdapter uses the number of constants as its view type count,
 * and each row view returns one ordinal as its type, so adding, removing or reordering constants
 * changes those numbers.
 */
package com.pingan.doctor.ui.view.im;

/**
 * 消息类型
 */
public enum MessageRowType {

    /**
     * 文字消息（收）
     */
    MSG_TEXT_RECEIVED,

    /**
     * 文字消息（发）
     */
    MSG_TEXT_SENDED,

    /**
     * 图片消息（收）
     */
    MSG_IMG_RECEIVED,

    /**
     * 图片消息（发）
     */
    MSG_IMG_SENDED,

    /**
     * 语音消息（收）
     */
    MSG_AUDIO_RECEIVED,

    /**
     * 语音消息（发）
     */
    MSG_AUDIO_SENDED,

    /**
     * Row type of LeaveMessageReceivedView.
     */
    MSG_LEAVE_RECEIVED,

    /**
     * Row type of LeaveMessageSendedView.
     */
    MSG_LEAVE_SENDED,
    /**
     * 会话时间
     */
    MSG_TIME,
    /** 关闭会话 */
    MSG_CLOSE,

    MSG_ACTIVITY,

    /** 正在转接中 */
    MSG_TRANSFERING,

    /** 加入会诊 */
    MSG_JOIN_CONSULTING,

    MSG_IMAGE_AND_TEXT,

    MSG_COMMON_IM_TIP,

    MSG_CARD_RECEIVER,

    MSG_CARD_SENDER,

    MSG_SYSTEM_MESSAGE,

    MSG_COMMON_CARD_RECEIVER,

    USER_PUT_CONSULTANT_INFO,

    USER_PLACATE_CREDITS_INFO,

    MSG_WIKI,

    MSG_IMG_TEXT,

    MSG_IMG,

    MSG_NO_TITLE,

    TEXT_NO_TITLE
}
