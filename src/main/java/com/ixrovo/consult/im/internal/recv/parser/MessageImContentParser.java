/*
 * Copies the body data's id, parties, type, flag, send time and ext JSON into the ImMessage and
 * marks it as received. It then sets the content fields from the sub-type. When the ImMessage, the
 * body or its data is missing, nothing is copied but the chain still continues.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessageDate;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 真正IM消息解析实现
 *
 */
public class MessageImContentParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker msgPacker) {
        ImMessage imMessage = msgPacker.messageIm();
        MessageBody messageBody = msgPacker.optMessageBody();

        if(imMessage != null && messageBody != null && messageBody.data != null) {
            parserBody(imMessage, messageBody);
            // Must follow parserBody, because the audio case reads the user type that parserBody
            // sets.
            parserSubType(imMessage, messageBody);
        }

        LogUtils.log2File("MessageParser","MessageImContentParser=" + imMessage);
        preformNextParser(msgPacker);
    }

    private void parserBody(ImMessage imMessage, MessageBody messageBody) {
        LogUtils.log2File("MessageParser","MessageImContentParser parserBody fromId=" + messageBody.data.fromId);
        imMessage.msgId = messageBody.data.id;
        imMessage.toId = messageBody.data.toId;
        imMessage.fromId = messageBody.data.fromId;
        imMessage.type = messageBody.data.type;
        // The body flag is narrowed to int to become the message's fromType.
        imMessage.fromType = (int) messageBody.data.flag;
        imMessage.status = ImMessage.STATUS_RECEIVE;
        imMessage.msgSendDate = messageBody.data.gmtCreate;
        imMessage.extJson = messageBody.data.extJson;

        // Direction is decided by comparing with the current user. For example, with user 10 and a
        // body from 10 to 20, userType is 1 and the chat id is 20. With a body from 20 to 10,
        // userType is 0 and the chat id is 20.
        if (getUserId() == messageBody.data.fromId) {
            imMessage.setUserType(1);
            imMessage.setChatId(messageBody.data.toId);
        } else {
            imMessage.setUserType(0);
            imMessage.setChatId(messageBody.data.fromId);
        }

        imMessage.setReceivedMessage(true);
    }

    private void parserSubType(ImMessage imMessage, MessageBody messageBody) {
        LogUtils.log2File("MessageParser","MessageImContentParser parserSubType subType=" + messageBody.data.subType);

        MessageDate dat = messageBody.data;
        switch (dat.subType) {
            case 1://text
                imMessage.msgText = dat.content;
                imMessage.msgType = 1;
                break;
            case 2://audio
                imMessage.msgAudioUrl = "tfs://" + messageBody.data.content;
                imMessage.msgType = 2;
                // Only audio from another party is flagged as new. The user's own audio is not.
                if(imMessage.getUserType() != 1){
                    imMessage.setHasNew(1);
                }
                break;
            case 3://image
                imMessage.msgImgUrl = "tfs://" + messageBody.data.content;
                imMessage.msgType = 3;
                break;
            default:
                imMessage.msgText = dat.content;
                imMessage.msgType = dat.subType;
                break;
        }
    }
}
