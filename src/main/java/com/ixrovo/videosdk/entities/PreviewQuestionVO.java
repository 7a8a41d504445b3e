package com.ixrovo.videosdk.entities;

/**
 * Plain holder with no parsing. Numeric fields stay 0 and strings stay null until set, so 0 cannot
 * be told apart from "not provided".
 */
public class PreviewQuestionVO {
    //问题ID
    public long  questionId;

    //用户ID
    public long  userId;

    //用户昵称
    public String userNick;

    //问题内容
    public String content;

    //直播ID
    public long  broadcastId;

    //直播间标题
    public String broadcastTitle;

    //直播间开始时间
    public long broadcastStartTime;

    //点赞数
    public int voteNum;

    //文字回复
    public String textReply;

    //操作时间
    public long            operationTime;

    //创建时间
    public long gmtCreated;

    //回复语音
    public String voiceReply;

    //回复语音时长
    public       int       voiceSec;

    /**
     * 提问者性别
     */
    public String gender;

    /**
     * 年龄
     */
    public int age;

    /**
     * 问题回复状态
     */
    public int       replyStatus;

    /**
     * 点赞状态
     */
    public int voteStatus;
    public String quickConsultSchema;
}
