/*
 * Runs each non-null SortMessagePacker through a parser chain built once in the constructor. Each
 * fail-data parser edits the packer's MessageSort in place before passing it on, so later parsers
 * see earlier changes. The chain loads and merges new fail mappings and legacy fail records, then
 * ends with MessageSortInitialFailDataParser, which appends fail records up to the start-id
 * message and prepends initial fail records for short pages.
 */
package com.ixrovo.consult.im.internal.messagesort;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.common.ParserBuilder;
import com.ixrovo.consult.im.internal.messagesort.parser.MessagePackerSortParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortInitialFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortNewFialMappingParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingNewFailMappingDataParser;
import com.ixrovo.consult.im.msg.SortMessagePacker;

public class MessageSortParserManager implements MessageSortParserListener {
    private Parser<SortMessagePacker> mParserChain;

    public MessageSortParserManager() {
        buildMessageParserChain();
    }

    private void buildMessageParserChain(){
        ParserBuilder<SortMessagePacker> builder = ParserBuilder.of();
        Parser<SortMessagePacker> first = new MessagePackerSortParser();
        builder.header(first);
        builder.withNext(new SettingNewFailMappingDataParser())
                .withNext(new SettingLegacyFailDataParser())
                .withNext(new MessageSortNewFialMappingParser())
                .withNext(new MessageSortLegacyFailDataParser())
                .withNext(new MessageSortInitialFailDataParser());
        mParserChain = builder.build();

    }

    private void doPreformMessageNotify(SortMessagePacker packer) {
        mParserChain.parser(packer);
    }

    @Override
    public void preformMessageSort(SortMessagePacker packer) {
        // A null packer stops here, because the fail-data parsers call getMessageSort() on it
        // without a check.
        if(packer == null){
            return;
        }
        doPreformMessageNotify(packer);
    }
}
