/*
 * Switch handler that forces the ConnectAndAuthRunner singleton to stop; its priority is
 * CONNECT_AND_AUTH_RUNNER, ordinal 0.
 */
package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsSwitchHandler;
import com.ixrovo.im.core.xmpp.xmpp.ConnectAndAuthRunner;

/**
 * 立刻停止ConnectAndAuthRunner
 */
public class ConnectAndAuthSwitchHandler extends AbsSwitchHandler {

    @Override
    public void handle() {
        ConnectAndAuthRunner.get().forceStop();
    }

    @Override
    public int getPriority() {
        return ESwitchPriority.CONNECT_AND_AUTH_RUNNER.ordinal();
    }

}
