package com.ixrovo.consult.im.internal.amr;

import com.ixrovo.imcore.utils.Pool;
import com.ixrovo.consult.im.internal.common.Singleton;

/**
 * Holds one Pool, reached through the Singleton wrapper whose create builds the instance.
 */
public class AmrThreadPool {
    private final Pool threadPool = new Pool();
    private static final Singleton<AmrThreadPool> instance = new Singleton<AmrThreadPool>() {
        @Override
        protected AmrThreadPool create() {
            return new AmrThreadPool();
        }
    };

    public static AmrThreadPool getInstance() {
        return instance.get();
    }

    public void execute(Runnable task) {
        // All tasks go through the pool's SERIAL_EXECUTOR.
        threadPool.SERIAL_EXECUTOR.execute(task);
    }
}
