/*
 * Static logging facade. The level methods forward to the shared ApmLogImpl instance, while
 * newApmLog and sendApmLog build ApmLogReq events instead.
 */
package com.ixrovo.zenrimex.apm;

public class AmpLogger {

    public static void d(String msg) {
        ApmLogImpl.of().d(msg);
    }

    public static void e(String msg) {
        ApmLogImpl.of().e(msg);
    }

    public static void i(String msg) {
        ApmLogImpl.of().i(msg);
    }

    public static void log(String msg) {
        ApmLogImpl.of().log(msg);
    }

    /**
     * Here msg becomes the event name passed to newOne, whereas the two-argument form stores it
     * under the "msg" key.
     */
    public static ApmLogReq newApmLog(String msg) {
        return ApmLogReq.newOne(msg);
    }

    public static void sendApmLog(String event, String msg) {
        // Builds a request named by event, attaches msg under "msg", and sends it at once.
        ApmLogReq.newOne(event).log("msg", msg).send();
    }

    public static void v(String msg) {
        ApmLogImpl.of().v(msg);
    }

    public static void w(String msg) {

        ApmLogImpl.of().w(msg);
    }

    public static void wtf(String msg) {
        ApmLogImpl.of().wtf(msg);
    }

    public static void d(String tag, String msg) {
        ApmLogImpl.of().d(tag, msg);
    }

    public static void e(String tag, String msg) {
        ApmLogImpl.of().e(tag, msg);
    }

    public static void i(String tag, String msg) {
        ApmLogImpl.of().i(tag, msg);
    }

    /**
     * Same request as sendApmLog but returned unsent, so the caller can add fields before sending.
     */
    public static ApmLogReq newApmLog(String event, String msg) {
        return ApmLogReq.newOne(event).log("msg", msg);
    }

    public static void v(String tag, String msg) {
        ApmLogImpl.of().v(tag, msg);
    }

    public static void w(String tag, String msg) {
        ApmLogImpl.of().w(tag, msg);
    }

    public static void wtf(String tag, String msg) {
        ApmLogImpl.of().wtf(tag, msg);
    }
}
