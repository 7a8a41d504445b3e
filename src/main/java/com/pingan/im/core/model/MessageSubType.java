/*
 * Int codes for message subtypes: a DATE code; text, audio and image; and, in the nested Control
 * class, codes for offline inquiry, calls, cards, tips and system messages.
 */
package com.pingan.im.core.model;

public class MessageSubType {
    
    /**
     * Far above every other code here, the largest of which is 90010, so it cannot collide with
     * them.
     */
    public static final int DATE = 1000000;
    
    public static final int TEXT = 1;
    
    public static final int AUDIO = 2;
    
    public static final int IMAGE = 3;
    
    /**
     * A non-static inner class, but its fields are compile-time constants, so code reads them as
     * MessageSubType.Control.TEXT_OFFLINE_INQUIRY with no instance.
     */
    public class Control{
        public static final int TEXT_OFFLINE_INQUIRY = 90003;//离线文字
        public static final int IMAGE_OFFLINE_INQUIRY = 90004;//离线图片
        public static final int AUDIO_OFFLINE_INQUIRY = 90005;//离线语音
        public static final int INQUIRY_PROCESS = 90006;//问诊流程流转
        public static final int INQUIRY_SYSTEM_MESSAGE = 90007;// 预问诊统一消息
        public static final int IOS_SYSTEM_MESSAGE = 90009;//赠票后系统消息
        public static final int AUDIO_VIDEO_CALL = 90010;//会诊服务-音视频通话


        public static final int COMMON_CARD = 65000;

        /**
         * 客户端通知显示条幅的消息
         */
        public static final int COMMON_IM_TIP = 65001;

        public static final int CARD = 66000;// 线上诊室患者主动申请的消息
        public static final int VIDEO_CALL_MSG = 10091;// 视频通话聊天消息
        public static final int VIDEO_CALL_STATUS_CHANGE = 10092;//视频通话消息状态改变
        public static final int VIDEO_CALL_REPORT_MSG = 10090;// 音视频通话开始发送一条自定义消息
        public static final int SYSTEM_MESSAGE = 18100;// 系统提示消息
        public static final int JP_CALL_MSG = 10069;// 精品电话聊天消息
        public static final int JP_CALL_STATUS_CHANGE = 10070;//精品电话消息状态改变
    }
}
