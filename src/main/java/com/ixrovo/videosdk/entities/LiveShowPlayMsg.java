package com.ixrovo.videosdk.entities;

/**
 * Plain holder; every field is set directly, and nothing here parses or checks it.
 */
public class LiveShowPlayMsg {
	//groupsId
	public long groupId;
	//直播视频播放源组成的三段的唯一标识
    public String timesCode;
	//主播房间号
    public String roomId;
	//主播id
	public String anchorId;
	//主播昵称
    public String anchorNick;
	//消息
	public String message;
}
