/*
 * Builds a question card and a winner view in code and drives both from two inputs: updateStatus
 * rebuilds the session's GameStatusRecord from the server status, and onRicherEvent drops repeated
 * events, then shows a question, an answer or the winners. A tapped choice is written into the
 * record before it is sent, and it is cleared again if the request fails. After each status
 * update, each shown event, each submit and each clear, the record is stored in SharedPreferences
 * under its session code. The fragment only calls the room through GameListener, so with no
 * listener set, its callbacks and event reports are skipped.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.AnswerVO;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.GameStatusVO;
import com.ixrovo.videosdk.entities.RicherEventContentVO;
import com.ixrovo.videosdk.liveshow.richer.model.GameStatusRecord;
import com.ixrovo.videosdk.liveshow.richer.model.OptionSimpleVO;
import com.ixrovo.videosdk.liveshow.richer.model.QuestionSimpleVO;
import com.ixrovo.videosdk.liveshow.richer.model.RicherContentVO;
import com.ixrovo.videosdk.liveshow.richer.model.WinnerListVO;
import com.ixrovo.videosdk.liveshow.richer.tracker.RicherEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quiz game of the quiz show. The server's game status (updateStatus) says whether the user
 * may still answer; quiz events (onRicherEvent) then show each question with a count-down, the
 * answer with how many chose each option and the user's result, and at the end the winners.
 * A user still in the game answers by tapping a choice, which is sent to the server; a wrong or
 * missing answer leaves the user watching. The progress of a session is kept (GameStatusRecord)
 * so a restarted room resumes it.
 */
public class RicherGameFragment extends Fragment {

    /**
     * Every call the fragment makes back to the room goes through this interface.
     */
    public interface GameListener {
        /** The user shares the result; the room opens its share. */
        void onClose();

        /** A game card shows; the room leaves comment mode. */
        void onRestore(RicherContentVO content);

        /** The user is out of the game (or it ended); the room may be left without asking. */
        void onExitAllowed();

        /**
         * Every event report of the fragment goes through here, with a params map built by the
         * fragment.
         */
        void makeEvent(String pageEventId, String pageEventName, Map<String, Object> params);

        /** The server asks for a newer app version. */
        void onUpdate();
    }

    /**
     * One preferences file holds all sessions, and each record is stored under its timescode as
     * the key.
     */
    private static final String PREFS = "richer_game_status";
    /**
     * These durations set the card's count-down colours and are also stored in each record built
     * by updateStatus.
     */
    private static final int QUESTION_SECONDS = 10;
    private static final int RESULT_SECONDS = 5;

    private String pageSource;
    private RicherEventTracker eventTracker;
    private GameListener gameListener;

    private RicherCardView cardView;
    private RicherWinnerView winnerView;
    private GameStatusRecord record;
    /**
     * The seq of the question shown last, so a tap is submitted for that question.
     */
    private int currentSeq;
    // (event seq, type) of the last event shown; the stream and the chat both carry each event
    private long lastEventKey = -1;

    /**
     * Takes no arguments, so the page source, tracker and listener must be set through the setters
     * below.
     */
    public static RicherGameFragment newInstance() {
        return new RicherGameFragment();
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setEventTracker(RicherEventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    /**
     * The card and the winner view share one FrameLayout and both start hidden; the winner view is
     * added second, so it draws above the card.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        cardView = new RicherCardView(context, null);
        cardView.setVisibility(View.GONE);
        cardView.setCountDownColor(QUESTION_SECONDS, RESULT_SECONDS);
        cardView.setCardViewListener(new RicherCardView.CardViewListener() {
            @Override
            public void onStatusChanged(RicherCountDownView.Status status) {
                // A status ended: the count-down goes on to time-up inside the card, every other
                // status closes the card.
                if (status != RicherCountDownView.Status.QUESTION_COUNT_DOWN && cardView != null) {
                    cardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChoiceSelected(int choice) {
                submitChoice(choice);
            }
        });
        root.addView(cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        winnerView = new RicherWinnerView(context, null);
        winnerView.setVisibility(View.GONE);
        winnerView.setWinnerViewListener(new RicherWinnerView.WinnerListener() {
            @Override
            public void onShareClick(int resultType) {
                // The resultType from the winner view is sent as the report's value.
                makeEvent("pajk_broad_battle_answer_result_share_click", "答题结果-分享", resultType);
                if (gameListener != null) {
                    gameListener.onClose();
                }
            }

            @Override
            public void onContinueClick(int resultType) {
                makeEvent("pajk_broad_battle_answer_result_continue_click", "答题结果-继续观看", resultType);
                // Continue and close only hide the winner view; share is the only button that
                // reaches the listener.
                winnerView.setVisibility(View.GONE);
            }

            @Override
            public void onCloseClick(int resultType) {
                makeEvent("pajk_broad_battle_answer_result_close_click", "答题结果-关闭", resultType);
                winnerView.setVisibility(View.GONE);
            }
        });
        root.addView(winnerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * With the views cleared, onRicherEvent sees a null cardView and ignores events until a new
     * view exists.
     */
    @Override
    public void onDestroyView() {
        cardView = null;
        winnerView = null;
        super.onDestroyView();
    }

    /**
     * The server's view of the user's game in session timesCode, with the room's online count. A
     * saved record of the same session keeps the user's last submitted answer.
     */
    public void updateStatus(String timesCode, GameStatusVO status, int online) {
        // The saved record is read before record is replaced, so the user's last submission in
        // this session survives the rebuild.
        GameStatusRecord saved = load(timesCode);
        record = new GameStatusRecord();
        record.timescode = timesCode;
        record.serverKnownStatus = status;
        record.totalItem = online;
        record.questionTime = QUESTION_SECONDS;
        record.answerTime = RESULT_SECONDS;
        record.lastServerKnownQuestionSeq = GameStatusRecord.questionSeqOnInit(status);
        record.lastServerKnownChoice = status.option;
        record.detailAnswerStatus = GameStatusRecord.answerStatusOnInit(status);
        record.detailQuestionStatus = GameStatusRecord.questionStatus(status);
        record.lastServerEventSeq = status.eventSeq;
        // Only the submitted answer comes from the saved record; every other field comes from the
        // current server status.
        if (saved != null) {
            record.lastSubmitChoice = saved.lastSubmitChoice;
            record.lastSubmitQuestionSeq = saved.lastSubmitQuestionSeq;
        }
        save();

        if (status.needUpdate && gameListener != null) {
            gameListener.onUpdate();
        }
        // A user who is only watching, or a quiz that has ended, lets the room be left without
        // asking.
        if (record.detailQuestionStatus == GameStatusRecord.DETAIL_STATUS_QUESTION_WATCH
                || status.qaStatus == GameStatusVO.QA_STATUS_END) {
            exitAllowed();
        }
    }

    /** A quiz event of the stream (0) or the chat (1); an event already seen is skipped. */
    public void onRicherEvent(int eventType, RicherEventContentVO contentVO) {
        RicherContentVO content = RicherContentVO.convertFrom(contentVO);
        if (content == null || cardView == null) {
            return;
        }
        // When an event arrives before any status, a record is started that counts the user as
        // still in the game.
        if (record == null) {
            record = new GameStatusRecord();
            record.timescode = content.timescode;
            record.detailQuestionStatus = GameStatusRecord.DETAIL_STATUS_QUESTION_OK;
        }
        // The key orders events by eventSeq, then by type, while type stays below 10. For example,
        // eventSeq 7 with type 1 gives 71, and the same event from the other channel gives 71
        // again and is skipped. eventSeq 8 with type 0 gives 80 and passes, and any key at or
        // below the last one is dropped as old.
        long key = content.eventSeq * 10L + content.type;
        if (key <= lastEventKey) {
            return;
        }
        lastEventKey = key;
        record.lastServerEventSeq = content.eventSeq;
        switch (content.type) {
            case RicherContentVO.TYPE_QUESIOTN:
                showQuestion(content);
                break;
            case RicherContentVO.TYPE_ANSWER:
                showAnswer(content);
                break;
            case RicherContentVO.TYPE_WINNER_INFO:
                showWinner(content.winner);
                break;
            default:
                break;
        }
        // Saving here also stores the changes the show methods made to the record.
        save();
    }

    private void showQuestion(RicherContentVO content) {
        QuestionSimpleVO question = content.question;
        if (question == null) {
            return;
        }
        currentSeq = question.seq;
        record.lastServerKnownQuestionSeq = question.seq;
        bindQuestion(question);
        // Choices are clickable only while the record says the user is in the game; a watcher gets
        // the watch status instead of the count-down.
        boolean canAnswer = record.detailQuestionStatus == GameStatusRecord.DETAIL_STATUS_QUESTION_OK;
        // The card always has four choice slots; each one's progress bar is reset before the
        // question shows.
        for (int i = 0; i < 4; i++) {
            cardView.setChoiceColor(i, canAnswer ? 0 : 3);
            cardView.setChoiceTextColor(i, canAnswer ? 0 : 1);
            cardView.updateChoiceProgress(i, false, 0, 0);
        }
        cardView.setChoicesClickable(canAnswer);
        cardView.setCountDownStatus(canAnswer ? RicherCountDownView.Status.QUESTION_COUNT_DOWN
                : RicherCountDownView.Status.QUESTION_WATCH);
        showCard(content);
        makeEvent("pajk_broad_battle_answer_question_onload", "展现-题目", question.seq);
    }

    /**
     * A choice of zero or less, or a tap before any record exists, is ignored.
     */
    private void submitChoice(final int choice) {
        if (record == null || choice <= 0) {
            return;
        }
        // The choice is saved before the request goes out, so a restarted room still knows what
        // was answered.
        record.lastSubmitChoice = choice;
        record.lastSubmitQuestionSeq = currentSeq;
        save();
        Map<String, Object> params = new HashMap<>();
        params.put("seq", currentSeq);
        params.put("option", choice);
        if (gameListener != null) {
            gameListener.makeEvent("pajk_broad_battle_answer_choice_click", "点击-选择答案", params);
        }
        Context context = getContext();
        // seq is captured so a late response clears the question it belongs to, even if currentSeq
        // has moved on.
        final int seq = currentSeq;
        if (context != null) {
            ShowRequestService.submitAnswer(context, record.timescode, currentSeq, choice,
                    new NetworkService.OnResponseListener<Api_BoolResp>() {
                        @Override
                        public void onComplete(boolean isOk, Api_BoolResp result, int errorCode, String errorMessage) {
                            if (!isOk) {
                                clearSubmit(seq, choice);
                            }
                        }

                        @Override
                        public void onInernError(int errorCode, String errorMessage) {
                            clearSubmit(seq, choice);
                        }
                    });
        }
    }

    /** The server did not take the answer; the local record no longer counts it. */
    private void clearSubmit(int seq, int choice) {
        // The clear happens only if the record still holds this exact submission. For example, if
        // choice 2 for seq 3 fails after the user has already submitted for seq 4, nothing is
        // cleared. Only the choice is reset to 0, which showAnswer reads as not answered.
        if (record != null && record.lastSubmitQuestionSeq == seq && record.lastSubmitChoice == choice) {
            record.lastSubmitChoice = 0;
            save();
        }
    }

    private void showAnswer(RicherContentVO content) {
        AnswerVO answer = content.answer;
        if (answer == null || answer.question == null) {
            return;
        }
        QuestionSimpleVO question = answer.question;
        bindQuestion(question);
        int right = answer.rightChoice;
        boolean inGame = record.detailQuestionStatus == GameStatusRecord.DETAIL_STATUS_QUESTION_OK;
        // A submission counts only if it was made for this question's seq and its choice is above
        // zero.
        boolean answered = record.lastSubmitQuestionSeq == question.seq && record.lastSubmitChoice > 0;
        int mine = answered ? record.lastSubmitChoice : 0;

        // The total sums chooseNum over all options, with a null option counting 0. For counts 30,
        // 10, 0 and 0, the total is 40, and the first bar shows 30 of 40.
        long total = 0;
        List<OptionSimpleVO> options = question.options;
        if (options != null) {
            for (OptionSimpleVO option : options) {
                total += option != null ? option.chooseNum : 0;
            }
        }
        for (int i = 0; i < 4; i++) {
            OptionSimpleVO option = options != null && i < options.size() ? options.get(i) : null;
            long count = option != null ? option.chooseNum : 0;
            int choice = i + 1;
            // The right choice gets colour 1, the user's other choice gets 2 and every other slot
            // gets 3; text colour is 0 for the right choice or the user's choice, and 1 otherwise.
            cardView.setChoiceColor(i, choice == right ? 1 : (choice == mine ? 2 : 3));
            cardView.setChoiceTextColor(i, choice == right || choice == mine ? 0 : 1);
            cardView.updateChoiceProgress(i, true, count, total);
        }
        // The revive count goes on the right choice's slot (index right minus 1), and only when
        // right is between 1 and 4.
        if (right >= 1 && right <= 4 && answer.reviveNum > 0) {
            cardView.setReviveNum(right - 1, answer.reviveNum);
        }
        cardView.setChoicesClickable(false);

        RicherCountDownView.Status status;
        // The checks run in order: watching first, then not answered, then right or wrong. For
        // example, a user in the game who chose 2 when 3 was right gets ANSWER_FAILED.
        if (!inGame) {
            status = RicherCountDownView.Status.ANSWER_WATCH;
            record.detailAnswerStatus = GameStatusRecord.DETAIL_STATUS_ANSWER_WATCH;
        } else if (!answered) {
            status = RicherCountDownView.Status.ANSWER_NOT_ANSWER;
            record.detailAnswerStatus = GameStatusRecord.DETAIL_STATUS_ANSWER_NOT_ANSWER;
        } else if (mine == right) {
            status = RicherCountDownView.Status.ANSWER_PASS;
            record.detailAnswerStatus = GameStatusRecord.DETAIL_STATUS_ANSWER_PASS;
        } else {
            status = RicherCountDownView.Status.ANSWER_FAILED;
            record.detailAnswerStatus = GameStatusRecord.DETAIL_STATUS_ANSWER_FAILED;
        }
        record.lastServerKnownChoice = right;
        // Any result other than a pass makes the user a watcher, so the next question shows with
        // its choices disabled.
        if (record.detailAnswerStatus != GameStatusRecord.DETAIL_STATUS_ANSWER_PASS) {
            record.detailQuestionStatus = GameStatusRecord.DETAIL_STATUS_QUESTION_WATCH;
            exitAllowed();
        }
        cardView.setCountDownStatus(status);
        showCard(content);
        makeEvent("pajk_broad_battle_answer_result_onload", "展现-答案", question.seq);
    }

    /**
     * The record is never null here, because onRicherEvent creates one before it dispatches.
     */
    private void showWinner(WinnerListVO winner) {
        if (winner == null || winnerView == null) {
            return;
        }
        cardView.setVisibility(View.GONE);
        // Prizes show only to a user who is still in the game; everyone else sees the failed view.
        if (record.detailQuestionStatus == GameStatusRecord.DETAIL_STATUS_QUESTION_OK) {
            winnerView.showWinner(winner.wNum, winner.prize);
        } else {
            winnerView.showFailed();
        }
        winnerView.setVisibility(View.VISIBLE);
        exitAllowed();
        makeEvent("pajk_broad_battle_answer_winner_onload", "展现-获奖结果", 0);
    }

    /**
     * A slot without an option, or with empty option text, is hidden.
     */
    private void bindQuestion(QuestionSimpleVO question) {
        cardView.setQuestionText(question.describe);
        List<OptionSimpleVO> options = question.options;
        for (int i = 0; i < 4; i++) {
            OptionSimpleVO option = options != null && i < options.size() ? options.get(i) : null;
            if (option != null && !TextUtils.isEmpty(option.optionDescribe)) {
                cardView.setChoiceText(i, option.optionDescribe);
                cardView.setChoiceVisibility(i, View.VISIBLE);
            } else {
                cardView.setChoiceVisibility(i, View.GONE);
            }
        }
    }

    /**
     * The winner view is hidden so only the card shows, and the room is told a card is up.
     */
    private void showCard(RicherContentVO content) {
        if (winnerView != null) {
            winnerView.setVisibility(View.GONE);
        }
        cardView.setVisibility(View.VISIBLE);
        if (gameListener != null) {
            gameListener.onRestore(content);
        }
    }

    private void exitAllowed() {
        if (gameListener != null) {
            gameListener.onExitAllowed();
        }
    }

    /**
     * A report carries one number under "value", plus page_source when one has been set.
     */
    private void makeEvent(String eventId, String label, int value) {
        if (gameListener != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("value", value);
            if (!TextUtils.isEmpty(pageSource)) {
                params.put("page_source", pageSource);
            }
            gameListener.makeEvent(eventId, label, params);
        }
    }

    /**
     * Returns null when there is no context or session code, when reading or parsing throws, or
     * when the stored record belongs to another session.
     */
    private GameStatusRecord load(String timesCode) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(timesCode)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            GameStatusRecord saved = GameStatusRecord.deserialize(prefs.getString(timesCode, null));
            return saved != null && timesCode.equals(saved.timescode) ? saved : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Nothing is written without a context, a record and a session code; apply() writes in the
     * background.
     */
    private void save() {
        Context context = getContext();
        if (context == null || record == null || TextUtils.isEmpty(record.timescode)) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(record.timescode, GameStatusRecord.serialize(record)).apply();
    }
}
