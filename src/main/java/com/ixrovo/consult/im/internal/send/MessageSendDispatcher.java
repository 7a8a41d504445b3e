/*
 * Routes each send by wrapper type: IM wrappers go to an ImMessageSender and ACK wrappers to an
 * AckMessageSender, each created on first use and kept in a volatile field. For a new IM message
 * (not a resend), it also caches sender info parsed from the message and triggers the message
 * notification, both after the send is handed off. onDestroy destroys and clears both senders, so
 * the next send builds fresh ones. onUserLogout forwards the logout without clearing them.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ext.cache.UserManager;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.internal.send.parser.FeatureParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

/**
 * 消息发送代理类
 */
public class MessageSendDispatcher implements MessageSender {

    protected volatile MessageSender mImMessageSender;
    protected volatile MessageSender mAckMessageSender;

    public MessageSendDispatcher() {
        LogUtils.log2File("MessageSend", "MessageSendDispatcher creat");
    }

    @Override
    public void onDestroy() {
        if (this.mImMessageSender != null)
            this.mImMessageSender.onDestroy();
        this.mImMessageSender = null;

        if (this.mAckMessageSender != null)
            this.mAckMessageSender.onDestroy();
        this.mAckMessageSender = null;
    }

    @Override
    public void onUserLogout() {
        if (this.mImMessageSender != null)
            this.mImMessageSender.onUserLogout();

        if (this.mAckMessageSender != null)
            this.mAckMessageSender.onUserLogout();
    }

    @Override
    public void sendMessage(SendMessageWrapper wrapper) {

        if (wrapper == null) return;

        // Type strings other than IM and ACK are ignored silently, as is a null wrapper.
        switch (wrapper.type()) {
            case "IM":
                sendImMessage(wrapper);
                LogUtils.log2File("MessageSend","Send IM message:"+wrapper.toString());
                break;

            case "ACK":
                sendAckMessage(wrapper);
                LogUtils.log2File("MessageSend","Send Act message:"+wrapper.toString());
                break;
            default:
                break;
        }
    }

    private void sendAckMessage(SendMessageWrapper wrapper) {
        if (mAckMessageSender == null) {
            mAckMessageSender = new AckMessageSender();
        }

        mAckMessageSender.sendMessage(wrapper);
    }

    private void sendImMessage(SendMessageWrapper wrapper) {
        if (mImMessageSender == null) {
            mImMessageSender = new ImMessageSender();
        }

        // Runs before the user update and notification; ImMessageSender only queues the task, so
        // those steps proceed before the message is actually sent.
        mImMessageSender.sendMessage(wrapper);

        updateImUser(wrapper.message);

        if (wrapper.message instanceof ImMessage) {
            if (!((ImMessage) wrapper.message).isReSend) {
                ConsultImClient.get().getMessageNotifyManager().preformMessageNotify((ImMessage) wrapper.message);
                LogUtils.log2File("MessageSend","MessageSendDispatcher sendImMessage preformMessageNotify");
            }
        }
    }

    /**
     * Skips resends, so user info is written once per new message; FeatureParser turns the message
     * into a UserBasicInfo, which is then saved or updated.
     */
    private void updateImUser(Message message) {
        if (message instanceof ImMessage) {
            ImMessage imMessage = (ImMessage) message;
            if (!imMessage.isReSend) {
                FeatureParser parser = new FeatureParser();
                UserBasicInfo basicInfo = parser.parser(imMessage);
                UserManager.get().saveOrUpdate(basicInfo);
                LogUtils.log2File("MessageSend","MessageSendDispatcher updateImUser UserBasicInfo:"+basicInfo);
            }
        }
    }


}
