package com.ixrovo.consult.im;

import com.ixrovo.consult.im.notify.MessageSummaryParser;

import java.util.List;

/**
 * Lets the host app add or change the parsers that write a notification's summary line.
 */
public interface NotifyMessageSummaryParserProvider {
    void provider(List<MessageSummaryParser> messageSummaryParsers);
}
