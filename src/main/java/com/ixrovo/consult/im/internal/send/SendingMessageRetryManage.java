/*
 * Resends stored messages whose send record has status 2, once a connection is available.
 * retrySendingMessageWhenConnected acts only when a user with a positive id is present. Records
 * sent within the last minute are skipped. Each remaining record gets its send date stamped to now
 * and saved, is mapped to an ImMessage marked as a resend, and is handed through a
 * JustSenderClientImpl to the client's MessageSender. One shared instance is reached through
 * get().
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.consult.im.internal.BaseConsultChatClient;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

import java.util.List;

public class SendingMessageRetryManage {

    /**
     * create supplies the one instance that sDefault hands out from get().
     */
    private static Singleton<SendingMessageRetryManage> sDefault = new Singleton<SendingMessageRetryManage>() {
        @Override
        protected SendingMessageRetryManage create() {
            return new SendingMessageRetryManage();
        }
    };

    public static SendingMessageRetryManage get() {
        return sDefault.get();
    }

    private SendingMessageRetryManage() {

    }

    public void retrySendingMessageWhenConnected() {
        LogUtils.log2File("SendingMessageRetryManage",
                "SendingMessageRetryManage retrySendingMessageWhenConnected");
        UserInfoProvider userInfoProvider = ConsultImClient.get().getUserInfoProvider();
        if (userInfoProvider != null && userInfoProvider.userId() > 0) {
            // One sender client serves every record in this pass.
            JustSenderClientImpl senderClient = new JustSenderClientImpl();
            List<com.ixrovo.consult.im.internal.room.entity.MessageSend> messageSending = RoomDatabase
                    .getMessageSendDaoFact().getMessageSendByStatus(2);
            if (messageSending != null && messageSending.size() > 0) {
                for (com.ixrovo.consult.im.internal.room.entity.MessageSend messageImToSend : messageSending) {
                    // Skips anything sent in the last 60000 ms. With now at 100000, a record dated
                    // 50000 is skipped (50000 >= 40000), while one dated 30000 is resent.
                    if (messageImToSend.msgSendDate >= System.currentTimeMillis() - 1 * 60 * 1000) {
                        continue;
                    }
                    // A failure on one record is swallowed so the remaining records are still
                    // tried.
                    try {
                        // The new date is saved before sending, so a second call within a minute
                        // skips this record.
                        messageImToSend.msgSendDate = System.currentTimeMillis();
                        RoomDatabase.getMessageSendDaoFact().update(messageImToSend);
                        ImMessage sendMessge = ObjectMapper
                                .objectToObjectFormat(messageImToSend, ImMessage.class);
                        sendMessge.resendFlag = 1;
                        sendMessge.fromType = 1;

                        senderClient.sendMessage(sendMessge);
                    } catch (Exception e) {

                    }

                }
            }
        }
    }


    public class JustSenderClientImpl extends BaseConsultChatClient {

        /**
         * Captured once from ConsultImClient when the client is built.
         */
        private MessageSender mMessageSender = ConsultImClient.get().getMessageSender();

        @Override
        public void sendMessage(Message message) {
            // Wraps the message with this client as its chat client before handing it to the
            // shared sender.
            mMessageSender.sendMessage(new SendMessageWrapper(message, this, 0));
        }
    }
}
