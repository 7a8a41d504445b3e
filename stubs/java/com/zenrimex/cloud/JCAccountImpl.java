package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTC SDK's account implementation (the SDK is not available here): with no
 * engine a status query cannot be made, so it answers ACCOUNT_USER_STATUS_ERR.
 */
class JCAccountImpl extends JCAccount {
    private final List<JCAccountCallback> mCallbacks = new ArrayList<>();

    JCAccountImpl(JCAccountCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    @Override
    protected void addCallback(JCAccountCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCAccountCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    protected void destroyObj() {
        mCallbacks.clear();
    }

    @Override
    public int queryUserStatus(List<String> numberList) {
        JCLog.error("JCAccount", "QueryUserStatus.No engine");
        return ACCOUNT_USER_STATUS_ERR;
    }
}
