package com.ixrovo.videosdk.entities;

public class Api_INFOX_VideoVO {

	public long id; // 节目ID
	public int period; // 节目期数，长度
	/**
	 * Width and height stay 0 when absent; check them before computing an aspect ratio.
	 */
	public int videoWidth; // 视频宽度
	public int videoHeight; // 视频高度
	public String videoLink; // 节目地址
	public long webcastVideoId; // 长直播视频ID
}
