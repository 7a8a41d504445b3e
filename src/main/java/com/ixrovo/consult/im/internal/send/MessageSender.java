/*
 * Contract for sending wrapped messages and handling logout and teardown.
 */
package com.ixrovo.consult.im.internal.send;

public interface MessageSender {

    /**
     * 发送消息
     */
    void sendMessage(SendMessageWrapper sendMessageWrapper);

    /**
     * 用户退出登录时的处理
     */
    void onUserLogout();

    void onDestroy();
}
