/*
 * Holds one page of questions with reply and question totals, a timestamp, the question being
 * replied to, paging fields and an entry schema string; it has no parsing code.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class QuestionListVO {
    //问题列表
    public List<PreviewQuestionVO> questionList;
    //医生总的回复数
    public int            totalReply;
    //问题总数
    public int            totalQuestion;
    //时间戳
    public long timeStamp;
    //被回复问题
    public PreviewQuestionVO onReplyQuestion;
    //HasNext
    public boolean        hasNext;
    public int            total;
    public int            pageSize;
    public int            pageNo;
    //快速问答入口
    public String quickConsultSchema;
}
