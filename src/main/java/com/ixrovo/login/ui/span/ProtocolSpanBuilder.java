/*
 * Turns an agreement text into a SpannableString in which chosen protocol titles can be clicked.
 * Callers queue titles with addSpan or addClickSpan, may set a listener, then call build. build
 * looks each title up in the raw text and attaches one ClickableSpan where it first occurs. A
 * click marks a MultiClickTextView as hit, then passes the title and its type to the listener.
 */
package com.ixrovo.login.ui.span;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes protocol titles inside an agreement text clickable. Each span covers the first place its
 * title occurs; a click reports the title and its protocol type to the listener.
 */
public class ProtocolSpanBuilder {
    private static final int DEFAULT_COLOR = 0xFF4A90F6;

    private final Context context;
    private final String raw;
    private final List<Item> items = new ArrayList<>();
    private ProtocolSpanListener listener;

    private static final class Item {
        final String text;
        final int type;
        final int color;

        Item(String text, int type, int color) {
            this.text = text;
            this.type = type;
            this.color = color;
        }
    }

    public ProtocolSpanBuilder(Context context, String raw) {
        this.context = context;
        // A null text becomes empty, so build never calls indexOf on null; with an empty text no
        // title is found and no span is set.
        this.raw = raw == null ? "" : raw;
    }

    public ProtocolSpanBuilder addSpan(String text, int type) {
        items.add(new Item(text, type, DEFAULT_COLOR));
        return this;
    }

    public ProtocolSpanBuilder addClickSpan(String text, int type, int colorRes) {
        // The colour resource is resolved here, once, while addSpan stores the default colour
        // value as it is.
        items.add(new Item(text, type, ContextCompat.getColor(context, colorRes)));
        return this;
    }

    public void setOnSpanClickListener(ProtocolSpanListener listener) {
        this.listener = listener;
    }

    public CharSequence build() {
        SpannableString ss = new SpannableString(raw);
        for (final Item item : items) {
            // Null or empty titles are skipped, since an empty title would match at index 0 and
            // give a span of length zero.
            if (item.text == null || item.text.isEmpty()) {
                continue;
            }
            // Only the first match gets a span: for raw "read A and A" and title "A", start is 5
            // and end 6, and the second A stays plain.
            int start = raw.indexOf(item.text);
            if (start < 0) {
                continue;
            }
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The widget is told that this touch hit a link before the listener runs.
                    if (widget instanceof MultiClickTextView) {
                        ((MultiClickTextView) widget).setLinkHit(true);
                    }
                    // The listener is read at click time, so one set after build still receives
                    // the clicks.
                    if (listener != null) {
                        listener.onSpanClick(item.text, item.type);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(item.color);
                    ds.setUnderlineText(false);
                }
            }, start, start + item.text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
