package com.ixrovo.consult.im.internal.messagesort;

import com.ixrovo.consult.im.msg.SortMessagePacker;

/**
 * Puts a page of loaded messages in display order, merging in the failed sends that belong to it.
 */
public interface MessageSortParserListener {
    void preformMessageSort(SortMessagePacker packer);
}
