package com.ixrovo.usercenter.sdk.android.listener;

/**
 * Same parameter shape as OnLoginByPasswordListener: a success flag, an error code and a message.
 */
public interface OnUserRegisterListener {


    /**
     * 注册的接口回调函数
     *
     * @param isSuccess 注册是否成功
     * @param errorCode 如果注册失败，则返回错误码
     * @param errorMsg  如果注册失败，则返回错误信息
     */
    public void onComplete(boolean isSuccess, int errorCode, String errorMsg);

}
