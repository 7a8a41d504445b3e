package com.ixrovo.videosdk.utils;

import android.os.Handler;

/**
 * Hands an object to a handler as a message.
 */
public class MessageSender {

    public static void send(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
