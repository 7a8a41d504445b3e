/*
 * Forwards XMPP connection events to an IXMPPLogger that the host may supply, and keeps a
 * ping-logging switch. The logger is held in a volatile static, so setLogger can swap it or clear
 * it from any thread while events are being posted; when no logger is set, events are dropped. The
 * name and id constants pair up by meaning, with ids running from 1 to 8.
 */
package com.ixrovo.im.core.xmpp.log;

import android.content.Context;

/**
 * Log统计
 */
public class LogManager {
    /**
     * Plain static flag with no synchronization; it is false until setEnablePingLog is called.
     */
    private static boolean enablePingLog;

    private static volatile IXMPPLogger mXmppLogger;

    /*
    包装IM连接/登录数据, IM重连数据
     */
    public static final String EVENT_LOGIN_NAME = "login";
    public static final int EVENT_LOGIN_ID = 4;
    public static final String EVENT_DISCONNECT_NAME = "disconnect";
    public static final int EVENT_DISCONNECT_ID = 2;
    public static final String EVENT_RECONNECT_NAME = "reconnect";
    public static final int EVENT_RECONNECT_ID = 3;

    public static final String EVENT_CONNECT_NAME = "connect";
    public static final int EVENT_CONNECT_ID = 1;

    public static final String EVENT_RESEND_NAME = "resend";
    public static final int EVENT_RESEND_ID = 5;

    public static final String EVENT_SERVER_CONNECT = "server_connect";
    public static final int EVENT_SERVER_CONNECT_ID = 6;

    /**
     * 包装耗时统计数据（连接和登录）
     */
    public static final String EVENT_CONNECT_LOGIN = "connect_and_login";
    public static final int EVENT_CONNECT_LOGIN_ID = 7;

    public static final String EVENT_CONNECT_SYNC_NEW_ONE = "connect_sync_new_one";
    public static final int EVENT_CONNECT_SYNC_NEW_ONE_ID = 8;

    /**
     * 基础日志+结果日志
     */
    public static void createAndPostEventWithMsg(Context context, @EventNAME String eventName, String msg) {
        // 读取一次volatile字段,避免并发置空
        IXMPPLogger logger = mXmppLogger;
        // With no logger the event is skipped, and any exception the logger throws is caught and
        // discarded, so a failing logger cannot interrupt the caller.
        if(logger != null){
            try {
                logger.logger(eventName, msg);
            } catch (Exception e) {
            }
        }
    }

    public static boolean isEnablePingLog() {
        return enablePingLog;
    }

    public static void setEnablePingLog(boolean enablePingLog) {
        LogManager.enablePingLog = enablePingLog;
    }

    /**
     * 可以通过此接口,将是否打日志的控制权 set给remote app
     */
    public static void setLogger(IXMPPLogger logger){
        mXmppLogger = logger;
    }

    public @interface EventNAME {
    }

    public @interface EventID {
    }
}
