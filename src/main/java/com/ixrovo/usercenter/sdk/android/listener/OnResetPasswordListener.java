package com.ixrovo.usercenter.sdk.android.listener;

/**
 * @功能描述 重设密码的接口回调
 */
public interface OnResetPasswordListener {


    /**
     * 重设密码的接口回调函数
     *
     * @param isSuccess 是否成功
     * @param isLogin   本次调用是否登录，true则代表登录，false代表自动登录失败，可以手动登录， 如果本次调用失败则改参数忽略
     * @param errorCode 如果重设失败，则返回错误码
     * @param errorMsg  如果重设失败，则返回错误信息
     */
    public void onComplete(boolean isSuccess, boolean isLogin, int errorCode, String errorMsg);

}
