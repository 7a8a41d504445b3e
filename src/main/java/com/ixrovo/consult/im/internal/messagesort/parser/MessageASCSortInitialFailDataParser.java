/*
 * Prepends failed sends found just before the first message of a sorted page, as the last step of
 * the ascending chain. The page's message list must be non-empty, because the _id of its first
 * entry bounds every query made here.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessageASCSortInitialFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker data) {
        parserSummary(data);
        preformNextParser(data);
    }

    private void parserSummary(SortMessagePacker data) {
        MessageSort messageSort = data.getMessageSort();
        // A start id of zero or less means there is no lower bound, so the query runs from _id 0
        // up to the first message.
        if(data.getStartId() <= 0){
            initialFailDateSort(data, messageSort,null);
        } else {
            MessageSend activeStartMsg = RoomDatabase.getMessageSendDaoFact().getMessageSendByLargeMsgId(
                    data.getStartId(),data.getPatientId());
            // Fail records are fetched only when there is a gap. With a first _id of 50 and a
            // start message _id of 49, nothing is added; with 40, the range from 40 to 50 is
            // queried. If no start message is found, nothing is added.
            if(activeStartMsg != null && messageSort.getMessageSends().get(0)._id - 1 != activeStartMsg._id) {
                initialFailDateSort(data,messageSort, activeStartMsg);
            }
        }
    }

    /**
     * preform initial fail send
     *
     * @param activeStartMsg message bounding the start of the query range, or null for no lower bound
     */
    private void initialFailDateSort(SortMessagePacker packer,MessageSort messageSort, MessageSend activeStartMsg) {
       List<MessageSend> list =  messageSort.getMessageSends();
       List<MessageSend> data = RoomDatabase.getMessageSendDaoFact()
               .getMessageImFailByImIdsCom(packer.getChatId(),activeStartMsg == null ? 0 : activeStartMsg._id,
                       messageSort.getMessageSends().get(0)._id,packer.getPatientId());
        // Inserting each record at index 0 leaves the query result reversed ahead of the page, so
        // [a, b, c] becomes c, b, a.
        for(int k = 0; k < data.size(); ++ k){
            list.add(0, data.get(k));
        }
    }
}
