/*
 * Runs each non-null SortMessagePacker through a parser chain that is built once in the
 * constructor and kept for the object's lifetime. After MessagePackerSortParser, two loaders store
 * new fail mappings and legacy fail records on the packer's MessageSort. Two merge parsers then
 * insert those records into its message list, and MessageASCSortInitialFailDataParser adds fail
 * records bounded by the start id at the front of the list.
 */
package com.ixrovo.consult.im.internal.messagesort;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.common.ParserBuilder;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageASCSortInitialFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessagePackerSortParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortNewFialMappingParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingNewFailMappingDataParser;
import com.ixrovo.consult.im.msg.SortMessagePacker;

public class MessageASCSortParserManager implements MessageSortParserListener {
    private Parser<SortMessagePacker> mParserChain;

    public MessageASCSortParserManager() {
        buildMessageParserChain();
    }

    private void buildMessageParserChain(){
        ParserBuilder<SortMessagePacker> builder = ParserBuilder.of();
        Parser<SortMessagePacker> first = new MessagePackerSortParser();
        builder.header(first);
        // The loaders must stay ahead of the merge parsers, because the merge parsers read the
        // lists the loaders store on the MessageSort.
        builder.withNext(new SettingNewFailMappingDataParser())
                .withNext(new SettingLegacyFailDataParser())
                .withNext(new MessageSortNewFialMappingParser())
                .withNext(new MessageSortLegacyFailDataParser())
                .withNext(new MessageASCSortInitialFailDataParser());
        mParserChain = builder.build();

    }

    private void doPreformMessageNotify(SortMessagePacker packer) {
        mParserChain.parser(packer);
    }

    @Override
    public void preformMessageSort(SortMessagePacker packer) {
        if(packer == null){
            return;
        }
        doPreformMessageNotify(packer);
    }
}
