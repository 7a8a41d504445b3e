package com.ixrovo.im.core.xmpp.interf;

/**
 * 和服务器建立连接并且进行账号验证的Runner
 */
public interface IConnectAndAuthRunner {
    /**
     * 进行一次连接和账号验证
     */
    void start(boolean needSendLimitDialog);

    /**
     * 被动停止ConnectAndAuthRunner的线程
     */
    void forceStop();
}
