/*
 * Hands sync runners to the static Pool's SERIAL_EXECUTOR and returns true once submitted, without
 * waiting for them to run.
 */
package com.pingan.im.core.sync;

import com.ixrovo.imcore.utils.Pool;

public class SyncPool {
    private static Pool pool = new Pool();

    public static boolean addSyncTask(SyncDataRunner syncDataRunner) {
        if (pool == null) {
            return false;
        }
        pool.SERIAL_EXECUTOR.execute(syncDataRunner);
        return true;
    }
}
