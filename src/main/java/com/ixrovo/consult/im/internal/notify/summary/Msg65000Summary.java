/*
 * Both fields are read from the same JSON message text with JsonSummary.readField.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

/**
 * Common card (65000): the card's "title", else its "content".
 */
public class Msg65000Summary implements ISummary<NotifyMessageContext> {

    @Override
    public String summary(NotifyMessageContext context) {
        String text = context.getImMessage().msgText;
        String title = JsonSummary.readField(text, "title");
        // An empty or missing title falls back to "content", which can itself be null when the
        // text has no such field or is not JSON.
        return TextUtils.isEmpty(title) ? JsonSummary.readField(text, "content") : title;
    }
}
