/*
 * Callback for a password login, with a success flag plus an error code and message.
 */
package com.ixrovo.usercenter.sdk.android.listener;

/**
 * 密码登录的接口回调
 *
 */

public interface OnLoginByPasswordListener {

    public void onComplete(boolean isSuccess, int errorCode, String errorMessage);
}
