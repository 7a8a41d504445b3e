/*
 * A send task at the same priority as chat messages. It sends an XmppAckMessageSend, using the
 * fixed ACTION as its body, to the ack's target user.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsSendAndPingTask;
import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * Sends a read/consume ack to the sender of a received message, in the ack's own namespace.
 */
public class SendReadAckTask extends AbsSendAndPingTask {

    public SendReadAckTask(XmppAckMessageSend message) {
        super(message);
    }

    @Override
    public void sendOrPing() {
        XmppAckMessageSend ack = (XmppAckMessageSend) getMessage();
        // The resource argument is null here, unlike SendMessageTask, which passes the message's
        // own resource.
        XMPPClient.get().send(XmppAckMessageSend.ACTION, ack.getToUerId(), ack.getUuid(),
                ack.getXmlns(), null, ack.getExtraProperties());
    }

    @Override
    public int getPriority() {
        return ETaskPriority.SEND_MESSAGE_OR_ACK.ordinal();
    }

    @Override
    public String getDescription() {
        return "SendReadAckTask uuid = " + ((XmppAckMessageSend) getMessage()).getUuid();
    }
}
