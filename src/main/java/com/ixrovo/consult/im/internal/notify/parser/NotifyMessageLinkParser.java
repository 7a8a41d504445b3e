/*
 * Computes the notification's jump link and stores it as msg_box_jump_schema before calling the
 * next parser.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.notify.DefaultMessageLinkParser;
import com.ixrovo.consult.im.notify.MessageLinkParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

/**
 * 根据type格式化跳转的链接
 *
 */
public class NotifyMessageLinkParser extends NotifyMessageParser<NotifyMessageContext> {

    /**
     * The client may register its own MessageLinkParser. When none is set, a new
     * DefaultMessageLinkParser is created on each call, and whatever link it returns is stored,
     * even null or empty.
     */
    private void parserLink(NotifyMessageContext context) {
        MessageLinkParser linkParser = ConsultImClient.get().getMessageLinkParser();
        if (linkParser == null) {
            linkParser = new DefaultMessageLinkParser();
        }
        String link = linkParser.parseLink(context);
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageLinkParser parserLink msg_box_jump_schema link=" + link);
        context.getNotifyMessage().msg_box_jump_schema(link);
    }

    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageLinkParser... ");
        parserLink(context);
        preformNextParser(context);
    }
}
