/*
 * Callbacks for when the IM client's connection is established or lost, dispatched by
 * RNIMServiceImpl.
 */
package com.pingan.rn.impl.inter;

public interface RNXmppConnectListener {
    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 断开连接
     */
    void onDisConnected();
}
