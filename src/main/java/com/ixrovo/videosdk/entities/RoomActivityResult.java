package com.ixrovo.videosdk.entities;

/**
 * 通用参与活动信息
 */
public class RoomActivityResult {

	/**
	 * Plain holder. The time bounds default to 0, and both visibility flags default to false,
	 * which means hidden.
	 */
	public long outActivityId;
	public long outTimesCodeId;
	/**
	 * 是否可见  true展现，false隐藏
	 */
	public boolean isVisible;
	/**
	 * 限制参与时间段  开始
	 */
	public long entryBeginTime;
	/**
	 * 限制参与时间段  结束
	 */
	public long entryEndTime;

	public String image;
	/**
	 * 入口是否可见   true展现，false隐藏
	 */
	public boolean entranceIsVisible;
	/**
	 * 点击入口跳转链接
	 */
	public String entranceUrl;
	/**
	 * 入口图片URL
	 */
	public String entranceImage;
	public int number;
	public long roomActivityId;
}
