/*
 * Stores each incoming message in the local database as an unread MessageSend. The message
 * continues down the parser chain only when storing succeeded or was not required. Offline copies
 * of the user's own messages that still have send-fail mapping rows are skipped without saving. A
 * failed insert adds ack status 404010 to the packer. For messages whose personId is not positive,
 * the highest message id is advanced both after success and after a failed insert.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

import java.util.List;

public class StoreMessageParser extends MessageParser<MessagePacker> {

    private MessageSend covert(ImMessage msg) {
        return ObjectMapper.objectToObjectFormat(msg, MessageSend.class);
    }

    private boolean isOffLineMessage(MessagePacker packer) {
        return 1 == packer.msgFromType();
    }

    private boolean isFromMyMsg(ImMessage msg,MessagePacker packer) {
        final long uid = ConsultImClient.get().getUserInfoProvider().userId();
        // A message counts as the user's own only when the sender id matches the current user and
        // the message carries a non-empty uuid.
        boolean isFromMy = uid == msg.getFromId() && !TextUtils.isEmpty(msg.getUuid());

        LogUtils.log2File("MessageParser", "StoreMessageParser is From My  msg"
                + " with uid=" + uid + ",fromId=" + msg.getFromId()
                + ",uuid=" + msg.getUuid() + ",isFromMyMsg=" + isFromMy);
        return isFromMy;
    }

    private boolean isSendingMsg(ImMessage msg,MessagePacker packer) {
        IMessageSendFailMappingDao sendFailMappingDao = RoomDatabase.getMessageSendFailMappingDaoFact();
        List<?> sendFailMappings = sendFailMappingDao.getMessageSendFailMappingByUUID(msg.getUuid());
        // Any fail-mapping row for the uuid marks the message as still being sent locally.
        boolean isSending = sendFailMappings != null && !sendFailMappings.isEmpty();

        LogUtils.log2File("MessageParser", "StoreMessageParser isSendingMsg"
                + " find data from db with size=" + (sendFailMappings == null ? 0 : sendFailMappings.size()) + ",isSendingMsg=" + isSending);
        return isSending;
    }

    private void logRecvMessage(ImMessage msg,MessagePacker packer) {
        IMLogDelegate.getLogInstance().receiveMessage(msg.msgId+"", ImMessageJsonUtils.getStoreMessageParserInfo(msg,packer));
    }

    private boolean saveMessage(ImMessage msg,MessagePacker packer) {
       // A zero previousMsgId is saved as 1; other values are kept.
       if(msg.previousMsgId == 0){
           msg.previousMsgId = 1;
       }
        LogUtils.log2File("MessageParser", "StoreMessageParser save msg" + " with MessagePacker=" + packer);

        // The checks short-circuit, so the database lookup runs only for offline messages sent by
        // this user. A skip here adds no ack status and does not move the max message id.
        if(isOffLineMessage(packer) && isFromMyMsg(msg,packer) && isSendingMsg(msg,packer)){
            LogUtils.log2File("MessageParser", "StoreMessageParser recv sending msg=" + msg.getUuid());
            return false;
        }
        boolean successed = RoomDatabase.getMessageSendDaoFact().addMessageIm(covert(msg));
        LogUtils.log2File("MessageParser", "StoreMessageParser saveMessage successed=" + successed);
        if (!successed) {  // 存储失败,记录失败回执状态
            packer.addAckStatus2List(AckStatus.CODE_404010);
            // The max id still moves past a message that failed to store, even though the chain
            // stops at this parser.
            if (msg.personId <= 0){
                updateMaxMessageId(msg.msgId);
            }
        }
        return successed;
    }



    @Override
    public void parser(MessagePacker packer) {

        ImMessage msg = packer.messageIm();
        boolean success = true;

        LogUtils.log2File("MessageParser", "StoreMessageParser... imMessage=" + msg);

        if (msg != null) {
            // When no save is needed, success stays true, so the max id update and the next parser
            // still run.
            if (packer.needSaveMessage()) {
                msg.readStatus = ImMessage.READ_STATUS_UNREAD;
                success = saveMessage(msg,packer);
                if (success) {
                    logRecvMessage(msg,packer);
                }
            }
        } else {
            // A packer without a message ends the chain here, with no max id update.
            success = false;
        }

        if (success) {
            // 更新最大离线消息ID
            if (msg.personId <= 0){
                updateMaxMessageId(msg.msgId);
            }
            preformNextParser(packer);
        }
    }
}
