package com.ixrovo.im.core.xmpp.interf;

import com.ixrovo.im.core.xmpp.abs.AbsTask;

/**
 * 封装线程池的处理后得到的线程池
 * 通过它可以将Runnable类型的任务丢到线程池进行处理
 */
public interface IImExecutor {
    /**
     * 查询该Executor是否有在等待的Runner
     * @return 是否有Runner处于等待状态
     */
    boolean isRunnerNeedWait();

    /**
     * 任务队列 -> Executors
     * 将上层丢给Executor的任务加入到线程池中
     * @param absTask 期望进行操作的Task
     */
    public void add(AbsTask absTask);
}
