/*
 * Handles the parser chain link that consumes XMPP error stanzas. It records 404002, adds 404003
 * when the error is an auth not_authorized error, and sends an ack instead of passing the packer
 * on. Non-error or missing messages go to the next parser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;

public class ErrorMessageParser extends MessageParser<MessagePacker>{

    @Override
    public void parser(MessagePacker messagePacker) {
        LogUtils.log2File("MessageParser", "ErrorMessageParser.....");
        Message message = messagePacker.message();

        if (message == null || Message.Type.error != message.getType()) {
            preformNextParser(messagePacker);
            return;
        }

        // Codes are recorded on the packer before sendAckMessage receives it.
        messagePacker.addAckStatus2List(AckStatus.CODE_404002);
        checkAuthError(message, messagePacker);
        sendAckMessage(messagePacker);
        LogUtils.log2File("MessageParser", "ErrorMessageParser message type is error  parser end");
    }

    /**
     * Both the error type and the condition must match; an auth error with any other condition
     * keeps only 404002.
     */
    private void checkAuthError(Message message, MessagePacker messagePacker) {
        if (message.getError() != null) {
            if (XMPPError.Type.AUTH.equals(message.getError().getType())) {
                if (XMPPError.Condition.not_authorized == message.getError().getCondition()) {
                    messagePacker.addAckStatus2List(AckStatus.CODE_404003);
                }
            }
        }
    }
}
