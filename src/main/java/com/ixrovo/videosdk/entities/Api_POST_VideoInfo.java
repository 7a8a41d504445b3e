package com.ixrovo.videosdk.entities;

public class Api_POST_VideoInfo {

	public long id;
	/**
	 * Width and height stay 0 when absent; check them before dividing for an aspect ratio.
	 */
	public int videoWidth;
	public int videoHeight;
	public String videoLink;
	public long webcastVideoId; // 长直播视频ID

	// ***************内部属性***************//

	/**
	 * 高清流 1080P--1
	 */
	public String sourceType;
	public int period; // 期数
	public int videoType; // 垂直视频==1 水平 10
	public int style; // 上下左右视频样式,
	public int viewedNum; // 视频浏览数
}
