package com.ixrovo.videosdk.entities;

public class AppShareInfo extends Api_WEBCAST_AppShareInfo {
	public int miniProgramType; // 0-分享链接 1-分享小程序 2-分享小程序无消息通知
}
