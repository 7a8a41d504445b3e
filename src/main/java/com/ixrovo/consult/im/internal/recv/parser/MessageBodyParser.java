/*
 * Handles the parser chain link that reads a live message's body and overlays the id, creation
 * time and type carried in the stanza's properties onto the body's data before passing on. A body
 * that cannot be read ends the chain with 404005 and an ack. Property problems only record codes,
 * and the chain still continues.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessagePacker;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.json.JSONException;

/**
 * 消息体解析
 * 1. messageBody
 * 2. item
 */

public class MessageBodyParser extends MessageParser<MessagePacker> {
    private String TAG = "MessageParser";


    @Override
    public void parser(MessagePacker messagePacker) {
        // Packers with msgFromType 1 continue unchanged, with no body or property checks.
        if (1 == messagePacker.msgFromType()) {
            LogUtils.log2File(TAG, "MessageBodyParser type is off_line");
            preformNextParser(messagePacker);
            return;
        }
        try {
            MessageBody body = messagePacker.messageBody();
            LogUtils.log2File(TAG, "MessageBodyParser messageBody=" + body);
            // A null body stops the chain silently: there is no next parser, no status code and no
            // ack.
            if (body != null) {
                parserBodyItem(body, messagePacker);
                preformNextParser(messagePacker);
            }
        } catch (JSONException e) {
            LogUtils.log2File(TAG, "MessageBodyParser error packer=" + messagePacker);
            messagePacker.addAckStatus2List(AckStatus.CODE_404005);
            sendAckMessage(messagePacker);
        }
    }

    /**
     * Each property is parsed on its own. A missing, non-string or non-numeric value records its
     * own code (404006 for the id, 404007 for the time, 404008 for the type) and leaves the value
     * already in data. For example, msgType "abc" keeps data.type and adds 404008.
     */
    private void parserBodyItem(MessageBody messageBody, MessagePacker packer) {
        Message message = packer.message();

        try {
            messageBody.data.id = Long.parseLong((String) JivePropertiesManager.getProperty(message, "messageId"));
        } catch (Exception ignore) {
            LogUtils.log2File(TAG, "Property中的messageId没拿到," + ignore.toString());
            packer.addAckStatus2List(AckStatus.CODE_404006);
        }

        try {
            messageBody.data.gmtCreate = Long.parseLong((String) JivePropertiesManager.getProperty(message, "gmtCreate"));
        } catch (Exception ignore) {
            LogUtils.log2File(TAG, "Property中的gmtCreate没拿到，使用data中的gmtCreate，" + ignore.toString());
            packer.addAckStatus2List(AckStatus.CODE_404007);
        }

        try {
            messageBody.data.type = Integer.parseInt((String) JivePropertiesManager.getProperty(message, "msgType"));
        } catch (Exception ignore) {
            LogUtils.log2File(TAG, "Property中的msgType没拿到，使用data中的type，" + ignore.toString());
            packer.addAckStatus2List(AckStatus.CODE_404008);
        }
    }
}
