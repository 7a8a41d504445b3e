/*
 * The contract for an XMPP session: log in with user id and token, send a message with domain,
 * namespace, resource and extra properties, connect, disconnect, and query state.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import java.util.HashMap;

public interface XmppManager {

    /**
     * 登录
     */
    void login(String userId, String userToken);

    void send(String content, String msgId, String domain,String namespace, String resource,HashMap<String, String> extInfo);

    /**
     * 连接
     */
    public void connect(boolean login);

    /**
     * 与服务端断开
     */
    public void disconnect();

    /**
     * 是否已连接
     */
    public boolean isConnected();

    /**
     * 是否已经登录
     */
    public boolean isLogined();

}
