/*
 * Adds failed sends around a sorted page as the last step of the chain. First it adds those
 * between the page's last message and the message found by the start id. Then, for pages with
 * fewer than 20 entries, it adds initial fail records ahead of the first message.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessageSortInitialFailDataParser extends Parser<SortMessagePacker> {

    @Override
    public void parser(SortMessagePacker data) {
        parserSummary(data);
        preformNextParser(data);
    }

    private void parserSummary(SortMessagePacker data) {
        MessageSort messageSort = data.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        MessageSend activeEndMsg = RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(
                data.getStartId(), data.getPatientId());
        // The lookup runs even when the start id is zero or less. Merging needs a positive id, a
        // found message and a gap: a last _id of 30 with an end _id of 31 adds nothing.
        if(activeEndMsg != null && data.getStartId() > 0 && messageSort.getMessageSends()
                .get(messageSends.size()-1)._id + 1 != activeEndMsg._id){
            List<MessageSend> list = RoomDatabase.getMessageSendDaoFact()
                    .getMessageImFailByImIds(data.getChatId(),messageSort.getMessageSends()
                            .get(messageSends.size()-1)._id,activeEndMsg._id, data.getPatientId());
            // Walking the result backwards while appending puts it at the tail in reverse query
            // order.
            for(int i = list.size() - 1; i > -1; -- i){
                messageSends.add(messageSends.size(),list.get(i));
            }
        }
        if(messageSort.getMessageSends().size() >= 20)return;
        List<MessageSend> initialFailMessages = RoomDatabase.getMessageSendDaoFact().getInitialMessageFail(data.getChatId(),
                messageSends.get(0)._id,data.getPatientId());
        // Prepending at index 0 one by one reverses the order of initialFailMessages. This assumes
        // messageSends is non-empty.
        for(int k = 0; k < initialFailMessages.size(); ++ k){
            messageSends.add(0, initialFailMessages.get(k));
        }
    }
}
