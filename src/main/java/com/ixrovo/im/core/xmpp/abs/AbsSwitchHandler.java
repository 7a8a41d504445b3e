/*
 * Base for handlers that take no arguments and report an ordering value through IPriority, taken
 * from the ESwitchPriority ordinals 0 and 1.
 */
package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.interf.IPriority;

/**
 * 在IMstatus变化时的处理类继承此类，观察者模式的delegate类
 *
 * @see AbsExecutorTask
 * @see AbsImTask
 */

public abstract class AbsSwitchHandler implements IPriority {

    public abstract void handle();

    public enum ESwitchPriority {
        CONNECT_AND_AUTH_RUNNER,

        IM_EXECUTOR
    }
}
