/*
 * Static entry point for SDK logging. The level methods, with or without a tag, forward to the
 * shared ApmLogImpl instance. sendApmLog and newApmLog instead build ApmLogReq requests for
 * entries that are to be sent.
 */
package com.ixrovo.consult.im.support.apm2;

/**
 * 一个封装好的日志
 *
 * @see foundation.infra.common.base.log.LogReporter
 */
public class AmpLogger {
    /**
     * 参照LogReporter
     */
    public static void v(String log) {
        ApmLogImpl.of().v(log);
    }

    public static void d(String log) {
        ApmLogImpl.of().d(log);
    }

    public static void i(String log) {
        ApmLogImpl.of().i(log);
    }

    public static void w(String log) {
        ApmLogImpl.of().w(log);
    }

    public static void e(String log) {
        ApmLogImpl.of().e(log);
    }

    public static void wtf(String log) {
        ApmLogImpl.of().wtf(log);
    }

    public static void log(String log) {
        ApmLogImpl.of().log(log);
    }

    /**
     * 直接把日志信息发送出去
     *
     * @param tag 日志的唯一id
     * @param log 日志信息
     */
    public static void sendApmLog(String tag, String log) {
        // Sends at once, with the text stored under the key msg.
        ApmLogReq.newOne(tag)
                .log("msg", log)
                .send();
    }


    /**
     * Tagged variants; ApmLogImpl adds the tag to its LogWrapper echo key.
     */
    public static void v(String tag, String log) {
        ApmLogImpl.of().v(tag, log);
    }

    public static void d(String tag, String log) {
        ApmLogImpl.of().d(tag, log);
    }

    public static void i(String tag, String log) {
        ApmLogImpl.of().i(tag, log);
    }

    public static void w(String tag, String log) {
        ApmLogImpl.of().w(tag, log);
    }

    public static void e(String tag, String log) {
        ApmLogImpl.of().e(tag, log);
    }

    public static void wtf(String tag, String log) {
        ApmLogImpl.of().wtf(tag, log);
    }

    /**
     * 创建一条APM日志请求，需要自己按需求添加日志内容并发送
     */
    public static ApmLogReq newApmLog(String tag) {
        // Returns the request unsent; the caller adds entries and then calls send, as ApmProxy
        // does.
        return ApmLogReq.newOne(tag);
    }

    /**
     * 同上，只是传入的是已经拼好的log，以"msg"为key加入请求
     */
    public static ApmLogReq newApmLog(String tag, String log) {
        // Equivalent to newApmLog(tag) followed by log("msg", log); the request is still unsent.
        return ApmLogReq.newOne(tag)
                .log("msg", log);
    }

}
