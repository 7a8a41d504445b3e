/*
 * Keeps the consult page's paging state in the ConsultDataModel and requests question pages for
 * the broadcast stored by handleBroadcast. Results are written into the bound adapter's items
 * before the host is told. A vote rewrites the count and status of matching rows in place, and a
 * chat-pushed question only updates the stored totals before being passed on. Every response
 * callback returns early when the host is gone, and errors reported through onInernError go
 * through the same failure branch as failed responses.
 */
package com.ixrovo.videosdk.liveshow.doctor.consult;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.ChatConsultQuestion;
import com.ixrovo.videosdk.entities.PreviewQuestionVO;
import com.ixrovo.videosdk.entities.QuestionListVO;
import com.ixrovo.videosdk.entities.VoteResult;
import com.ixrovo.videosdk.liveshow.doctor.data.ConsultDataModel;

import sdk.video.core.mvp.base.BasePresenter;

/**
 * Loads the consult room's questions page by page into the bound adapter, sends follow/unfollow
 * votes, and hands questions pushed through the room's chat to the page.
 */
public class ConsultPresenter extends BasePresenter<ConsultViewCallback, ConsultDataModel> {
    private static final int PAGE_SIZE = 20;

    /**
     * Optional; without it, loads and votes still update the model and the host, but no rows
     * change.
     */
    private ConsultListAdapter<?> adapter;

    public void bindAdapter(ConsultListAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void handleBroadcast(BroadcastVO broadcast) {
        model.broadcast = broadcast;
    }

    /**
     * refresh loads the first page again and replaces the list; otherwise the next page is
     * appended, when there is one.
     */
    public void loadQuestions(int status, int sortType, final boolean refresh) {
        // With no attached view or no broadcast nothing is requested, but onRefreshDone is still
        // sent so a pending refresh indicator ends.
        if (!isAttached() || model.broadcast == null) {
            if (host != null) {
                host.onRefreshDone();
            }
            return;
        }
        if (!refresh && !model.hasNext) {
            host.onRefreshDone();
            return;
        }
        // The page is chosen now but written to the model only on success: after page 2, a failed
        // request for page 3 leaves pageNo at 2, so the next load-more asks for page 3 again.
        final int pageNo = refresh ? 1 : model.pageNo + 1;
        ShowRequestService.getQuestionList(context, model.broadcast.roomId, model.broadcast.id, status, sortType,
                pageNo, PAGE_SIZE, new NetworkService.OnResponseListener<QuestionListVO>() {
                    @Override
                    public void onComplete(boolean isOk, QuestionListVO data, int errorCode, String errorMessage) {
                        if (host == null) {
                            return;
                        }
                        if (isOk && data != null) {
                            model.pageNo = pageNo;
                            model.hasNext = data.hasNext;
                            model.totalQuestion = data.totalQuestion;
                            model.totalReply = data.totalReply;
                            if (adapter != null) {
                                if (refresh) {
                                    // Old rows are cleared only when the first page arrives, so
                                    // the list stays visible while refreshing and is kept if the
                                    // refresh fails.
                                    adapter.items.clear();
                                }
                                if (data.questionList != null) {
                                    adapter.items.addAll(data.questionList);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // forward is true for an appended page and false for a refresh.
                            host.onQuestionListLoaded(pageNo, PAGE_SIZE, !refresh, data);
                        } else {
                            host.onError(errorCode);
                        }
                        host.onRefreshDone();
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    /** action 1 follows the question, 0 unfollows it. */
    public void voteQuestion(final long questionId, int action) {
        if (!isAttached()) {
            return;
        }
        ShowRequestService.voteQuestion(context, questionId, action, new NetworkService.OnResponseListener<VoteResult>() {
            @Override
            public void onComplete(boolean isOk, VoteResult result, int errorCode, String errorMessage) {
                if (host == null) {
                    return;
                }
                if (isOk && result != null && result.isSuccess) {
                    if (adapter != null) {
                        // Every row with that id is updated, not only the first.
                        for (PreviewQuestionVO question : adapter.items) {
                            if (question.questionId == questionId) {
                                question.voteNum = result.voteNumber;
                                question.voteStatus = result.voteStatus;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    host.onVoteResult(result);
                } else {
                    host.onError(errorCode);
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMessage) {
                onComplete(false, null, errorCode, errorMessage);
            }
        });
    }

    /** A question state pushed through the room's chat (new, answering, answered, ended). */
    public void submitQuestion(ChatConsultQuestion question) {
        if (question == null) {
            return;
        }
        // The pushed totals replace the loaded ones; the list rows are not touched here.
        model.totalQuestion = question.totalQuestion;
        model.totalReply = question.totalReply;
        if (host != null) {
            host.onQuestionUpdate(question.totalQuestion, question.totalReply, question);
        }
    }
}
