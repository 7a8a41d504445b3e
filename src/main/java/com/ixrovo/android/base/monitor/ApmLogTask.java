/*
 * Pooled unit of work that carries an action code and, when needed, an ApmLogData built from the
 * type and JSON. The agent uses action 1 for write and action 3 for flush.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

final class ApmLogTask {
    private ApmLogData mData = null;
    private int mAction = -1;

    public ApmLogTask() {
    }

    public void setValue(String type, String jsonString, int action) {
        // A flush with no content carries no data, so the agent's flush task has a null ApmData.
        if (action == 3 && TextUtils.isEmpty(jsonString)) {
            mData = null;
        } else {
            mData = new ApmLogData(type, jsonString);
        }

        mAction = action;
    }

    public void clear() {
        mData = null;
        mAction = -1;
    }

    public final int getAction() {
        return mAction;
    }

    public final ApmLogData getApmData() {
        return mData;
    }
}
