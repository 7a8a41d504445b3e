/*
 * Loads fail mappings for the msgId range from the page's first to last message and stores them on
 * the MessageSort. MessageSortNewFialMappingParser reads them later in the chain, and since this
 * parser runs first, that merge sees this page's mappings.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class SettingNewFailMappingDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker data) {
        parserSummary(data);
        preformNextParser(data);
    }

    private void parserSummary(SortMessagePacker data){
        MessageSort messageSort = data.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        messageSort.setMessageSendFailMappings(RoomDatabase.getMessageSendFailMappingDaoFact()
                .getMessageImFailMappingsByImIds(messageSends.get(0).msgId,messageSends.get(messageSends.size() - 1).msgId));
    }
}
