package com.ixrovo.usercenter.sdk.android.listener;

/**
 * 修改密码的接口回调
 *
 */

public interface OnChangePasswordListener {

    /**
     * 修改密码结束回调函数
     *
     * @param isSuccess    代表修改是否成功
     * @param isSetSuccess 代表是否设置成功
     * @param errorCode    如果修改失败，则返回的错误码
     * @param errorMessage 如果修改失败，则返回的错误信息
     */
    public void onComplete(boolean isSuccess, boolean isSetSuccess, int errorCode, String errorMessage);
}
