package com.pingan.rn.msg;

import android.content.Context;

/**
 * Reports a total unread count; the body takes the class lock and returns 0.
 */
public class MsgModuleControll {

    public static int totalUnReadMsg(Context ctx) {
        synchronized (MsgModuleControll.class) {

            return 0;
        }
    }
}
