// Stand-in for the APM agent's configuration: it holds the start-up timing the app's start hooks
// write and read. The agent and its media module count as enabled.
package com.ixreza.config;

public class AgentConfig {
    public static long hotStartBeginTime;
    public static boolean hotStartPending;
    public static boolean ignoreStartTime;

    private static final AgentConfig INSTANCE = new AgentConfig();

    private long appStartTime;
    private boolean coldStart;
    private boolean firstLaunch;
    private long coldStartTime;
    private long firstLaunchTime;
    private long hotStartTime;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAgentEnabled() {
        return true;
    }

    public boolean isMediaEnabled() {
        return true;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    public boolean isColdStart() {
        return coldStart;
    }

    public void setColdStart(boolean coldStart) {
        this.coldStart = coldStart;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setColdStartTime(long coldStartTime) {
        this.coldStartTime = coldStartTime;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public void setHotStartTime(long hotStartTime) {
        this.hotStartTime = hotStartTime;
    }
}
