/*
 * Runs an offline-message pull with the syncable, query and callback of a DelayedOffMsgTask.
 */
package com.pingan.im.core.sync;

class ForcedSyncTask extends MessageImSyncable.SyncTask {

    final DelayedOffMsgTask outerTask;

    ForcedSyncTask(DelayedOffMsgTask outerTask, boolean forceRefresh) {
        // SyncTask is an inner class of MessageImSyncable, so the super call needs an enclosing
        // instance, which is taken from the outer task.
        outerTask.syncable.super(forceRefresh);
        this.outerTask = outerTask;
    }

    @Override
    public void run() {
        outerTask.syncable.syncMessages(outerTask.query, outerTask.callback);
    }
}
