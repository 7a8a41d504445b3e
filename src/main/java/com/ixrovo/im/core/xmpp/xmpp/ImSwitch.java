/*
 * Holds the process-wide on/off state of the IM service; turning it off also runs every registered
 * switch handler, highest priority key first.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

import com.ixrovo.im.core.xmpp.abs.AbsSwitchHandler;
import com.ixrovo.im.core.xmpp.handler.ConnectAndAuthSwitchHandler;
import com.ixrovo.im.core.xmpp.handler.ImExecutorSwitchHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImSwitch {

    private static final ImSwitch mInstance = new ImSwitch();

    // list to spare
    private List<AbsSwitchHandler> mHandlerList = new ArrayList<AbsSwitchHandler>() {{
        // Indexed by getPriority() in setOn, so list order does not set the run order.
        add(new ConnectAndAuthSwitchHandler());
        add(new ImExecutorSwitchHandler());
    }};

    private AtomicBoolean mIsOnAtomic = new AtomicBoolean(false);

    private ImSwitch() {
    }

    public static ImSwitch get() {
        return mInstance;
    }

    public boolean isOn() {
        return this.mIsOnAtomic.get();
    }

    public synchronized void setOn(boolean isOn) {
        // The flag is set before the handlers run, so they and other threads already see the
        // service as off.
        this.mIsOnAtomic.set(isOn);
        if (isOn) {
            return;
        }
        SparseArray<AbsSwitchHandler> handlerSparse = ImCoreConst.getSpare(mHandlerList); // add handler
        // Runs on every setOn(false), even when already off; ImCore guards against that.
        for (int size = handlerSparse.size(), index = size - 1; index >= 0; index--) {
            AbsSwitchHandler handler = handlerSparse.valueAt(index);
            handler.handle();
        }
    }

}
