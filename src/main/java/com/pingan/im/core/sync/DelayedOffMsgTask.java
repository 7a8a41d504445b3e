package com.pingan.im.core.sync;

class DelayedOffMsgTask extends DelayedTask {

    final MessageImSyncable syncable;
    final MessageImSyncable.SyncQuery query;
    final ImSyncService.SyncCallback callback;

    DelayedOffMsgTask(MessageImSyncable syncable, long delay, MessageImSyncable.SyncQuery query, ImSyncService.SyncCallback callback) {
        // The delay goes to DelayedTask before the query, callback and syncable are stored for
        // execute.
        super(delay);
        this.syncable = syncable;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public native void execute();

    @Override
    public native long getDelay();
}
