/*
 * Plain holder for three lists: messages to send, older failed sends, and failure mappings. Each
 * list is stored and returned by reference through setters and getters, with no copying or
 * defaults, so every getter returns null until its setter is called.
 */
package com.ixrovo.consult.im.internal.entity;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.List;

public class MessageSort {

    /**
     * Package-private, so classes in this package can read or replace the lists without the
     * setters.
     */
    List<MessageSend> messageSends;
    List<MessageSend> messageSendFailOlds;
    List<MessageSendFailMapping> messageSendFailMappings;

    public List<MessageSendFailMapping> getMessageSendFailMappings() {
        return messageSendFailMappings;
    }

    public List<MessageSend> getMessageSendFailOlds() {
        return messageSendFailOlds;
    }

    public List<MessageSend> getMessageSends() {
        return messageSends;
    }


    public void setMessageSendFailMappings(List<MessageSendFailMapping> messageSendFailMappings) {
        this.messageSendFailMappings = messageSendFailMappings;
    }

    public void setMessageSendFailOlds(List<MessageSend> messageSendFailOlds) {
        this.messageSendFailOlds = messageSendFailOlds;
    }

    public void setMessageSends(List<MessageSend> messageSends) {
        this.messageSends = messageSends;
    }
}
