/*
 * Wraps another ImMessageChangeListener so that each of its callbacks runs on the Android main
 * thread. Every overridden method captures its arguments in a Runnable and passes it to
 * checkMainThreadAndFireCallback. That method runs the Runnable at once when the caller is already
 * on the main thread, and otherwise posts it to a shared main-looper Handler. Posted callbacks run
 * later, in posting order, so a caller on a background thread returns before the wrapped listener
 * sees the event.
 */
package com.ixrovo.consult.im;

import android.os.Handler;
import android.os.Looper;

import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.msg.ImMessage;

public class ImMessageChangeListenerWrapper implements ImMessageChangeListener {


    /**
     * Static, so all wrappers share one Handler bound to the main Looper.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives every forwarded callback, either directly or through the Handler.
     */
    private ImMessageChangeListener mImMessageChangeListener;

    public ImMessageChangeListenerWrapper(ImMessageChangeListener l){
        this.mImMessageChangeListener = l;
    }

    private void checkMainThreadAndFireCallback(Runnable runnable){
        // Comparing against the looper's thread keeps calls from the main thread synchronous: the
        // delegate has already run when the wrapper method returns.
        if(Thread.currentThread() != mHandler.getLooper().getThread()){
            mHandler.post(runnable);
        }else {
            runnable.run();
        }
    }

    @Override
    public void onConnect() {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onConnect();
            }
        });
    }

    @Override
    public void onDisconnect(final int state, final String desc) {
        // The parameters are final because the anonymous Runnable captures them for the deferred
        // call.
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onDisconnect(state, desc);
            }
        });
    }

    @Override
    public void onNotifyMsgReadStatus(final long msgId, final int status, final ReadAckPropertyExtInfo propertyExtInfo,
                               final long date, final boolean isRead) {
        // propertyExtInfo is captured by reference, so the delegate sees its state as of when a
        // posted Runnable actually runs.
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onNotifyMsgReadStatus(msgId, status, propertyExtInfo, date, isRead);
            }
        });

    }

    @Override
    public void onNotifyMsgSendStatus(final String uuid, final long realMsgId, final int subType, final long date) {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onNotifyMsgSendStatus(uuid, realMsgId, subType, date);
            }
        });
    }

    @Override
    public void onNotifyNewMessageSync(final ImMessage msg) {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onNotifyNewMessageSync(msg);
            }
        });
    }

    @Override
    public void onServiceConnected() {
        checkMainThreadAndFireCallback(new Runnable() {
            @Override
            public void run() {
                mImMessageChangeListener.onServiceConnected();
            }
        });
    }
}
