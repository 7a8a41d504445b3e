package com.ixrovo.imcore.roomchat;

import android.content.Context;

import com.ixrovo.im.ImCenter;
import com.ixrovo.videocore.log.LogCenter.LogUtils;

/**
 * Sends a room-chat message over the logged-in ImCenter connection; without the native library
 * (or a context) the message is dropped with a log line.
 */
public class ImCenterHttps {

    public static void send(Context context, long chatId, String data, String msgId) {
        if (context == null || !ImCenter.isIsLoadLibrary()) {
            LogUtils.e("room chat message " + msgId + " to " + chatId + " not sent: ImCenter unavailable");
            return;
        }
        ImCenter.send(msgId, data);
    }
}
