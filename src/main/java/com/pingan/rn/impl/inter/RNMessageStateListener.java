/*
 * Callback for send-status changes of an outgoing message, forwarded unchanged by RNIMServiceImpl.
 */
package com.pingan.rn.impl.inter;

public interface RNMessageStateListener {

    /**
     * 消息状态监听
     */
    void stateChanged(String msgId, long recId, int status, long sendTime);
}
