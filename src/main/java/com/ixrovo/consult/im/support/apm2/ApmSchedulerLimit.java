/*
 * Lazily builds one shared RxJava Scheduler on a fixed pool of 10 threads. Double-checked locking
 * on the volatile field keeps concurrent first calls to a single pool; tasks beyond 10 wait in the
 * pool's queue.
 */
package com.ixrovo.consult.im.support.apm2;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class ApmSchedulerLimit {
    private static volatile Scheduler instance;

    public static Scheduler getScheduler() {
        if (instance == null) {
            synchronized (ApmSchedulerLimit.class) {
                if (instance == null) {
                    instance = Schedulers.from(Executors.newFixedThreadPool(10));
                }
            }
        }
        return instance;
    }
}
