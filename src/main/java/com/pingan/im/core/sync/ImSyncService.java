package com.pingan.im.core.sync;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Pulls a chat's offline messages from the server on one background thread, one pull at a time,
 * after a short delay that lets a starting XMPP login finish first.
 */
public class ImSyncService {

    /**
     * Wait before pulling while the XMPP connection is not up yet.
     */
    static final long OFFLINE_PULL_DELAY_MS = 1500;

    private static final ImSyncService INSTANCE = new ImSyncService();

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    private ImSyncService() {
    }

    public static ImSyncService getInstance() {
        return INSTANCE;
    }

    public void sync(MessageImSyncable.SyncQuery query, SyncCallback callback) {
        schedule(new DelayedOffMsgTask(new MessageImSyncable(), OFFLINE_PULL_DELAY_MS, query, callback));
    }

    void schedule(final DelayedTask task) {
        mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, task.getDelay(), TimeUnit.MILLISECONDS);
    }
}
