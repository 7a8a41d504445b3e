/*
 * Wraps a single received MessageIm as an event object.
 */
package com.ixrovo.videosdk.roomchat.model;

import com.ixrovo.imcore.model.MessageIm;

public class MessageReceiveEvent {
    public MessageIm messageIm;

    public MessageReceiveEvent(MessageIm messageIm){
        this.messageIm = messageIm;
    }
}
