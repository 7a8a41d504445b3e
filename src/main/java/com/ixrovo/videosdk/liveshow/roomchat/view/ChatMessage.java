package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.text.TextUtils;

import com.ixrovo.imcore.model.MessageDd;

/**
 * One row of a room chat list: the group message it shows.
 */
public class ChatMessage {
    public final MessageDd message;

    public ChatMessage(MessageDd message) {
        this.message = message;
    }

    /** "nick：text"; the sender's id stands in for a missing nick. */
    public String getDisplayText() {
        if (message == null) {
            return "";
        }
        String nick = TextUtils.isEmpty(message.nickName) ? String.valueOf(message.fromId) : message.nickName;
        return nick + "：" + (message.msgText == null ? "" : message.msgText);
    }
}
