/*
 * Game progress record that is persisted as JSON through Gson. Static helpers map a server
 * GameStatusVO to the DETAIL_STATUS codes kept in its fields.
 */
package com.ixrovo.videosdk.liveshow.richer.model;

import com.google.gson.Gson;
import com.ixrovo.videosdk.entities.GameStatusVO;

public class GameStatusRecord {
    public static final int DETAIL_STATUS_ANSWER_PASS     = 0x00;
    public static final int DETAIL_STATUS_ANSWER_REVIVE   = 0x01;
    public static final int DETAIL_STATUS_ANSWER_FAILED   = 0x02;
    public static final int DETAIL_STATUS_ANSWER_NOT_ANSWER = 0x03;
    public static final int DETAIL_STATUS_ANSWER_WATCH    = 0x04;
    public static final int DETAIL_STATUS_QUESTION_OK     = 0x05;
    public static final int DETAIL_STATUS_QUESTION_WATCH  = 0x06;

    public int lastServerKnownQuestionSeq;
    public int lastServerKnownChoice;
    public int detailQuestionStatus;
    public int detailAnswerStatus;
    public int lastSubmitChoice;  // 上次提交的答案
    public int lastSubmitQuestionSeq;

    public String timescode;
    public int questionTime;
    public int answerTime;
    public int totalItem;
    public int lastServerEventSeq;
    public GameStatusVO serverKnownStatus;

    public static int answerStatusOnInit(GameStatusVO statusBean) {
        int detailAnswerStatus = DETAIL_STATUS_ANSWER_WATCH;
        // On init, only passStatus 2 gives a pass or revive code; every other value means
        // watching.
        if (statusBean.passStatus == 2) {
            detailAnswerStatus = statusBean.useRevive ? DETAIL_STATUS_ANSWER_REVIVE : DETAIL_STATUS_ANSWER_PASS;
        } else {
            detailAnswerStatus = DETAIL_STATUS_ANSWER_WATCH;
        }
        return detailAnswerStatus;
    }

    public static int answerStatusOnUpdate(GameStatusVO statusBean) {
        int detailAnswerStatus = DETAIL_STATUS_ANSWER_WATCH;
        // On update, passStatus 1 gives a result only when the submitted sequence matches the
        // server's; in that case option 0 means no answer and any other option means failed.
        // Values other than 1 and 2 stay WATCH.
        if (statusBean.passStatus == 2) {
            detailAnswerStatus = statusBean.useRevive ? DETAIL_STATUS_ANSWER_REVIVE : DETAIL_STATUS_ANSWER_PASS;
        } else if (statusBean.passStatus == 1) {
            if (statusBean.submitSequence == statusBean.serverSequence) {
                detailAnswerStatus = statusBean.option == 0 ? DETAIL_STATUS_ANSWER_NOT_ANSWER : DETAIL_STATUS_ANSWER_FAILED;
            } else {
                detailAnswerStatus = DETAIL_STATUS_ANSWER_WATCH;
            }
        }
        return detailAnswerStatus;
    }

    public static int questionSeqOnInit(GameStatusVO statusBean) {
        // Outside passStatus 2 the stored question sequence starts at 0.
        return statusBean.passStatus == 2 ? statusBean.serverSequence : 0;
    }

    public static int questionStatus(GameStatusVO statusBean) {
        // Questions are OK only when qaStatus is -1 or 1 and either no server question has
        // happened yet (sequence 0) or the player passed.
        return ((statusBean.qaStatus == -1 || statusBean.qaStatus == 1) && (statusBean.serverSequence == 0 || statusBean.passStatus == 2)) ?
                DETAIL_STATUS_QUESTION_OK : DETAIL_STATUS_QUESTION_WATCH;
    }

    public static int updateAnswerStatus(int old) {
        // PASS (0) and REVIVE (1) both become PASS; any other code drops to WATCH.
        return (old == 0 || old == 1) ? DETAIL_STATUS_ANSWER_PASS : DETAIL_STATUS_ANSWER_WATCH;
    }

    public static int updateQuestionStatus(int old) {
        return old;
    }

    public static GameStatusRecord deserialize(String json) {
        // Gson fills the public fields by name, including the nested serverKnownStatus.
        return new Gson().fromJson(json, GameStatusRecord.class);
    }

    public static String serialize(GameStatusRecord gameStatus) {
        return  new Gson().toJson(gameStatus);
    }
}
