package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.msg.SortMessagePacker;

/**
 * Head of the sort chain: the later steps index the first and last message, so an empty page
 * stops here unchanged.
 */
public class MessagePackerSortParser extends Parser<SortMessagePacker> {

    @Override
    public void parser(SortMessagePacker data) {
        if (data.getMessageSort() == null || data.getMessageSort().getMessageSends() == null
                || data.getMessageSort().getMessageSends().isEmpty()) {
            return;
        }
        preformNextParser(data);
    }
}
