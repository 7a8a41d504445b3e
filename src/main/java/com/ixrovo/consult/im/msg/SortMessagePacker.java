/*
 * Mutable holder for one page request of chat history: the start id, the chat and person ids, the
 * page size and an optional sort.
 */
package com.ixrovo.consult.im.msg;

import com.ixrovo.consult.im.internal.entity.MessageSort;

/**
 * 翻页时候的消息包装
 */
public class SortMessagePacker {
    protected long startId;
    protected long personId;
    protected long chatId;
    /**
     * Stays 0 until setSize is called.
     */
    protected int size;

    //可能为null
    protected MessageSort messageSort;

    public long getChatId() {
        return chatId;
    }

    public MessageSort getMessageSort() {
        return messageSort;
    }

    /**
     * Reads personId; this getter and its setter use the name patientId for the same field.
     */
    public long getPatientId() {
        return personId;
    }

    public int getSize() {
        return size;
    }

    public long getStartId() {
        return startId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setMessageSort(MessageSort messageSort) {
        this.messageSort = messageSort;
    }

    public void setPatientId(long personId) {
        this.personId = personId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }
}
