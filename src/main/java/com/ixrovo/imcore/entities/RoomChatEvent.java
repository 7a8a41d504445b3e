/*
 * Connection-status event for room chat: code is one of the nine constants (connecting,
 * authenticate, login success, message sent, disconnected, error, group join, login fail, TCP
 * timeout), and message is an optional untyped payload.
 */
package com.ixrovo.imcore.entities;

public class RoomChatEvent extends BaseMessage{
    public static final int CODE_STATUS_CONNECTING = 1;
    public static final int CODE_STATUS_AUTHENTICATE = 2;
    public static final int CODE_STATUS_LOGIN_SUCCESSFUL = 3;
    public static final int CODE_STATUS_STATUS_MESSAGE_SEND = 4;
    public static final int CODE_STATUS_STATUS_DISCONNECTED = 5;
    public static final int CODE_STATUS_STATUS_ERROR = 6;
    public static final int CODE_STATUS_JOIN_GROUP_SUCCESSFUL = 7;
    public static final int CODE_STATUS_LOGIN_FAIL = 8;
    public static final int CODE_STATUS_TCP_TIMEOUT = 9;

    public int code;
    public Object message;

    /**
     * Leaves message null, so receivers must check it before casting.
     */
    public RoomChatEvent(int code){
        this(code, null);
    }

    public RoomChatEvent(int code, Object message){
        this.code = code;
        this.message = message;
    }
}
