/*
 * Handles the link in the incoming parser chain that recognises server acknowledgements of sent
 * messages. A stanza whose body is exactly "messageack" is consumed here. Its properties give the
 * cid, the server message id and the creation time, which drive send-result logging, the stored
 * message's success or failure state, the ack log, SendMessageAckManager and a UI status
 * notification; an ack is then sent. Any other stanza, or a missing message, goes on to the next
 * parser untouched.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.send.MessageSendErrorCode;
import com.ixrovo.consult.im.internal.send.ack.SendMessageAckManager;
import com.ixrovo.consult.im.internal.send.log.ImMessageSenderLog;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.monitor.MonitorManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

/**
 * parser ack message
 */
public class AckMessageParser extends MessageParser<MessagePacker> {
    public static final String MESSAGE_TYPE_ACK = "messageack";

    @Override
    public void parser(MessagePacker messagePacker) {
        LogUtils.log2File("MessageParser", "AckMessageParser.....");
        final Message message = messagePacker.message();
        if (message == null || !MESSAGE_TYPE_ACK.equals(message.getBody())) {
            preformNextParser(messagePacker);
            return;
        }
        LogUtils.log2File("MessageParser", "AckMessageParser meessage type is ack  parser end");
        updateMessageStatus(message, messagePacker);
        // The ack is sent even when the stanza is not chat type or its ids failed to parse.
        sendAckMessage(messagePacker);
    }

    private void updateMessageStatus(Message message, MessagePacker messagePacker) {
        long msgId;
        long gmtCreate;
        // The cid keys the monitor note, the stored send record and every log and notification in
        // this method.
        String uuId = (String) JivePropertiesManager.getProperty(message, "cid");
        MonitorManager.getInstance().removeMessageNote(uuId);
        //发送-接收总耗时
        calculateSend2ReceivedTime(uuId);
        // A missing, non-string or non-numeric messageId records 404004 and falls back to 0, which
        // later sends this ack down the failure path.
        try {
            msgId = Long.parseLong((String) JivePropertiesManager.getProperty(message, "messageId"));
        } catch (Exception ignore) {
            LogUtils.log2File("MessageParser", "AckMessageParser..... Property中的msgId没拿到，使用data中的msgId，" + ignore.toString());
            messagePacker.addAckStatus2List(AckStatus.CODE_404004);
            msgId = 0;
            IMLogDelegate.getLogInstance().receiveAck(uuId, ImMessageJsonUtils.getReceiveAckMessageParserFailed(uuId,"AckMessageParser..... Property中的msgId没拿到，" + ignore.toString()));
        }
        try {
            // A gmtCreate that fails the same way also records 404004 and becomes 0, but on its
            // own it does not mark the send as failed.
            gmtCreate = Long.parseLong((String) JivePropertiesManager.getProperty(message, "gmtCreate"));
        } catch (Exception ignore) {
            LogUtils.log2File("MessageParser", "AckMessageParser..... Property中的gmtCreate没拿到，使用data中的gmtCreate，" + ignore.toString());
            messagePacker.addAckStatus2List(AckStatus.CODE_404004);
            gmtCreate = 0;
            IMLogDelegate.getLogInstance().receiveAck(uuId, ImMessageJsonUtils.getReceiveAckMessageParserFailed(uuId,"AckMessageParser..... Property中的gmtCreate没拿到，" + ignore.toString()));
        }

        // Only chat-type stanzas change state. For other types the status codes above are recorded
        // and nothing else happens.
        if (message.getType() == Message.Type.chat) {
            IMLogDelegate.getLogInstance().receiveAck(uuId, ImMessageJsonUtils.getReceiveAckMessageInfo(uuId,msgId,gmtCreate));
            LogUtils.log2File("MessageParser", "AckMessageParser..... msgId=" + msgId);
            // The server id decides the outcome. msgId 0, including the fallback above, marks the
            // record failed. A value such as 1234 stores that id and gmtCreate and drops this
            // cid's fail mapping. The UI is then told -1 or 1 to match.
            if (msgId <= 0) {
                if (IMLogDelegate.getLogInstance().getChannelId() == IMLogChannel.SKYWALKING){
                    ImMessageSenderLog.onMessageSendFailed(uuId, 4);
                }
                IMLogDelegate.getLogInstance().sendMessageFailed(uuId, ImMessageJsonUtils.getMessageSendFailedByUUid(uuId)
                        , MonitorManager.getInstance().getErrorInfo(uuId, false, MessageSendErrorCode.getErrorMsgByCode(4)));
                // update storage
                RoomDatabase.getMessageSendDaoFact().processMessageImSendFail(uuId);
            } else {
                IMLogDelegate.getLogInstance().sendMessageSuccess(uuId, ImMessageJsonUtils.getMessageSendSuccessfulInfo(uuId,String.valueOf(msgId)));
                // update storage
                RoomDatabase.getMessageSendDaoFact().processMessageImSendSuccess(uuId, msgId, gmtCreate);
                RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMappingByUUid(uuId);
            }
            // 保存消息反馈
            AckLogManger.sInstance.addAck(uuId, String.valueOf(msgId));
            // notify send message ack
            SendMessageAckManager.INSTANCE.onReceiveAck(uuId, msgId, gmtCreate);
            // notify ui ,update message status
            NotifyMessageChangeManager.of().onNotifyMsgSendStatus(uuId, msgId, msgId <= 0 ? -1 : 1, gmtCreate, null);
        }
    }

    /**
     * The elapsed time is the current wall-clock time minus the send date stored for this cid; a
     * send date of 1000 read at 1500 logs 500. If the query emits no record, nothing is logged.
     */
    private void calculateSend2ReceivedTime(String uuId) {
        RoomDatabase.getMessageSendDaoFact().getMessageImToSend(uuId).subscribe(messageSend -> {
            long receivedTime = System.currentTimeMillis() - messageSend.getMsgSendDate();
            LogUtils.log2File("MessageParser", "AckMessageParser.....send2receivedTime = " + receivedTime);
            IMLogDelegate.getLogInstance().receiveAck(uuId, ImMessageJsonUtils.getReceiveAckMessageTime(uuId,String.valueOf(receivedTime)));
        });
    }
}
