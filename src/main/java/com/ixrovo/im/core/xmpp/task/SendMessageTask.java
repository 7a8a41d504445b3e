/*
 * A send task at SEND_MESSAGE_OR_ACK priority. It unpacks its XmppMessageSend and passes the
 * message, recipient, uuid, namespace, resource and extra properties to XMPPClient.send.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsSendAndPingTask;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * Sends a chat message; its uuid goes out as the "cid" property, which the server's messageack
 * carries back.
 */
public class SendMessageTask extends AbsSendAndPingTask {

    public SendMessageTask(XmppMessageSend message) {
        super(message);
    }

    @Override
    public void sendOrPing() {
        // The cast relies on the constructor, which accepts only an XmppMessageSend.
        XmppMessageSend message = (XmppMessageSend) getMessage();
        XMPPClient.get().send(message.getPajkMessage(), message.getToId(), message.getUuid(),
                message.getXmlns(), message.getResource(), message.getExtraProperties());
    }

    @Override
    public int getPriority() {
        return ETaskPriority.SEND_MESSAGE_OR_ACK.ordinal();
    }

    @Override
    public String getDescription() {
        // Putting the uuid in the description lets a task log line be matched to the message's
        // cid.
        return "SendMessageTask uuid = " + ((XmppMessageSend) getMessage()).getUuid();
    }
}
