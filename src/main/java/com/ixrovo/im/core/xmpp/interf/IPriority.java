package com.ixrovo.im.core.xmpp.interf;

/**
 * 需要判断优先级的对象,应该实现该类
 */
public interface IPriority {
    /**
     * 需要相应的子类进行实现,提供比较优先级的方式
     * @return 优先级
     */
    int getPriority();
}
