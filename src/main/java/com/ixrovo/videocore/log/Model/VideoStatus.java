/*
 * Integer codes for playback events; VideoLogModel matches mStatus against them to pick the event
 * name and extra JSON keys. Values are not in declaration order, and VIDEO_START and
 * NET_BLOCK_START have no branch in VideoLogModel, so they get no event name.
 */
package com.ixrovo.videocore.log.Model;

public class VideoStatus {
    public static final int FIRST_PACKAGE_COME = 1;
    public static final int FIRST_FRAME_COME = 2;
    public static final int PLAY = 9;//播放
    public static final int MANUAL_PLAY = 10;//手动播放
    public static final int PAUSE = 11;//暂停
    public static final int VIDEO_START = 14;
    public static final int VIDEO_PLAY_END = 3;//视频播放完毕
    public static final int VIDEO_BLOCK_START = 4;//开始卡顿
    public static final int VIDEO_BLOCK_END = 5;//结束卡顿
    public static final int NET_BLOCK_START = 6;//无网络
    public static final int NET_BLOCK_END = 15;//网络中断结束
    public static final int HEART_BEAT = 7;//心跳
    public static final int SWITCH_DEFINITION = 8;//清晰度切换
    public static final int AUTH_FAIL = 12;//鉴权失败
    public static final int PULL_STREAM_FAIL = 13;//拉流失败
}
