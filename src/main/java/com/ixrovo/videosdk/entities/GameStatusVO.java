/*
 * Status of a question game. passStatus is compared with the STATUS_* codes and qaStatus with the
 * QA_STATUS_* codes, and the sequence counters sit beside them. No method here changes any field.
 */
package com.ixrovo.videosdk.entities;

public class GameStatusVO {

    public static final int STATUS_NOT_JOIN = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_PASS = 2;

    public static final int QA_STATUS_NOT_START = -1;
    public static final int QA_STATUS_BEGIN = 1;
    /**
     * End is 0, the int default, so a new instance reads as ended rather than not started (-1)
     * until qaStatus is set.
     */
    public static final int QA_STATUS_END = 0;

    public int serverSequence;
    /**
     * Defaults to 0, which is STATUS_NOT_JOIN.
     */
    public int passStatus;        //答题状态
    public int option;            //正确的选项
    public int eventSeq;          //发题的序列编号 每发一道题自增1
    public boolean needUpdate;    //是否需要更新
    public String alertNote;
    public int totalQNum;
    public int qaStatus;
    public int submitSequence;
    public boolean useRevive;
    public int reviveNum;
    public int remainingRevive;


}
