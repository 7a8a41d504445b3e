/*
 * Shows one interactive question: a countdown, the question text, a revive tip and four choice
 * views. The caller fills the choices by 0-based index and drives the countdown with
 * setCountDownStatus. A tap on a choice highlights it, locks all four choices and reports a
 * 1-based choice number to CardViewListener. Status changes from the countdown come back through
 * countDownListener, which on QUESTION_COUNT_DOWN locks the choices and shows time-up before
 * forwarding every status to the same listener.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videocore.utils.NoLeakHandler;


import java.util.ArrayList;
import java.util.List;
import com.pingan.doctor.R;

/**
 * 互动题问题显示view，内容包括题目、选项、选项人数比例以及等等
 */
public class RicherCardView extends LinearLayout {
    private Context context;
    private RicherCountDownView countDownView;
    private TextView questionText;
    private TextView reviveTipsText;

    /**
     * The list order fixes the index mapping: position 0 holds choice_01 and position 3 holds
     * choice_04. Every index-based setter goes through this list.
     */
    private List<RicherChoiceView> choiceViews;
    private RicherChoiceView choiceOne;
    private RicherChoiceView choiceTwo;
    private RicherChoiceView choiceThree;
    private RicherChoiceView choiceFour;
    private CardViewListener cardViewListener;

    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Maps the tapped view to a 1-based number and highlights its 0-based slot with color 1. For
     * example, tapping choiceThree gives index 3 and calls setChoiceColor(2, 1). A view matching
     * none of the four keeps index 0 and gets no highlight.
     */
    private NoDoubleClickListener choiceClickListener = new NoDoubleClickListener() {
        @Override
        public void onViewClick(View v) {
            int index = 0;
            if (v == choiceOne) {
                index = 1;
                RicherCardView.this.setChoiceColor(0, 1);
            } else if (v == choiceTwo){
                index = 2;
                RicherCardView.this.setChoiceColor(1, 1);
            } else if (v == choiceThree) {
                index = 3;
                RicherCardView.this.setChoiceColor(2, 1);
            } else if (v == choiceFour) {
                index = 4;
                RicherCardView.this.setChoiceColor(3, 1);
            }
            // Choices are locked after the first tap, so a second answer is impossible until
            // setChoicesClickable(true) is called.
            RicherCardView.this.setChoicesClickable(false);
            if (cardViewListener != null) {
                cardViewListener.onChoiceSelected(index);
            }
        }
    };

    private void bindCountDownListener() {
        countDownView.setCountDownListener(countDownListener);
    }

    /**
     * The layout must be inflated before the lookups. Each choice then starts unselected, with the
     * default text color, an empty count and a full bar, and with the shared click listener
     * attached.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ls_richer_card_view, this, true);

        countDownView = findViewById(R.id.count_down_view);
        questionText = findViewById(R.id.question_tv);
        reviveTipsText = findViewById(R.id.revive_tips_iv);

        choiceViews = new ArrayList<>();

        choiceOne = findViewById(R.id.choice_01);
        choiceTwo = findViewById(R.id.choice_02);
        choiceThree = findViewById(R.id.choice_03);
        choiceFour = findViewById(R.id.choice_04);

        choiceViews.add(choiceOne);
        choiceViews.add(choiceTwo);
        choiceViews.add(choiceThree);
        choiceViews.add(choiceFour);

        choiceViews.get(0).setChoiceColor(0);
        choiceViews.get(1).setChoiceColor(0);
        choiceViews.get(2).setChoiceColor(0);
        choiceViews.get(3).setChoiceColor(0);

        choiceViews.get(0).setChoiceTextColor(0);
        choiceViews.get(1).setChoiceTextColor(0);
        choiceViews.get(2).setChoiceTextColor(0);
        choiceViews.get(3).setChoiceTextColor(0);

        choiceViews.get(0).showCountProgress(false, 0, 0);
        choiceViews.get(1).showCountProgress(false, 0, 0);
        choiceViews.get(2).showCountProgress(false, 0, 0);
        choiceViews.get(3).showCountProgress(false, 0, 0);

        choiceViews.get(0).setOnClickListener(choiceClickListener);
        choiceViews.get(1).setOnClickListener(choiceClickListener);
        choiceViews.get(2).setOnClickListener(choiceClickListener);
        choiceViews.get(3).setOnClickListener(choiceClickListener);
    }


    /**
     * 设置问题状态
     *
     * @param status 状态
     */
    public void setCountDownStatus(RicherCountDownView.Status status) {
        // The revive tip is hidden first for every status, so only ANSWER_REVIVE leaves it
        // visible. A status not listed in the switch only hides the tip.
        this.reviveTipsText.setVisibility(GONE);
        switch (status) {
            case QUESTION_COUNT_DOWN:
                countDownView.startCountDown();
                break;
            case QUESTION_WATCH:
                countDownView.showWatchAfterCountdown();
                break;
            case ANSWER_PASS:
                countDownView.showPass();
                break;
            case ANSWER_FAILED:
                countDownView.showAnswerFailed();
                break;
            case ANSWER_REVIVE:
                this.reviveTipsText.setVisibility(VISIBLE);
                countDownView.showRevive();
                break;
            case ANSWER_NOT_ANSWER:
                countDownView.showNotAnswer();
                break;
            case ANSWER_WATCH:
                countDownView.showWatch();
                break;
        }
    }

    /**
     * 设置选择背景颜色
     *
     * @param index   选项的序号 0 1 2 3
     * @param  color  0 未选中 1 选中 2 选中错误 3 选项灰色
     */
    public void setChoiceColor(int index, int color) {
        // The index must be 0 to 3; anything else makes List.get throw IndexOutOfBoundsException.
        // Codes the choice view does not handle keep the current background.
        choiceViews.get(index).setChoiceColor(color);
    }

    /**
     * 设置是否展示选择进度人数
     *
     * @param index           选项的序号 0 1 2 3
     * @param isShowProgress  是否展示进度human
     * @param count           选择此选项的人数
     * @param total           答题总人数
     */
    public void updateChoiceProgress(int index, boolean isShowProgress, long count, long total) {
        // The count and total are passed through unchanged; the choice view turns them into a bar
        // length.
        choiceViews.get(index).showCountProgress(isShowProgress, count, total);
    }

    /***
     * 给选项设置text
     * @param index  选项的序号 0 1 2 3
     * @param text   选项内容
     */
    public void setChoiceText(int index, String text) {
        choiceViews.get(index).setChoiceText(text);
    }

    /**
     * 给选项设置颜色
     * @param index  选项的序号 0 1 2 3
     * @param color  1 灰色，其他为默认颜色
     */
    public void setChoiceTextColor(int index, int color) {
        choiceViews.get(index).setChoiceTextColor(color);
    }

    /***
     * 设置选项是否隐藏
     * @param index       选项的序号 0 1 2 3
     * @param visibility  选项的显示状态
     */
    public void setChoiceVisibility(int index, int visibility) {
        choiceViews.get(index).setVisibility(visibility);
    }

    /***
     *  设置倒计时颜色
     * @param begin   左侧颜色
     * @param end     右侧颜色
     */
    public void setCountDownColor(int begin, int end) {
        // Both values are passed unchanged to countDownView.setDurations.
        countDownView.setDurations(begin, end);
    }

    /**
     * 设置复活人数
     *
     * @param index     选项的序号 0 1 2 3
     * @param reviveNum 复活人数
     */
    public void setReviveNum(int index, long reviveNum) {
        choiceViews.get(index).setReviveNum(reviveNum);
    }

    /**
     * 设置答题往主页面的回调
     * @param cardViewListener
     */
    public void setCardViewListener(CardViewListener cardViewListener) {
        this.cardViewListener = cardViewListener;
    }

    /***
     * 设置四个选项是否可点击
     * @param clickable   是否可点击
     */
    public void setChoicesClickable(boolean clickable) {
        // Clickability is controlled by attaching or removing the shared listener, so a locked
        // choice still receives taps but nothing handles them.
        for (RicherChoiceView richerChoiceView : choiceViews) {
            if (clickable) {
                richerChoiceView.setOnClickListener(choiceClickListener);
            } else {
                richerChoiceView.setOnClickListener(null);
            }
        }
    }

    /**
     * 设置问题
     * @param questionTitle  问题内容
     */
    public void setQuestionText(String questionTitle) {
        this.questionText.setText(questionTitle);
    }

    /**
     * QUESTION_COUNT_DOWN is the only status that changes the card itself; every status, including
     * that one, is forwarded to cardViewListener when it is set.
     */
    private RicherCountDownView.CountDownListener countDownListener = new RicherCountDownView.CountDownListener() {
        @Override
        public void onStatusChanged(RicherCountDownView.Status status) {
            switch (status) {
                case QUESTION_COUNT_DOWN:
                    //倒计时中，不可再接受点击事件
                    RicherCardView.this.setChoicesClickable(false);
                    countDownView.showTimeUp();
                    break;
            }

            if (cardViewListener != null) {
                cardViewListener.onStatusChanged(status);
            }
        }
    };

    public RicherCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindCountDownListener must run after initViews, because countDownView is only found during
     * inflation.
     */
    public RicherCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        NoLeakHandler handler = new NoLeakHandler(handlerCallback);

        this.context = context;
        initViews();
        bindCountDownListener();
    }

    /**
     * 此控件内部消息的回调
     */
    public interface CardViewListener {
        /**
         * 状态的回调
         *
         * @param status 状态
         */
        void onStatusChanged(RicherCountDownView.Status status);

        /**
         * 选项点击的回调
         *
         * @param choice  选中的选项 1 2 3 4，0 代表没有选中选项
         */
        void onChoiceSelected(int choice);
    }

}
