/*
 * Holds one shopping component shown in the chat area, with int and long code constants for its
 * state, position and target type. Fields with a leading underscore sit beside the server-shaped
 * ones and carry the room, time code and exposure flag.
 */
package com.ixrovo.videosdk.entities;

public class ChatShopping {

    public static final int STATE_ON = 10;
    public static final int STATE_OFF = 20;
    public static final long serialVersionUID = -1L;
    /**
     * Declared long to match the long position field they are compared against.
     */
    public static final long POS_BOTTOM = 2;
    public static final long POS_LEFT = 3;
    public static final int TYPE_GOODS = 10;
    public static final int TYPE_VIDEO = 20;
    public static final int TYPE_PLAN = 30;
    //自定义scheme打开
    public static final int TYPE_NATIVE_SCHEME = 40;
    //应用内WebView打开
    public static final int TYPE_WEBVIEW = 50;

    /**
     * Type codes step by 10 from 10 to 70; coupon is 70, after the phone code's 60, although it is
     * declared first.
     */
    public static final int TYPE_COUPON = 70;
    //电话
    public static final int TYPE_TEL = 60;
    public int onState;
    public String positionImg;
    public int duration;
    public long position;
    public long positionId;
    public int positionType;
    public String positionTargetUrl;
    public TempGroupPushDTO extInfo;
    //房间id
    public long _roomId;
    public String _timecode;
    //用来判断组件是否曝光过
    public boolean _isSendEvent;

    public long groupId;
    public String guideLanguage;

}
