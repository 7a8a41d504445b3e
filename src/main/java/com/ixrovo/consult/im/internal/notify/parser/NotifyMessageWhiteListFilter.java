/*
 * Drops type 5 messages whose msgType is not in the loaded whitelist, and passes every other
 * message on via preformNextParser.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import com.ixrovo.consult.im.internal.notify.NotifyMessageWhiteListManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.List;

/**
 * 消息通知的filter，在白名单之内的才处理，其余的直接丢弃
 *
 */
public class NotifyMessageWhiteListFilter extends NotifyMessageParser<NotifyMessageContext> {
    /**
     * Because of the short-circuit check below, this is called only for type 5 messages, and it
     * loads the list again on each call.
     */
    private List<Integer> getWhiteList() {
        return (List) NotifyMessageWhiteListManager.get().load();
    }

    @Override
    public void parser(NotifyMessageContext notifyMessageContext) {
        LogUtils.log2File("MessageNotifyManager",
                "NotifyMessageWhiteListFilter... type=" + notifyMessageContext.getImMessage().type
                        + ",----msgType=" + notifyMessageContext.getImMessage().msgType);

        //1。白名单响应
        if(5 == notifyMessageContext.getImMessage().type
                && !getWhiteList().contains(notifyMessageContext.getImMessage().msgType)) {
            // Returning here without calling preformNextParser drops the message from further
            // processing.
            return;
        }

        preformNextParser(notifyMessageContext);
    }
}
