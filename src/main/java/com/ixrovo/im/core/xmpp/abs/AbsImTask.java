package com.ixrovo.im.core.xmpp.abs;

/**
 * @see AbsExecutorTask
 * @see AbsSwitchHandler
 */
public abstract class AbsImTask extends AbsTask {

    /**
     * @return set the priority of current task
     * The larger the value is, the earlier the task runs
     */
    public abstract int getPriority();

    /**
     * @return Is only one of the current class of things existed
     * true: only one
     * false: more than one
     */
    public abstract boolean isSingle();

    /**
     * Called by ImTaskHandler once this task is taken from the head of the sorted queue.
     */
    public abstract void run();

    /**
     * The ordinals are used as priority values, so reordering the constants changes which tasks
     * run first.
     */
    public enum ETaskPriority {
        /**
         * 消息发送和ACK
         */
        SEND_MESSAGE_OR_ACK,

        PING,

        CONNECT_AND_AUTH,
        /**
         * <p>VECTOR里有DISCONNECT或正在执行DISCONNECT时，runner需要等待</p>
         */
        DISCONNECT,


    }


}
