/*
 * The presenter's calls back to the consult page: list loads and their end, chat-pushed question
 * updates with totals, vote results and error codes.
 */
package com.ixrovo.videosdk.liveshow.doctor.consult;

import com.ixrovo.videosdk.entities.ChatConsultQuestion;
import com.ixrovo.videosdk.entities.QuestionListVO;
import com.ixrovo.videosdk.entities.VoteResult;

import sdk.video.core.mvp.base.ControllerHost;

/**
 * The consult page as the presenter reports to it.
 */
public interface ConsultViewCallback extends ControllerHost {
    void onRefreshDone();

    void onQuestionUpdate(int questions, int answered, ChatConsultQuestion update);

    void onVoteResult(VoteResult result);

    void onError(int error);

    /**
     * forward tells an appended page (true) from a replaced first page (false).
     */
    void onQuestionListLoaded(int page, int size, boolean forward, QuestionListVO data);
}
