/*
 * Sends read-acknowledgement messages over XMPP by copying the AckMessage in the wrapper, field by
 * field, into an XmppAckMessageSend and passing it to the connection's IM service. The connection
 * is fetched once in the constructor and reused for every send. onDestroy and onUserLogout do
 * nothing.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.AckMessage;
import com.ixrovo.im.core.xmpp.ImXmppConnection;
import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;

public class AckMessageSender implements MessageSender {

    protected ImXmppConnection mImXmppConnection;

    public AckMessageSender() {
        this.mImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection(true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void sendMessage(SendMessageWrapper wrapper) {
        LogUtils.log2File("MessageSend","AckMessageSender...");
        if (wrapper == null) return;

        // Assumes the wrapper holds an AckMessage; any other message class throws
        // ClassCastException here.
        AckMessage ackMessage = (AckMessage) wrapper.message;

        XmppAckMessageSend ackOut = new XmppAckMessageSend();
        ackOut.setToUerId(ackMessage.getToUerId());
        ackOut.setXmlns(ackMessage.getXmlns());
        ackOut.setUuid(ackMessage.getUuid());
        ackOut.setExtraProperties(ackMessage.getExtraProperties());


        LogUtils.log2File("MessageSend","AckMessageSender mToUerId:"+ackMessage.getToUerId()+",----Xmlns:"+ackMessage.getXmlns());
        // With no service the ack is neither kept nor retried; only the connection is checked or
        // rebuilt.
        if (mImXmppConnection.getImService() != null) {
            mImXmppConnection.getImService().sendReadAckMessage(ackOut);

        } else {
            // 没有可用的服务时，检查或重建连接
            ConsultXmppConnectionManager.get().checkOrCreateConnection();
        }
    }


}
