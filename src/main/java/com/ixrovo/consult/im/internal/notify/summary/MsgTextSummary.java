/*
 * Returns the raw message text as the summary and substitutes a fixed default only when that text
 * is null or empty.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

/**
 * The message's own text; the given default when the text is empty.
 */
public class MsgTextSummary implements ISummary<NotifyMessageContext> {

    private final String defaultText;

    /**
     * With no default given, an empty text gives a null summary.
     */
    public MsgTextSummary() {
        this(null);
    }

    public MsgTextSummary(String defaultText) {
        this.defaultText = defaultText;
    }

    @Override
    public String summary(NotifyMessageContext context) {
        String text = context.getImMessage().msgText;
        // TextUtils.isEmpty treats null and "" alike, so both get the default.
        return TextUtils.isEmpty(text) ? defaultText : text;
    }
}
