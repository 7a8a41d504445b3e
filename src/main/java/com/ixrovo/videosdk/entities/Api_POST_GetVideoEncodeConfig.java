package com.ixrovo.videosdk.entities;

/**
 * 帖子和评论相关
 */
public class Api_POST_GetVideoEncodeConfig {
    //是否使用软编
    public boolean softwareEncode;
    //是否在黑名单中
    public boolean inBlackList;
}
