package com.ixrovo.usercenter.sdk.android.entity;

import java.util.List;

/**
 * 请求返回结果数据实体
 */
public class Response {
	/**
	 * 请求返回实际结果
	 */
	public List<String> content;

	/**
	 * 网关返回请求状态
	 */
	public GatewayState stat;
}
