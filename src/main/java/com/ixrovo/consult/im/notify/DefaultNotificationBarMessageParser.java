/*
 * Decides whether an incoming message should raise a notification-bar entry, records that answer
 * on the context's NotifyMessage, and then always passes the context on. Messages with userType 1
 * never notify. actionType 4 messages notify only while the app is not in the foreground. Other
 * messages arriving while the app is in the foreground with the screen on are decided by
 * isShowGlobalMessage, which can set an in-app dialog flag instead.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ConsultingStateConfig;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.notify.CallbackWhiteMessageManager;
import com.ixrovo.consult.im.msg.ImMessage;

/**
 * 是否展示消息通知
 */
public final class DefaultNotificationBarMessageParser extends NotifyMessageParser<NotifyMessageContext> {

    /**
     * 是否支持消息通知
     */
    private boolean isSupportMessage(int type, int subType) {
        return CallbackWhiteMessageManager.get().isSupportMessage(type, subType);
    }

    protected boolean isCustomServicePage() {
        return ConsultImClient.get().getConsultingStateConfig().isCustomServicePage();
    }

    /**
     * Returns false on every path, so a foreground message never gets a notification-bar entry.
     * Its only effect is to set show_global_message_dialog. That happens when msgType 10071 has no
     * matching consult state for fromId and personId, or another type arrives off the RN
     * consulting page. The whitelist, which receives msgType as its subType, must also accept the
     * pair.
     */
    protected boolean isShowGlobalMessage(NotifyMessageContext context, ImMessage imMessage) {
        ConsultingStateConfig config = ConsultImClient.get().getConsultingStateConfig();
        if (10071 == imMessage.msgType) {
            if (config.existSameConsultStateInfo(String.valueOf(imMessage.fromId), String.valueOf(imMessage.personId))) {
                return false;
            }
        } else {
            if (config.isRNConsultingPage()) {
                return false;
            }
        }
        if (!isSupportMessage(imMessage.type, imMessage.msgType)) {
            return false;
        }
        context.getNotifyMessage().show_global_message_dialog(true);
        return false;
    }

    protected boolean isUserSend(ImMessage imMessage) {
        return 1 == imMessage.userType;
    }

    protected boolean showNotifyMsg(NotifyMessageContext context) {
        ImMessage imMessage = context.getImMessage();
        if (isUserSend(imMessage)) {
            return false ;
        }
        if (4 == imMessage.actionType) {
            return !ConsultImClient.get().getConsultingStateConfig().isForeground();
        }
        if (ConsultImClient.get().getConsultingStateConfig().isForeground() && Utils.isScreenOn()) {
            return isShowGlobalMessage(context, imMessage);
         }
        return true;
    }

    @Override
    public void parser(NotifyMessageContext context) {
        // Expects the context to already carry a NotifyMessage, for example one made by
        // getOrCreateNotifyMessage. Unlike the range filter, this parser always continues the
        // chain.
        context.getNotifyMessage().is_show_notify_msg(showNotifyMsg(context));
        preformNextParser(context);
    }
}
