package com.ixrovo.consult.im.support.apm2;

/**
 * APM log levels of the IM library, plus send() for a whole event.
 */
public interface IApm {

    void v(String log);

    void d(String log);

    void i(String log);

    void w(String log);

    void e(String log);

    void wtf(String log);

    void log(String log);

    void send(String tag, String log);

    void v(String tag, String log);

    void d(String tag, String log);

    void i(String tag, String log);

    void w(String tag, String log);

    void e(String tag, String log);

    void wtf(String tag, String log);
}
