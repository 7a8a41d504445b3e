/*
 * Fills the notify message's box code, time, count, type and extra payload from the IM message,
 * then calls preformNextParser.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

public class NotifyMessageDetailParser extends NotifyMessageParser<NotifyMessageContext> {

    /**
     * The method is protected so a subclass can remap types. Here actionType 4 maps to 2 and every
     * other value maps to 1.
     */
    protected int notifyMsgType(ImMessage message) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageDetailParser notifyMsgType actionType=" + message.actionType);
        return (message.actionType == 4) ? 2 : 1;
    }

    private void messageTypeParser(NotifyMessageContext context) {
        ImMessage message = context.getImMessage();

        // The code is the chatId, plus _personId when personId is positive: chatId 123 with
        // personId 45 gives 123_45, while personId 0 gives 123.
        StringBuffer msgCode = new StringBuffer();
        msgCode.append(message.chatId);
        if (message.personId > 0) {
            msgCode.append("_").append(message.personId);
        }

        // The whole IM message is serialized into extra_json. msg_count is 1 only for received
        // messages, so sent ones count 0.
        context.getNotifyMessage()
                .msg_box_code(msgCode.toString())
                .msg_box_event_info("")
                .extra_data(String.valueOf(message.personId))
                .extra_json(JsonUtil.objectToJson(message))
                .msg_time(message.msgSendDate)
                .msg_count(message.isReceivedMessage() ? 1 : 0)
                .msg_type(notifyMsgType(message));
    }

    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageDetailParser... ");
        messageTypeParser(context);
        preformNextParser(context);
    }
}
