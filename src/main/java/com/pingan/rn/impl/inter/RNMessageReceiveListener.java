/*
 * Callback for each incoming IM message that RNIMServiceImpl dispatches to registered receivers.
 */
package com.pingan.rn.impl.inter;

import com.ixrovo.consult.im.msg.ImMessage;

public interface RNMessageReceiveListener {
    /**
     * 接收消息
     */
    void onReceiveMessage(ImMessage message);
}
