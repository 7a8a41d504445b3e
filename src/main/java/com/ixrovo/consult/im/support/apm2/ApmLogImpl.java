/*
 * Default IApm implementation. Each call forwards the text to LogReporter at the matching level
 * and then echoes it to LogWrapper's dLog under a level prefix, with the tag appended when one is
 * given. Every body runs inside a try that catches Throwable, so no logging failure reaches the
 * caller. If LogReporter throws, the LogWrapper step for that call is skipped as well.
 */
package com.ixrovo.consult.im.support.apm2;

import com.ixrovo.consult.im.log.LogWrapper;

import foundation.infra.common.base.log.LogReporter;

public class ApmLogImpl implements IApm{
    /**
     * Created eagerly when the class loads, so of() needs no locking and always returns this one
     * shared instance.
     */
    private static IApm sInstance = new ApmLogImpl();

    public static IApm of() {
        return sInstance;
    }

    @Override
    public void v(final String log) {
        try {
            // Untagged forms pass only the text to LogReporter and use a bare prefix such as
            // v_apm_ as the echo key.
            LogReporter.verbose(log);
            LogWrapper.get().dLog("v_apm_", log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void d(final String log) {
        try {
            LogReporter.debug(log);
            LogWrapper.get().dLog("d_apm_", log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void i(final String log) {
        try {
            LogReporter.info(log);
            LogWrapper.get().dLog("i_apm_", log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void w(final String log) {
        try {
            LogReporter.warn(log);
            LogWrapper.get().dLog("w_apm_", log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void e(final String log) {
        try {
            LogReporter.error(log);
            LogWrapper.get().dLog("e_apm_", log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void wtf(final String log) {
        try {
            LogReporter.wtf(log);
            LogWrapper.get().dLog("wtf_apm_", log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void log(String log) {
        try {
            LogReporter.log(log);
            LogWrapper.get().dLog("log_apm", log);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike the level methods, send also writes the entry to a file through log2File before the
     * dLog echo. The echo key is send_apm_ plus the tag, so tag X logs under send_apm_X.
     */
    @Override
    public void send(String tag, String log) {
        try {
            LogReporter.send(tag, log);
            LogWrapper.get().log2File(tag, log);
            LogWrapper.get().dLog("send_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }


    /**
     * Tagged level methods pass the tag to LogReporter and build the dLog key by concatenation:
     * w("net", text) echoes under w_apm_net.
     */
    @Override
    public void v(final String tag, final String log) {
        try {
            LogReporter.verbose(tag, log);
            LogWrapper.get().dLog("v_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void d(final String tag, final String log) {
        try {
            LogReporter.debug(tag, log);
            LogWrapper.get().dLog("d_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void i(final String tag, final String log) {
        try {
            LogReporter.info(tag, log);
            LogWrapper.get().dLog("i_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void w(final String tag, final String log) {
        try {
            LogReporter.warn(tag, log);
            LogWrapper.get().dLog("w_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void e(final String tag, final String log) {
        try {
            LogReporter.error(tag, log);
            LogWrapper.get().dLog("e_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void wtf(final String tag, final String log) {
        try {
            LogReporter.wtf(tag, log);
            LogWrapper.get().dLog("wtf_apm_" + tag, log);
        } catch (Throwable ignored) {
        }
    }
}
