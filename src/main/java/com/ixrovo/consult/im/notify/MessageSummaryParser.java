/*
 * Adapts a summary producer to the INotification chain: convert returns summary(context), and each
 * subclass uses handle to choose which messages it covers.
 */
package com.ixrovo.consult.im.notify;

public abstract class MessageSummaryParser implements ISummary<NotifyMessageContext>, INotification<String, NotifyMessageContext> {

    @Override
    public String convert(NotifyMessageContext context) {
        return summary(context);
    }

    @Override
    public abstract boolean handle(NotifyMessageContext context);

    @Override
    public abstract String summary(NotifyMessageContext context);
}
