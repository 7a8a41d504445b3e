package com.ixrovo.im.core.xmpp.log;

/**
 * 关于xmpp连接过程，若需要打日志,可实现该接口以写入日志
 */
public interface IXMPPLogger {

    /**
     * 写入xmpp过程日志
     */
    void logger(String eventName, String msg);
}
