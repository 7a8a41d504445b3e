package com.ixrovo.hm.sdk.android.listener;

/**
 * 刷新用户token回调
 */
public interface OnRefreshUserTokenListener {
    /**
     * 刷新用户token完成的回调
     */
    void onComplete(boolean succeeded, int status, String errorMsg);
}
