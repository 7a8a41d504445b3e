/*
 * Plain field holder with no methods; the three SHOW_ constants name values 1 to 3 of
 * showPosition, while pictures and ext are kept as raw strings.
 */
package com.ixrovo.videosdk.entities;

/**
 * 直播间消息
 */
public class RoomBuyInfoMsg {
	/**
	 * 弹窗
	 */
	public static final int SHOW_POS_POP = 1;
	/**
	 * 气泡弹窗营销卡位
	 */
	public static final int SHOW_POSITION_2 = 2;
	/**
	 * 气泡插入营销卡位
	 */
	public static final int SHOW_POSITION_3 = 3;

	/**
	 * 附加信息，为连接化商品id
	 */
	public long bizId;

	/**
	 * No constant in this class names a value of type.
	 */
	public int type;

	/**
	 * 卡位。1：弹窗，2：气泡弹窗营销卡位，3：气泡插入营销卡位
	 */
	public int showPosition;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 副标题
	 */
	public String subtitle;

	/**
	 * url链接
	 */
	public String url;

	/**
	 * 图集
	 */
	public String pictures;

	/**
	 * 文案
	 */
	public String message;

	/**
	 * 主播备注
	 */
	public String anchorMessage;

	/**
	 * 显示时间
	 */
	public long showTime;

	/**
	 * 字体颜色
	 */
	public String textColor;

	/**
	 * 扩展名，类型如果是自定义类型，在这里增加扩展字段，以json格式展现。
	 */
	public String ext;

}
