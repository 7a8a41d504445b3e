/*
 * Publishes the notify message stored in the context as JSON in a global broadcast, and passes the
 * same intent to the client callback when one is set. For messages that are not offline, it then
 * may show an app-wide dialog. It also sends a local new-message broadcast carrying the chat and
 * message ids, which is mirrored to the callback in the same way. Both publishers read the shared
 * NotifyMessageContext, so its notify message and IM message must be filled in before this parser
 * runs.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.notify.MessageDialogWrapper;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.util.JsonMapper;
import com.ixrovo.im.core.xmpp.util.SystemUtils;

/**
 * 构建消息并分发的Parser
 *
 */
public class BuildAndNotifyMessageParser extends NotifyMessageParser<NotifyMessageContext> {

    /**
     * The dialog is shown only when the notify message asks for it, and the jump link is passed on
     * as is, with no null or empty check.
     */
    private void checkGlobalMessageDialog(NotifyMessageContext context) {
        NotifyMessage notifyMessage = context.getNotifyMessage();
        String jumpLink = notifyMessage.getMsgBoxJumpSchema();
        boolean isShowGlobalMessageDialog = notifyMessage.isShowGlobalMessageDialog();

        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser checkGlobalMessageDialog isShowGlobalMessageDialog="
                + isShowGlobalMessageDialog + ",----jumpLink=" + jumpLink);

        if (isShowGlobalMessageDialog) {
            MessageDialogWrapper.showMessageDialog(ApplicationWrapper.getAppContext(), jumpLink, context);
        }
    }

    /**
     * This method is public and static, so it can be called outside the parser chain. An empty
     * JSON result skips both the broadcast and the callback.
     */
    public static void onMessage2NotifyAndMsgBox(NotifyMessageContext context) {
        NotifyMessage notifyMessage = context.getNotifyMessage();
        String notifyMsgJson = JsonMapper.pojo2json(notifyMessage.build());
        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser onMessage2NotifyAndMsgBox notifyMsgJson=" + notifyMsgJson);
        if (!TextUtils.isEmpty(notifyMsgJson)) {
            final String msg2NotifyAndMsgBox = "ACTION_IM_MSG_NOTIFY";
            final String PARAM_PACKAGE = "extra_package_name";
            final String PARAM_MSG_JSON = "extra_im_msg_json";
            String packageName = SystemUtils.getPackageName(ApplicationWrapper.getAppContext());
            // The action is prefixed with the host package name: a package a.b gives
            // a.b.ACTION_IM_MSG_NOTIFY, so receivers must register for that full string.
            Intent intent = new Intent(packageName + "." + msg2NotifyAndMsgBox);
            intent.putExtra(PARAM_MSG_JSON, notifyMsgJson);
            intent.putExtra(PARAM_PACKAGE, packageName);
            // setPackage limits delivery to this app's own components.
            intent.setPackage(ApplicationWrapper.getAppContext().getPackageName());
            //发送一个全局的通知
            ApplicationWrapper.sendGlobalBroadcast(intent);

            // The callback receives the same intent that was broadcast, so it sees the same action
            // and extras.
            if (ConsultImClient.get().getMessageNotifyCallback() != null) {
                ConsultImClient.get().getMessageNotifyCallback().onMessage2NotifyAndMsgBox(intent);
            }
        }
    }

    /**
     * INTENT_EXTRA_PART is always 0 here, and chatId, msgId and fromType are copied straight from
     * the message.
     */
    private static void onNotifyNewMessage(ImMessage message) {
        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser onNotifyNewMessage");
        final String ACTION_IMMSG_SYNC_NEW_MSG = "INTENT_ACTION_ON_SYNC_NEW_MSG";
        final String INTENT_EXTRA_FROM_ID = "INTENT_EXTRA_FROM_ID";
        final String INTENT_EXTRA_MSG_ID = "INTENT_EXTRA_MSG_ID";
        final String INTENT_EXTRA_PART = "INTENT_EXTRA_PART";
        final String INTENT_EXTRA_FROM_TYPE = "intent_extra_msg_from_type";
        Intent intent = new Intent(ACTION_IMMSG_SYNC_NEW_MSG);
        intent.putExtra(INTENT_EXTRA_FROM_ID, message.chatId);
        intent.putExtra(INTENT_EXTRA_MSG_ID, message.msgId);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, message.fromType);
        intent.putExtra(INTENT_EXTRA_PART, 0);
        intent.setPackage(ApplicationWrapper.getAppContext().getPackageName());
        ApplicationWrapper.sendLocalBroadcast(intent);

        if (ConsultImClient.get().getMessageNotifyCallback() != null) {
            ConsultImClient.get().getMessageNotifyCallback().onNotifyNewMessage(intent);
        }
    }

    /**
     * The notify/msg-box broadcast goes out for every message, offline ones included. The dialog
     * and the new-message broadcast happen only when isOfflineMessage is false, and the dialog
     * check runs before the broadcast.
     */
    private void sendNotifyMessage(NotifyMessageContext context) {
        onMessage2NotifyAndMsgBox(context);
        if (!context.isOfflineMessage()) {
            //弹出全局的dialog
            checkGlobalMessageDialog(context);
            onNotifyNewMessage(context.getImMessage());
        }
    }

    @Override
    public void parser(NotifyMessageContext notifyMessageContext) {
        LogUtils.log2File("MessageNotifyManager", "BuildAndNotifyMessageParser... ");
        sendNotifyMessage(notifyMessageContext);

        // The next parser is invoked whether or not the JSON was empty or a dialog was shown.
        preformNextParser(notifyMessageContext);
    }
}
