/*
 * Carries a QuestionSimpleVO together with the rightChoice and reviveNum integers for an answer.
 */
package com.ixrovo.videosdk.entities;

import com.ixrovo.videosdk.liveshow.richer.model.QuestionSimpleVO;

public class AnswerVO {

    public QuestionSimpleVO question;
    public int rightChoice;
    public int reviveNum;

}
