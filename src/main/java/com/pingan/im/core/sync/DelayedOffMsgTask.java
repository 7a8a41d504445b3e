package com.pingan.im.core.sync;

import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

class DelayedOffMsgTask extends DelayedTask {

    final MessageImSyncable syncable;
    final MessageImSyncable.SyncQuery query;
    final SyncCallback callback;

    DelayedOffMsgTask(MessageImSyncable syncable, long delay, MessageImSyncable.SyncQuery query, SyncCallback callback) {
        // The delay goes to DelayedTask before the query, callback and syncable are stored for
        // execute.
        super(delay);
        this.syncable = syncable;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Runs the pull now, on the service's thread.
     */
    @Override
    public void execute() {
        new ForcedSyncTask(this, true).run();
    }

    /**
     * No wait when the XMPP session is already up; otherwise the configured delay.
     */
    @Override
    public long getDelay() {
        return XMPPClient.get().isConnectedAndAuthenticated() ? 0 : super.getDelay();
    }
}
