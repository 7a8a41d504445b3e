/*
 * Callback that reports a security check result, an smsStatus value, and an error code and
 * message.
 */
package com.ixrovo.usercenter.sdk.android.listener;

/**
 * 保密验证的接口回调
 *
 */

public interface OnCheckSecurityListener {

    public void onComplete(boolean isSuccess, int smsStatus, int errorCode, String errorMessage);
}
