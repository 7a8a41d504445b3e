package com.ixrovo.videosdk.entities;

public class ChatConsultQuestion {

    public PreviewQuestionVO question;          //最新的问题
    public int totalQuestion;                   //问题总条数
    public int totalReply;                      //回答总条数
    /**
     * A fresh instance has 0 here, which reads as 开启, not -1.
     */
    public int questionStatus;                  //预约状态，-1:未预约 0:开启 1：结束
    public long timeStamp;                      //时间戳
    public long questionId;                     //问题id
}
