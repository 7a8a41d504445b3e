package com.ixrovo.support.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its receiver weakly, so pending messages don't keep a screen
 * alive; messages for a receiver already gone are dropped.
 */
public class WeakHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    public interface Callback extends MessageHandler {
    }

    private final WeakReference<MessageHandler> mReceiver;

    public WeakHandler(MessageHandler receiver) {
        super(Looper.getMainLooper());
        mReceiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler receiver = mReceiver.get();
        if (receiver != null) {
            receiver.handleMessage(msg);
        }
    }
}
