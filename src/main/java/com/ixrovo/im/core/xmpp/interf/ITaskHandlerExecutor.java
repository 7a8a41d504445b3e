package com.ixrovo.im.core.xmpp.interf;

/**
 * 执行Task的Handler的状态查询与任务队列管理
 */
public interface ITaskHandlerExecutor {
    /**
     * 当前是否正在执行Task
     * @return 是否正在执行
     */
    boolean isExecuting();

    /**
     * 查询当前创建的TaskHandler是否依然是开放的
     * @return 是否开放
     */
    boolean isOpen();

    /**
     * 返回正在执行的Task的优先级
     * @return 返回正在执行的Task的优先级
     */
    int getExecutingPriority();

    /**
     * 获得当前Executor类型Oriented的TaskID是否出现在任务队列
     * @param taskId 期望进行判断的TaskID
     * @return 是否真的出现过
     */
    boolean isExist(int taskId);

    /**
     * 清除所有的任务队列
     */
    void clearAllVector();
}
