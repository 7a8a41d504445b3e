package com.ixrovo.usercenter.sdk.android.listener;

/**
 * 获取动态码的接口回调
 *
 */

public interface OnRequestDynamicListener {

    /**
     * 会动态码请求结束的回调函数,若成功，则带回获取结果
     *
     * @param isSuccess   代表获取动态码是否成功
     * @param phoneNumber 手机号
     * @param dynamicCode 动态码
     * @param errorCode   如果获取动态码失败，则返回错误码
     * @param errorMessage 如果获取动态码失败，则返回错误消息
     */
    public void onComplete(boolean isSuccess, String phoneNumber, String dynamicCode, int errorCode,
                           String errorMessage);
}
