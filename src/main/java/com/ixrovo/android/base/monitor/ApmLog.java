package com.ixrovo.android.base.monitor;

/**
 * Writes one APM record (a JSON text under a type tag) through the shared APM agent; nothing is
 * written before the agent is set up and enabled.
 */
public final class ApmLog {

    private ApmLog() {
    }

    public static void send(String type, String jsonLog) {
        JKApmAgentImpl.getInstance().write(type, jsonLog);
    }
}
