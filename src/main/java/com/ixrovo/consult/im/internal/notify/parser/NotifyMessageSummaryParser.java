/*
 * Builds the notification summary through the loaded summary parsers and continues the chain only
 * when one of them produces non-empty text.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.MessageSummaryParserManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.notify.MessageSummaryParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.List;

public class NotifyMessageSummaryParser extends NotifyMessageParser<NotifyMessageContext> {

    /**
     * Only the first parser whose handle returns true is asked for a summary, and if that summary
     * is empty the loop stops without trying later parsers. The method returns false for an empty
     * list or when no parser handles the context.
     */
    private boolean parserSummary(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageSummaryParser... ");
        List<MessageSummaryParser> parsers = (List<MessageSummaryParser>) (List) MessageSummaryParserManager.get().load();
        for (MessageSummaryParser parser : parsers) {
            if (parser.handle(context)) {
                String summary = parser.summary(context);
                if (!TextUtils.isEmpty(summary)) {
                    updateSummary(context, summary);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void updateSummary(NotifyMessageContext context, String summary) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageSummaryParser msg_summary summary=" + summary);
        // getOrCreateNotifyMessage lets the summary be stored even if the context has no notify
        // message yet.
        context.getOrCreateNotifyMessage().msg_summary(summary);
    }

    @Override
    public void parser(NotifyMessageContext context) {
        // When no summary was produced, preformNextParser is skipped, so processing ends at this
        // parser.
        if (parserSummary(context)) {
            preformNextParser(context);
        } else {
            LogUtils.log2File("MessageNotifyManager", "NotifyMessageSummaryParser summary is null Parser end");
        }
    }
}
