package com.ixrovo.hm.sdk.android.listener;

/**
 * 抽象接口 定义错误请求 其他类必须继承此类方法
 */
public interface OnAbstractListener {

	/**
	 * 错误回调
	 * 
	 * @param errorCode
	 * @param errorMsg
	 */
	public void onError(int errorCode, String errorMsg);

}
