/*
 * Runs submitted Runnables on one process-wide pool of four daemon threads, reached through
 * getInstance.
 */
package com.ixrovo.support.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background pool for short jobs (file work, small requests).
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor("task");

    private final ExecutorService executor;

    TaskExecutor(final String name) {
        final AtomicInteger count = new AtomicInteger();
        // Core and max are both 4 and the queue is unbounded, so a fifth concurrent job waits in
        // the queue rather than starting a thread or being rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> {
                    Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        // Idle threads, core ones included, exit after 30 seconds and are made again, with higher
        // numbers, when work returns.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
