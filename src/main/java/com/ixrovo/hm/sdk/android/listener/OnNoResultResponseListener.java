/*
 * Callback for requests whose success carries no value; failures come through the inherited
 * onError.
 */
package com.ixrovo.hm.sdk.android.listener;

/**
 * 请求响应监听器
 * 请求成功回调 无返回值
 */
public interface OnNoResultResponseListener extends OnAbstractListener {
    void onComplete();
}
