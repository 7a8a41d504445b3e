package com.ixrovo.zenrimex.apm;

/**
 * The call module's APM log: level logs, with and without a tag, and events sent by name.
 */
public interface IApm {
    void d(String msg);

    void e(String msg);

    void i(String msg);

    void log(String msg);

    void send(String event, String msg);

    void v(String msg);

    void w(String msg);

    void wtf(String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void wtf(String tag, String msg);
}
