/*
 * Runs as the final step of the chain for each packet that gets this far. It acks the packet,
 * pushes the new message to UI listeners, writes a receive log entry, and hands the message to the
 * notify manager when one is present. It never calls a next parser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

public class NotificationMessageParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker messagePacker) {
        LogUtils.log2File("MessageParser", "NotificationMessageParser... ");
        // The ack is sent before listeners, logging and system notification run.
        sendAckMessage(messagePacker);
        preformNewMessage(messagePacker);//收到新消息
        logMessage(messagePacker);

        // The notify manager comes from the parser context set up by MessageParserManager, and
        // when it is null the notification step is skipped.
        MessageNotifyManager messageNotifyManager = mParserContext.mMessageNotifyManager;
        if (messageNotifyManager != null) {
            messageNotifyManager.preformMessageNotify(messagePacker.messageIm());
        }
    }

    private void logMessage(MessagePacker packer) {
        ImMessage imMessage = packer.messageIm();
        // The message id is turned into a string to key the log entry.
        IMLogDelegate.getLogInstance().receiveMessage(imMessage.msgId + "", ImMessageJsonUtils.getNotificationMessageParserInfo(imMessage, packer));
    }

    /**
     * 发送收到新消息, 通知更新summary等ui的回调
     */

    private void preformNewMessage(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "NotificationMessageParser preformNewMessage recv msg parser with msg out ---------------" + packer);
        ImMessage imMessage = packer.messageIm();
        // Listeners are called only for a non-null message whose packer allows UI delivery. Each
        // listener is called synchronously on the parsing thread.
        if (imMessage != null && packer.isSendMessageToUi()) {
            NotifyMessageChangeManager notifyManager = new NotifyMessageChangeManager();
            for (ImMessageChangeListener listener : notifyManager.getImMessageChangeListener()) {
                listener.onNotifyNewMessageSync(imMessage);
            }
        }
    }
}
