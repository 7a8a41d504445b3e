/*
 * Abstract base for IM messages. Each subclass names its kind through type(), carries a received
 * flag, and may hold one send callback that notifyCallback fires.
 */
package com.ixrovo.consult.im.msg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 这个类是消息的基类，所有的消息都需要继承这个类
 */
public abstract class Message {

    //包版本号
    public static final String VERSION = "0.1";
    //消息类型 IM 每个会话的消息类型
    public static final String TYPE_IM = "IM";
    //消息类型 ACK 消息的应答
    public static final String TYPE_ACK = "ACK";
    //标记位：是否接收到了消息
    protected boolean isReceivedMessage = false;
    //消息发送后的回调
    private Callback mCallback;

    /**
     * Source retention drops the annotation at compile time, so nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 消息回调的接口。
     */
    public interface Callback<T extends Message> {
        public void onSend(T msg);
    }

    public boolean isReceivedMessage() {
        return isReceivedMessage;
    }

    public <T extends Message> void notifyCallback(T msg) {
        // With no callback set the call does nothing; onSend receives the msg argument, which need
        // not be this object.
        if (mCallback != null) {
            mCallback.onSend(msg);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Returns its argument, the flag's new value.
     */
    public boolean setReceivedMessage(boolean isReceivedMessage) {
        this.isReceivedMessage = isReceivedMessage;
        return isReceivedMessage;
    }

    public abstract String type();
}
