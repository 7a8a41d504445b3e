package com.ixrovo.hm.sdk.android.listener;

/**
 * 请求响应监听器 最终调用 此方法将接口请求结果回调给使用者
 */
public interface OnResponseListener<T> extends OnAbstractListener {

	/**
	 * 请求成功回调
	 * 
	 * @param result
	 */
	public void onComplete(T result);
}
