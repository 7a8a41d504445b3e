/*
 * Callback contract for new incoming messages, send-status updates and read receipts, on top of
 * the connection-state callbacks it inherits from ImXmppStateChangeListener.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.msg.ImMessage;

public interface ImMessageChangeListener extends ImXmppStateChangeListener{

    void onNotifyNewMessageSync(ImMessage newMsg);

    void onNotifyMsgSendStatus(String uuid, long realMsgId, int subType, long date);

    void onNotifyMsgReadStatus(long msgId, int status, ReadAckPropertyExtInfo propertyExtInfo, long date, boolean isRead);

    /**
     * 默认实现
     */
    ImMessageChangeListener Default = new ImMessageChangeListener() {


        // Every callback in Default, including the three connection callbacks inherited from
        // ImXmppStateChangeListener, has an empty body, so events handed to it are dropped.
        @Override
        public void onNotifyMsgReadStatus(long msgId, int status, ReadAckPropertyExtInfo propertyExtInfo, long date, boolean isRead) {
        }

        @Override
        public void onNotifyNewMessageSync(ImMessage newMsg) {
        }

        @Override
        public void onNotifyMsgSendStatus(String uuid, long realMsgId, int subType, long date) {
        }

        @Override
        public void onConnect() {

        }

        @Override
        public void onDisconnect(int state, String desc) {

        }

        @Override
        public void onServiceConnected() {

        }
    };

}
