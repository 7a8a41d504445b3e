/*
 * Stops the parser chain for any message whose fromId, toId or chatId lies in 10000..10909, both
 * ends included (10909 stops, 10910 passes); all other messages go on to the next parser.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.msg.ImMessage;

/**
 * 过滤掉 fromId、toId 或 chatId 落在 10000~10909 之间的消息
 */
public final class DefaultMessageBetween10000And10909Filter extends NotifyMessageParser<NotifyMessageContext>  {
    @Override
    public void parser(NotifyMessageContext context) {
        ImMessage imMessage = context.getImMessage();
        if (isBetween(imMessage.fromId) || isBetween(imMessage.toId) || isBetween(imMessage.chatId)) {
            return;
        }
        preformNextParser(context);
    }

    private boolean isBetween(long value) {
        return value >= 10000 && value <= 10909;
    }
}
