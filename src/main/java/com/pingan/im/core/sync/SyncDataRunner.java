/*
 * Base task that asks the subclass for its newest local id and runs the subclass's sync only when
 * the server id given at construction is strictly greater.
 */
package com.pingan.im.core.sync;

import org.fentanex.util.Log;

public abstract class SyncDataRunner  implements Runnable{
    private static final String TAG = SyncDataRunner.class.getSimpleName();

    private long serverLastId = -1;

    public SyncDataRunner(long serverLastId) {
        this.serverLastId = serverLastId;
    }

    public abstract long getLocalLastId();
    public abstract void sync();

    @Override
    public void run() {
        long localLastId = getLocalLastId();
        Log.d(TAG, "sync data. localLastId:" + localLastId + " serverLastId:" + serverLastId);
        // For example, server 120 and local 118 sync, while 120 and 120 do not; the constructor
        // always replaces the -1 default.
        if (serverLastId > localLastId) {
            sync();
        }
    }
}
