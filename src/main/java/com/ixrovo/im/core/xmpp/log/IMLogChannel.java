package com.ixrovo.im.core.xmpp.log;

/**
 * @description: 日志方式的加载选择
 **/

public enum IMLogChannel {

    /**
     * APM日志采样
     */
    APM,

    /**
     * SkyWalking日志采样
     */
    SKYWALKING

}
