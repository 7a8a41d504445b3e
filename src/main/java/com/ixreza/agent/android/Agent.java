/*
 * Keeps one process-wide AgentImpl behind a lock, starting as a shared NullAgentImpl instance
 * until setImpl installs another. getImpl, isNullAgentImpl and setImpl all synchronize on the same
 * monitor, so a replacement made on one thread is seen by readers on others.
 */
package com.ixreza.agent.android;

import com.ixreza.agent.android.instrumentation.ClassRewriter;

@ClassRewriter(crash = true, interact = true, webview = true, version = "3.12.3", releaseDate = "2021.11.01", packDate = "2021.11.01")
public class Agent {

    public static final String AGENT_VERSION = "3.12.4";
    public static String CUSTOMER = "examplecustomer";
    public static String RELEASE_DATE = "202111061630";
    public static String CLASSREWRITER_VERSION = "Null";

    /**
     * Shared placeholder that impl starts as.
     */
    private static final AgentImpl NULL_IMPL = new NullAgentImpl();

    /**
     * Guards every read and write of impl.
     */
    private static Object LOCK = new Object();
    private static AgentImpl impl = NULL_IMPL;

    public static String getClassRewriterVersion() {
        return CLASSREWRITER_VERSION;
    }

    public static AgentImpl getImpl() {
        synchronized (LOCK) {
            return impl;
        }
    }

    public static boolean isNullAgentImpl() {
        synchronized (LOCK) {
            // True for any instance of NullAgentImpl, including one given to setImpl.
            if (impl instanceof NullAgentImpl) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static String getAgentVersion() {
        return AGENT_VERSION;
    }

    /**
     * Passing null makes getImpl return null and isNullAgentImpl return false, since instanceof is
     * false for null.
     */
    public static void setImpl(AgentImpl impl) {
        synchronized (LOCK) {
            Agent.impl = impl;
        }
    }
}
