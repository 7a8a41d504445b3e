/*
 * Merges legacy fail records into the page's message list by _id, inserting each one before the
 * first message with a larger _id.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessageSortLegacyFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker data) {
        parserSummary(data);
        preformNextParser(data);
    }

    private void parserSummary(SortMessagePacker data) {
        MessageSort messageSort = data.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        List<MessageSend> legacyFailSends = messageSort.getMessageSendFailOlds();
        if(Utils.isEmpty(legacyFailSends)){
            return;
        }
        // Each insert shifts the later items, and later fails are compared against it too. With
        // _ids 10, 20 and 30, fail 15 lands at index 1, while fail 35 finds no larger _id and is
        // not added.
        for(int i = 0; i < legacyFailSends.size(); ++ i){
            MessageSend fail = legacyFailSends.get(i);
            for(int k = 0; k < messageSends.size(); ++ k){
                MessageSend item = messageSends.get(k);
                if(fail._id < item._id){
                    messageSends.add(k,fail);
                    break;
                }
            }
        }
    }
}
