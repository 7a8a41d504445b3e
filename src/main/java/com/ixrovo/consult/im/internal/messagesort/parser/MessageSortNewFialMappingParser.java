/*
 * Inserts failed sends described by fail mappings into the page's message list. Each send is
 * loaded by the mapping's _imid and tagged with the mapping's _id. A first pass anchors each
 * mapping by matching its previousMsgId to an exact msgId. A second pass places the leftover
 * mappings by scanning the list from its tail.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageSortNewFialMappingParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker data) {
        parserSummary(data);
        preformNextParser(data);
    }

    private void parserSummary(SortMessagePacker data) {
        MessageSort messageSort = data.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        List<MessageSendFailMapping> failMappings = messageSort.getMessageSendFailMappings();
        if(failMappings == null)return;

        List<MessageSendFailMapping> mappingList = new ArrayList<>();
        mappingList.addAll(failMappings);
        // This is the size the list would reach if every mapping produced an insert. Unmatched
        // mappings or deleted mappings leave the list short of it, which triggers the second pass.
        int target = failMappings.size() + messageSends.size();
        for(MessageSendFailMapping failMapping : failMappings){
            for(int k = 0; k < messageSends.size(); ++ k){
                MessageSend item = messageSends.get(k);
                if(item.msgId != 0 && failMapping.previousMsgId == item.msgId){
                    MessageSend failSend = RoomDatabase.getMessageSendDaoFact().getMessageImsById(failMapping._imid);
                    failSend.failMappingId = failMapping._id;
                    // Sends with status 1 or 3 are not inserted; instead their mapping row is
                    // deleted by its msgId. In both cases the mapping counts as handled and leaves
                    // mappingList.
                    if(failSend.status != 1
                            && failSend.status != 3){
                        messageSends.add(k + 1, failSend);
                    } else {
                        RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMapping(failMapping.msgId);
                    }
                    mappingList.remove(failMapping);
                    break;
                }
            }
        }
        if(messageSends.size() < target){
            // Leftover mappings are processed in the reverse of their query order.
            Collections.reverse(mappingList);
            for(MessageSendFailMapping failMapping : mappingList){
                for(int k = messageSends.size() -1; k > -1; --k){
                    MessageSend item = messageSends.get(k);
                    // A match is either an entry with a msgId of zero or less whose failMappingId
                    // is one below the mapping's _id, so mapping 8 follows the send tagged 7, or
                    // an entry with a positive msgId not above previousMsgId. Scanning backward
                    // picks the last such entry.
                    if(item.msgId <= 0 && failMapping._id == item.failMappingId + 1
                            || (item.msgId > 0 && failMapping.previousMsgId >= item.msgId)){
                        MessageSend failSend = RoomDatabase.getMessageSendDaoFact().getMessageImsById(failMapping._imid);
                        failSend.failMappingId = failMapping._id;
                        if(failSend.status != 1
                                && failSend.status != 3){
                            messageSends.add(k + 1, failSend);
                        } else {
                            RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMapping(failMapping.msgId);
                        }
                        break;
                    }
                }
            }
        }
    }
}
