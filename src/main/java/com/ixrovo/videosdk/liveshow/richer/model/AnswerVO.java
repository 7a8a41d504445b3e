/*
 * Answer data: a question, its right choice and a revive count.
 */
package com.ixrovo.videosdk.liveshow.richer.model;

public class AnswerVO {
    public QuestionSimpleVO question;
    public int rightChoice;
    public int reviveNum;
}
