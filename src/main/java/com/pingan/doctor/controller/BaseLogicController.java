package com.pingan.doctor.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Base for controllers that do a screen's work and report back as messages to the screen's
 * handler. A controller built without a handler reports nothing.
 */
public class BaseLogicController {
    protected Context mContext;
    protected Handler mHandler;

    public BaseLogicController(Context liveContext, Handler liveHandler) {
        this.mContext = liveContext;
        this.mHandler = liveHandler;
    }

    protected void sendMessage(int what) {
        sendMessage(what, null);
    }

    protected void sendMessage(int what, Object obj) {
        sendMessage(what, 0, 0, obj);
    }

    protected void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (mHandler != null) {
            Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
        }
    }
}
