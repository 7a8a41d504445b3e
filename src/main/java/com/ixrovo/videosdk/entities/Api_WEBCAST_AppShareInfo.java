package com.ixrovo.videosdk.entities;

public class Api_WEBCAST_AppShareInfo {

	public String wxAppId; // 第三方小程序ID
	public String wxAppPath; // 小程序路径
	public String wxParam; // 小程序参数
	/**
	 * Both ints default to 0 when omitted, which selects the release build and a plain link.
	 */
	public int style; // 与第三方小程序MiniProgramType值类型一致 0-正式版, 1-测试版，2-体验版
	//0:分享链接,1:分享小程序,2:分享小程序无消息通知
	public int shareLinkType;
}
