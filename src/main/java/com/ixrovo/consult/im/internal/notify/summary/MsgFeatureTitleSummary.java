package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

/**
 * The "title" of the message's feature JSON (card messages carry their title there).
 */
public class MsgFeatureTitleSummary implements ISummary<NotifyMessageContext> {

    @Override
    public String summary(NotifyMessageContext context) {
        return JsonSummary.readField(context.getImMessage().feature, "title");
    }
}
