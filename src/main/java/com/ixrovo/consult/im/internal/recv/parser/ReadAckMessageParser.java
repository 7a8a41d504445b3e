/*
 * Handles read-receipt packets, whose raw body is "readack", and passes every other packet on
 * unchanged. For a receipt it reads the "gmtCreate" and "ext" properties. A chat-type receipt that
 * names a positive last message id becomes a read-status notification. Receipts are consumed here
 * and never reach the storage or notification parsers.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.google.gson.Gson;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

public class ReadAckMessageParser extends MessageParser<MessagePacker> {

    public static final String MESSAGE_TYPE_ACK = "readack";

    @Override
    public void parser(MessagePacker msgPacker) {
        LogUtils.log2File("MessageParser","ReadAckMessageParser.....");

        Message message = msgPacker.message();
        // The literal matches MESSAGE_TYPE_ACK.
        if(message != null && "readack".equals(message.getBody())) {
            LogUtils.log2File("MessageParser","ReadAckMessageParser meessage type is ack " + " parser end");
            updateMessageReadStatus(message, msgPacker);
            return;
        }

        preformNextParser(msgPacker);
    }

    private void updateMessageReadStatus(Message message, MessagePacker msgPacker) {
        long msgId = 0;
        long lastAckMessageTime = 0;
        ReadAckPropertyExtInfo readAckInfo = null;

        // A missing or non-numeric "gmtCreate" leaves the ack time at 0.
        try { // 尝试从property里获取消息创建时间
            String messageCreateGmt = (String) JivePropertiesManager.getProperty(message, "gmtCreate");
            lastAckMessageTime = Long.parseLong(messageCreateGmt);
        } catch (Exception e) {
            LogUtils.log2File("MessageParser", "ReadAckMessageParser..... Property中的gmtCreate没拿到，使用data中的gmtCreate，"
                    + e.toString());
        }
        // "ext" is JSON whose lastMessageId text is parsed as the message id, so "15" gives 15.
        // Any failure, including a bad id after the JSON parsed, resets both readAckInfo and the
        // id, so nothing half-parsed is passed on.
        try { // 尝试从Message里获取ext
            String message_ext = (String) JivePropertiesManager.getProperty(message, "ext");
            Gson gson = new Gson();
            readAckInfo = gson.fromJson(message_ext, ReadAckPropertyExtInfo.class);
            msgId = Long.parseLong(readAckInfo.lastMessageId);
        } catch (Exception e) {
            readAckInfo = null;
            LogUtils.log2File("MessageParser", "ReadAckMessageParser..... Message中的ext没拿到");
        }

        // Only chat-type receipts with a parsed id above 0 notify, and they send status 2 with the
        // ext info and ack time.
        if (message.getType() == Message.Type.chat) {
            LogUtils.log2File("MessageParser","ReadAckMessageParser..... msgId=" + msgId);
            if (msgId > 0) {
                NotifyMessageChangeManager.of().onNotifyMsgReadStatus(msgId, 2, readAckInfo, lastAckMessageTime, true);
            }
        }
    }
}
