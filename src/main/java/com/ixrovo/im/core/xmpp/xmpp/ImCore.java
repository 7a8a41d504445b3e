/*
 * Singleton that turns the IM service on and off through ImSwitch, ignoring any request that
 * matches the current state.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.event.NotifyEventManager;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.task.DisconnectTask;

public class ImCore {

    private static final String TAG = ImCore.class.getSimpleName();

    private static final ImCore mInstance = new ImCore();

    private ImCore() {
    }

    public static ImCore get() {
        return mInstance;
    }

    /**
     * start ImService
     */
    public int startImService() {
        // Returns -1 when already on, and 0 after starting.
        if (ImSwitch.get().isOn()) {
            IMLogDelegate.getLogInstance().imProcess("start im service, but skipped");
            return -1;
        }

        // 首次启动
        IMLogDelegate.getLogInstance().imProcess("start im service ...");
        // Set before imConnect, so any ImSwitch check reached from the connect sees the service
        // on.
        ImSwitch.get().setOn(true);
        ImService.imConnect(ApplicationWrapper.getAppContext());

        return 0;
    }

    /**
     * stop ImService
     */
    public int stopImService() {
        if (!ImSwitch.get().isOn()) { // 还未启动就的退
            IMLogDelegate.getLogInstance().imProcess("stop im service, but skipped");
            return -1;
        }

        // send 断开连接
        IMLogDelegate.getLogInstance().imProcess("stop im service ...");
        NotifyEventManager.sendImStopLocalEvent();
        // The disconnect task is queued while the switch is still on; switching off afterwards
        // runs the switch handlers.
        ImExecutor.get().add(new DisconnectTask());

        ImSwitch.get().setOn(false);

        return 0;
    }

}
