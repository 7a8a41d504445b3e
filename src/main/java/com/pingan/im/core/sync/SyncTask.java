/*
 * Merges message syncs per patient: while a sync for a patient runs, later calls only replace the
 * stored callback. On completion the newest callback receives the result and the entry is removed,
 * so the next call starts a new sync.
 */
package com.pingan.im.core.sync;

import java.util.HashMap;
import java.util.Map;

public class SyncTask {

    private static class SingletonHolder {
        private static final SyncTask INSTANCE = new SyncTask();
    }

    public static final SyncTask getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //每个patientId只保留最后一次传入的回调
    private Map<Long,IMessageSyncable.ISyncCallBack> mTaskMap = new HashMap<Long,IMessageSyncable.ISyncCallBack>();

    private SyncTask() {}

    public void syncMessageIm(final MessageImSyncable.SyncQuery query, IMessageSyncable.ISyncCallBack iSyncCallBack) {
        // Queries with no context, or with a patientId below 1, are dropped without calling the
        // callback.
        if (query == null || query.patientId < 1 || query.context == null) {
            return;
        }
        IMessageSyncable.ISyncCallBack callBacks = mTaskMap.get(query.patientId);
        // For example, call A starts patient 9's sync and call B comes before it ends; B's
        // callback replaces A's, and only B is notified.
        if (callBacks != null) {
            mTaskMap.put(query.patientId,iSyncCallBack);
            return;
        }
        mTaskMap.put(query.patientId,iSyncCallBack);

        (new MessageImSyncable()).sync(query, new ITaskCallback() {
            @Override
            public void onComplete(boolean hasMessage) {
                // The callback is looked up at completion time rather than captured, so it picks
                // up any replacement made while the sync ran.
                IMessageSyncable.ISyncCallBack callBack=mTaskMap.get(query.patientId);
                callBack.onComplete(hasMessage);
                mTaskMap.remove(query.patientId);
            }
        });
    }

    interface ITaskCallback {
        void onComplete(boolean hasMessage);
    }
}
