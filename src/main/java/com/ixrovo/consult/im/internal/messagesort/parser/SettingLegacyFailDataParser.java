/*
 * Loads legacy fail records in the range bounded by the _ids of the page's first and last
 * messages, and stores them on the MessageSort for MessageSortLegacyFailDataParser further down
 * the chain.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class SettingLegacyFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker data) {
        parserSummary(data);
        preformNextParser(data);
    }

    private void parserSummary(SortMessagePacker data) {
        MessageSort messageSort = data.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        messageSort.getMessageSendFailMappings();
        // The message list must be non-empty, because both range bounds come from its first and
        // last entries.
        List<MessageSend> fails = RoomDatabase.getMessageSendDaoFact().getMessageImFailByImIds(data.getChatId(),
                messageSends.get(0)._id,messageSends.get(messageSends.size() - 1)._id,data.getPatientId());
        messageSort.setMessageSendFailOlds(fails);
    }
}
