/*
 * Each instance pairs one msgType with one ISummary: handle matches the message's msgType exactly,
 * and summary delegates to the paired object. The Builder appends one parser per msgType. The
 * array overloads register the same summary object under every listed type.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.MessageSummaryParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary for the messages of one msgType.
 */
public class TypeMessageSummaryParser extends MessageSummaryParser {

    private final int msgType;

    private final ISummary<NotifyMessageContext> summary;

    public TypeMessageSummaryParser(int msgType, ISummary<NotifyMessageContext> summary) {
        this.msgType = msgType;
        this.summary = summary;
    }

    @Override
    public boolean handle(NotifyMessageContext context) {
        // A context whose message is null never matches, so summary is only reached for a real
        // message.
        return context.getImMessage() != null && context.getImMessage().msgType == msgType;
    }

    @Override
    public String summary(NotifyMessageContext context) {
        return summary.summary(context);
    }

    /**
     * Collects msgType to summary mappings in order; a fixed text stands for itself.
     */
    public static class Builder {

        private final List<MessageSummaryParser> parsers = new ArrayList<>();

        public Builder addSummary(int msgType, final String text) {
            // The fixed text is wrapped so that it returns the same string whatever the message.
            return addSummary(msgType, new FixedTextSummary(text));
        }

        public Builder addSummary(int msgType, ISummary<NotifyMessageContext> summary) {
            parsers.add(new TypeMessageSummaryParser(msgType, summary));
            return this;
        }

        public Builder addSummary(int[] msgTypes, String text) {
            return addSummary(msgTypes, new FixedTextSummary(text));
        }

        public Builder addSummary(int[] msgTypes, ISummary<NotifyMessageContext> summary) {
            // Example: {65000, 65001} with text "x" adds two parsers in that order, both holding
            // the one FixedTextSummary made for "x".
            for (int msgType : msgTypes) {
                addSummary(msgType, summary);
            }
            return this;
        }

        public List<MessageSummaryParser> build() {
            // The builder's own list is returned, not a copy, so later addSummary calls still
            // change it.
            return parsers;
        }
    }

    private static class FixedTextSummary implements ISummary<NotifyMessageContext> {
        private final String text;

        FixedTextSummary(String text) {
            this.text = text;
        }

        @Override
        public String summary(NotifyMessageContext context) {
            return text;
        }
    }
}
