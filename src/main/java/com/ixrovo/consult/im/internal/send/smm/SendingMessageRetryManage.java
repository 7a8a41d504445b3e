/*
 * Resends stored messages whose send date is older than the configured timeout, each time
 * retrySendingMessageWhenConnected runs. A lazily created singleton owns an inner chat client and
 * registers it with the client register. It also listens on that client for send-status
 * notifications. Each resent message's uuid is cached in a concurrent map before sending and
 * removed when a status for that uuid arrives, so later calls skip messages still in flight.
 * onUserLogout empties that cache without touching stored rows.
 */
package com.ixrovo.consult.im.internal.send.smm;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.DefaultImMessageChangeListener;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.consult.im.internal.BaseConsultChatClient;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.SendMessageWrapper;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 正在发送中的消息重发管理器
 */
public class SendingMessageRetryManage {

    /**
     * The instance is built on the first get(), and building it registers the inner client.
     * ConsultImClient must therefore be usable before the first call.
     */
    private static Singleton<SendingMessageRetryManage> sDefault = new Singleton<SendingMessageRetryManage>() {
        @Override
        protected SendingMessageRetryManage create() {
            return new SendingMessageRetryManage();
        }
    };

    /**
     * Keyed by uuid. The retry loop adds entries and the status listener removes them, so a
     * concurrent map lets both run without an extra lock.
     */
    private final Map<String, MessageSend> mSendingMessage = new ConcurrentHashMap<>();

    private final JustSenderClientImpl mSenderClient;

    /**
     * 单例
     *
     * @return {@link SendingMessageRetryManage}
     */
    public static SendingMessageRetryManage get() {
        return sDefault.get();
    }

    private SendingMessageRetryManage() {
        mSenderClient = new JustSenderClientImpl();
        ConsultImClient.get().getChatClientRegister().addConsultChatClient(mSenderClient);
        mSenderClient.setMessageListener(new DefaultImMessageChangeListener() {
            @Override
            public void onNotifyMsgSendStatus(@Nullable String uuid, long chatId, int status,
                                              long msgId) {
                // Every status value removes the entry, so after any reported outcome the uuid
                // becomes eligible again on the next retry pass.
                mSendingMessage.remove(uuid);
                String logMessage = "remove msg to cache uuid=" + uuid + ",status=" + status;
                LogUtils.log2File("SendingMessageRetryManage", logMessage);
            }
        });
    }

    private boolean isMessageIsSendingNow(MessageSend messageSend) {
        return mSendingMessage.containsKey(messageSend.uuid);
    }

    /**
     * Example: with maxTimeOut 30000 and a current time of 100000, only messages whose msgSendDate
     * is before 70000 qualify.
     */
    private boolean isOverMaxResendTime(MessageSend messageSend) {
        return messageSend.msgSendDate < (System.currentTimeMillis()
                - ConsultImClient.get().getMessageReSendConfigProvider().maxTimeOut());
    }

    //重试发消息
    public class JustSenderClientImpl extends BaseConsultChatClient {
        /**
         * Fetched once, when the singleton is constructed.
         */
        private MessageSender mMessageSender;

        public JustSenderClientImpl() {
            this.mMessageSender = ConsultImClient.get().getMessageSender();
        }

        @Override
        public void sendMessage(Message message) {
            //发送消息等待回调
            mMessageSender.sendMessage(new SendMessageWrapper(message, this, 0));
        }
    }

    /**
     * 退出登录调用，清除任务队列内容
     */
    public void onUserLogout() {
        // Without this, uuids cached in one session would keep blocking resends in the next.
        mSendingMessage.clear();
    }

    /**
     * websocket连接上之后调用
     */
    public void retrySendingMessageWhenConnected() {
        LogUtils.log2File("SendingMessageRetryManage", "SendingMessageRetryManage retrySendingMessageWhenConnected");
        UserInfoProvider userInfoProvider = ConsultImClient.get().getUserInfoProvider();
        // With no user provider, or a user id of 0 or less, nothing is resent.
        if (userInfoProvider == null) {
            return;
        }
        if (userInfoProvider.userId() <= 0) {
            return;
        }
        // Only the rows the DAO returns for status 2 are candidates.
        List<MessageSend> messageSends = RoomDatabase.getMessageSendDaoFact()
                .getMessageSendByStatus(2);

        if (messageSends != null && messageSends.size() > 0) {
            for (MessageSend messageSend : messageSends) {
                // Skips a message already resent and still waiting for its status callback.
                if (isMessageIsSendingNow(messageSend)) {
                    continue;
                }
                if (isOverMaxResendTime(messageSend)) {
                    //隔了一段时间还是正在发送状态，重新发送
                    try {
                        // The new send date is stored before sending. This restarts the timeout
                        // window, so the row is not picked again until maxTimeOut has passed once
                        // more.
                        messageSend.msgSendDate = System.currentTimeMillis();
                        RoomDatabase.getMessageSendDaoFact().update(messageSend);
                        ImMessage resendMessage = ObjectMapper.objectToObjectFormat(messageSend, ImMessage.class);
                        resendMessage.resendFlag = 1;
                        resendMessage.fromType = 1;
                        resendMessage.setSourFrom("AutoAct");
                        // The uuid is cached before sending, so a status callback that arrives
                        // quickly finds an entry to remove.
                        mSendingMessage.put(messageSend.uuid, messageSend);
                        String logMessage = "add msg to cache uuid=" + messageSend.uuid;
                        LogUtils.log2File("SendingMessageRetryManage", logMessage);
                        mSenderClient.sendMessage(resendMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
