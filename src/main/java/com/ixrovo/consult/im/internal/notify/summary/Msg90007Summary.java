package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

/**
 * Pre-consultation system message (90007): the "msg" of its JSON text.
 */
public class Msg90007Summary implements ISummary<NotifyMessageContext> {

    @Override
    public String summary(NotifyMessageContext context) {
        return JsonSummary.readField(context.getImMessage().msgText, "msg");
    }
}
