/*
 * Contract for a chat session. It sends messages and stops sending them, reports reads for a
 * consultation, passes message changes to the listener it holds, and exposes and restores the
 * state of the XMPP connection. ConsultImClient.newConsultChatClient creates instances, and
 * onDestroy releases them.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

public interface ConsultChatClient {
    /**
     * 发送消息
     */
    void sendMessage(Message message);

    /**
     * 已读回调
     * @param consultRecordId 咨询ID
     */
    void readMessage(long doctorId, long personId, long serviceId,long consultRecordId);

    /**
     * 停止发送某条消息
     */
    void stopSendingMessage(ImMessage message);

    /**
     * 获取信息监听器
     */
    ImMessageChangeListener getMessageListener();

    /**
     * 设置信息监听器
     */
    ConsultChatClient setMessageListener(ImMessageChangeListener listener);

    /**
     * 清除资源
     */
    void onDestroy();

    /**
     * 检查并初始化连接
     */
    void checkOrConnectIm();

    /**
     * 消息服务是否已初始化
     */
    boolean isLogined();

    /**
     * Xmpp连接是否已连接
     */
    boolean isConnected();

    /**
     * 重新连接Xmpp
     */
    void reconnectXmpp();
}
