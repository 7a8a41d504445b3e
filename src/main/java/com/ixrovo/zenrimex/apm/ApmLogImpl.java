/*
 * Default IApm implementation, held as one eagerly created static instance. Each method first
 * reports the message to LogReporter at the matching level and then writes a local copy through
 * Logger under a level-prefixed tag. send also forwards the event to Logger.send. Every method
 * catches Throwable and drops it, so a logging failure never reaches the caller and leaves no
 * trace.
 */
package com.ixrovo.zenrimex.apm;

import foundation.infra.common.base.log.LogReporter;
import framework.internal.logging.base.Logger;

public class ApmLogImpl implements IApm{

    /**
     * Created when the class loads, so of() needs no lock and gives every caller the same object.
     */
    private static IApm sInstance = new ApmLogImpl();

    public static IApm of() {
        return sInstance;
    }

    @Override
    public void d(String msg) {
        // LogReporter and Logger share one try block, so a failure in LogReporter skips the local
        // log line.
        try {
            LogReporter.debug(msg);
            Logger.d("d_apm_", msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void e(String msg) {
        try {
            LogReporter.error(msg);
            // Local output always goes through Logger.d. The level survives only in the tag
            // prefix, such as "e_apm_".
            Logger.d("e_apm_", msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void i(String msg) {
        try {
            LogReporter.info(msg);
            Logger.d("i_apm_", msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void log(String msg) {
        try {
            LogReporter.log(msg);
            Logger.d("log_apm", msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void send(String event, String msg) {
        try {
            LogReporter.send(event, msg);
            // Prefix and event are joined with no separator; event "login" gives the tag
            // "send_apm_login".
            Logger.d("send_apm_" + event, msg);
            // This runs last, so an exception in either earlier call skips forwarding the event to
            // Logger.send.
            Logger.send(event, msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void v(String msg) {
        try {
            LogReporter.verbose(msg);
            Logger.d("v_apm_", msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void w(String msg) {
        try {
            LogReporter.warn(msg);
            Logger.d("w_apm_", msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void wtf(String msg) {
        try {
            LogReporter.wtf(msg);
            Logger.d("wtf_apm_", msg);
        } catch (Throwable e) {
        }
    }

    /**
     * Tagged variants pass the tag to LogReporter unchanged but append it to the level prefix for
     * Logger; d("Net", m) logs locally under "d_apm_Net", while the one-argument d uses "d_apm_"
     * alone.
     */
    @Override
    public void d(String tag, String msg) {
        try {
            LogReporter.debug(tag, msg);
            Logger.d("d_apm_" + tag, msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void e(String tag, String msg) {
        try {
            LogReporter.error(tag, msg);
            Logger.d("e_apm_" + tag, msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void i(String tag, String msg) {
        try {
            LogReporter.info(tag, msg);
            Logger.d("i_apm_" + tag, msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void v(String tag, String msg) {
        try {
            LogReporter.verbose(tag, msg);
            Logger.d("v_apm_" + tag, msg);
        } catch (Throwable e) {
        }
    }


    @Override
    public void w(String tag, String msg) {
        try {
            LogReporter.warn(tag, msg);
            Logger.d("w_apm_" + tag, msg);
        } catch (Throwable e) {
        }
    }

    @Override
    public void wtf(String tag, String msg) {
        try {
            LogReporter.wtf(tag, msg);
            Logger.d("wtf_apm_" + tag, msg);
        } catch (Throwable e) {
        }
    }
}
