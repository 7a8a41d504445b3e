/*
 * Shows an end-of-game result card in one of three forms chosen by an int type: 0 winner, 1
 * failed, 2 partial win. Construction inflates the layout into this LinearLayout and wires the
 * close, share and continue buttons to a WinnerListener. Each public show method stores the type
 * in resultType, then runs five binders that each switch on it to set the image, result line,
 * tips, prize lines and share label. Clicks report the stored resultType, so they describe
 * whichever show method ran last, or 0 if none has.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videocore.utils.NoDoubleClickListener;


import java.util.Locale;
import com.pingan.doctor.R;

public class RicherWinnerView extends LinearLayout {
    /**
     * 关闭按钮
     */
    private View closeView;

    /**
     * 图片
     */
    private ImageView resultImage;

    /**
     * 结果说明
     */
    private TextView resultText;

    /**
     * 分享备注
     */
    private TextView tipsText;

    /**
     * 奖励说明
     */
    private TextView prizeText;

    /**
     * 奖励备注
     */
    private TextView noteText;

    /**
     * 分享按钮
     */
    private TextView shareText;

    /**
     * 继续观看按钮
     */
    private TextView continueText;

    /**
     * context
     */
    private Context context;

    /**
     * 结果状态
     */
    private int resultType;

    /**
     * Set through setWinnerViewListener; while null, every button click is ignored.
     */
    private WinnerListener listener;

    public RicherWinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RicherWinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The child views must be found here before any show method runs, since every binder
        // dereferences these fields.
        initViews();
    }

    private void initViews() {
        // attachToRoot true adds the layout's children under this view, so the findViewById calls
        // below search them. A missing close, share or continue id makes the listener wiring throw
        // a NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.ls_richer_winner_view, this, true);
        closeView = findViewById(R.id.close_iv);
        resultImage = (ImageView) findViewById(R.id.result_iv);
        resultText = (TextView) findViewById(R.id.result_tv);
        tipsText = (TextView) findViewById(R.id.tips_tv);
        prizeText = (TextView) findViewById(R.id.prize_tv);
        noteText = (TextView) findViewById(R.id.note_tv);
        shareText = (TextView) findViewById(R.id.share_tv);
        continueText = (TextView) findViewById(R.id.continue_tv);
        // Each button reads resultType at click time, so a later show call changes what is
        // reported.
        closeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onCloseClick(resultType);
                }
            }
        });
        shareText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onShareClick(resultType);
                }
            }
        });
        continueText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onContinueClick(resultType);
                }
            }
        });
    }

    /**
     * 绑定结果文字说明
     *
     * @param winType
     * @param peopleNum
     */
    private void bindPeopleNum(int winType, long peopleNum) {
        // Types 0 and 2 build the same text, the count followed by the people suffix. The count
        // gets result_01 and the suffix result_02, e.g. 128 gives spans 0..3 and 3..end. Type 1
        // ignores peopleNum and styles the whole failure string with result_02. Other values leave
        // resultText unchanged.
        switch (winType) {
            case 0:
                String peopleNumString = String.valueOf(peopleNum);
                SpannableString peopleNumSpannable = new SpannableString(peopleNumString + context.getResources().getString(R.string.richer_show_winner_people_num));
                peopleNumSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_result_01),
                        0, peopleNumString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                peopleNumSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_result_02),
                        peopleNumString.length(), peopleNumSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.setText(peopleNumSpannable, TextView.BufferType.SPANNABLE);
                break;
            case 1:
                SpannableString failedSpannable = new SpannableString(context.getResources().getString(R.string.richer_show_winner_failed));
                failedSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_result_02),
                        0, failedSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.setText(failedSpannable, TextView.BufferType.SPANNABLE);
                break;
            case 2:
                String partialNumString = String.valueOf(peopleNum);
                SpannableString partialNumSpannable = new SpannableString(partialNumString + context.getResources().getString(R.string.richer_show_winner_people_num));
                partialNumSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_result_01),
                        0, partialNumString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                partialNumSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_result_02),
                        partialNumString.length(), partialNumSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.setText(partialNumSpannable, TextView.BufferType.SPANNABLE);
                break;
            default:break;
        }
    }

    /**
     * 绑定奖励说明
     *
     * @param winType
     */
    private void bindPrize(int winType, double prize) {
        // prize is already in whole units; formatting with Locale.CHINA and %.2f prints 123.45 as
        // 123.45 and 5 as 5.00.
        switch (winType) {
            case 0:
                String prize01String = context.getResources().getString(R.string.richer_show_winner_prize01);
                String prize02String = context.getResources().getString(R.string.richer_show_winner_prize02);
                String prize04String = context.getResources().getString(R.string.richer_show_winner_prize04);
                String priceString = String.valueOf(String.format(Locale.CHINA, "%.2f", prize));
                // Four pieces, prize01, amount, prize02 and prize04, styled award_01, award_03,
                // award_02 and award_01. Each span starts where the previous ends, so the offsets
                // are running sums of the piece lengths.
                SpannableString prizeSpannable = new SpannableString(prize01String + priceString + prize02String + prize04String);
                prizeSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_01),
                        0, prize01String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_03),
                        prize01String.length(), prize01String.length() + priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_02),
                        prize01String.length() + priceString.length(), prize01String.length() + priceString.length() + prize02String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeSpannable.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_01),
                        prize01String.length() + priceString.length() + prize02String.length(), prizeSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeText.setText(prizeSpannable, TextView.BufferType.SPANNABLE);
                noteText.setText(R.string.richer_show_winner_prize05);
                // Visibility is set on each win branch because an earlier showFailed may have
                // hidden these views.
                prizeText.setVisibility(VISIBLE);
                noteText.setVisibility(VISIBLE);
                break;
            case 1:
                // A failed result hides both prize lines and never reads the prize argument.
                prizeText.setVisibility(GONE);
                noteText.setVisibility(GONE);
                break;
            case 2:
                String prize03String = context.getResources().getString(R.string.richer_show_winner_prize03);
                String prize02String1 = context.getResources().getString(R.string.richer_show_winner_prize02);
                String priceString1 = String.valueOf(String.format(Locale.CHINA, "%.2f", prize));
                // The partial win uses prize03 as the lead and has no trailing piece, but
                // otherwise follows the type 0 span pattern.
                SpannableString prizeSpannable1 = new SpannableString(prize03String + priceString1 + prize02String1);
                prizeSpannable1.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_01),
                        0, prize03String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeSpannable1.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_03),
                        prize03String.length(), prize03String.length() + priceString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeSpannable1.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_02),
                        prize03String.length() + priceString1.length(), prize03String.length() + priceString1.length() + prize02String1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeSpannable1.setSpan(new TextAppearanceSpan(context, R.style.ls_richer_award_01),
                        prize03String.length() + priceString1.length() + prize02String1.length(), prizeSpannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prizeText.setText(prizeSpannable1, TextView.BufferType.SPANNABLE);
                noteText.setText(R.string.richer_show_winner_prize06);
                prizeText.setVisibility(VISIBLE);
                noteText.setVisibility(VISIBLE);
                break;
            default:break;
        }
    }

    /**
     * 绑定结果图片
     *
     * @param winType
     */
    private void setResultIv(int winType) {
        // Type 0 uses winner02, 1 uses winner01 and 2 uses winner03; any other value keeps the
        // previous image.
        switch (winType) {
            case 0:
                resultImage.setImageResource(R.drawable.ls_richer_winner02);
                break;
            case 1:
                resultImage.setImageResource(R.drawable.ls_richer_winner01);
                break;
            case 2:
                resultImage.setImageResource(R.drawable.ls_richer_winner03);
                break;
            default:break;
        }
    }

    /**
     * 绑定分享文字
     *
     * @param winType
     */
    private void setShareTv(int winType) {
        // Winner and failed results share the tips01 label; only the partial win uses tips04.
        switch (winType) {
            case 0:
                shareText.setText(context.getResources().getText(R.string.richer_show_winner_share_tips01));
                break;
            case 1:
                shareText.setText(context.getResources().getText(R.string.richer_show_winner_share_tips01));
                break;
            case 2:
                shareText.setText(context.getResources().getText(R.string.richer_show_winner_share_tips04));
                break;
            default:break;
        }
    }

    /**
     * 绑定分享备注
     *
     * @param winType
     */
    private void setTipsTv(int winType) {
        // The tips line is shown only for a failed result; both win types hide it.
        switch (winType) {
            case 0:
                tipsText.setVisibility(GONE);
                break;
            case 1:
                tipsText.setText(context.getResources().getText(R.string.richer_show_winner_tips));
                tipsText.setVisibility(VISIBLE);
                break;
            case 2:
                tipsText.setVisibility(GONE);
                break;
            default:break;
        }
    }

    /**
     * 显示失败
     */
    public void showFailed() {
        // peopleNum and prize are passed as 0 because type 1 displays neither.
        resultType = 1;
        setResultIv(1);
        bindPeopleNum(1, 0);
        setTipsTv(1);
        bindPrize(1, 0);
        setShareTv(1);
    }

    /**
     * 显示部分胜利
     *
     * @param people
     * @param prize
     */
    public void showPartialWin(long people, long prize) {
        resultType = 2;
        setResultIv(2);
        bindPeopleNum(2, people);
        setTipsTv(2);
        // prize arrives in hundredths, and (float)prize / 100 turns 12345 into 123.45 before
        // bindPrize widens it to double.
        bindPrize(2, (float)prize / 100);
        setShareTv(2);
    }

    /**
     * 显示胜利
     *
     * @param people
     * @param prize
     */
    public void showWinner(long people, long prize) {
        // Same binder sequence as showPartialWin, with type 0.
        resultType = 0;
        setResultIv(0);
        bindPeopleNum(0, people);
        setTipsTv(0);
        bindPrize(0, (float)prize / 100);
        setShareTv(0);
    }

    /**
     * Replaces any earlier listener; null turns every click into a no-op.
     */
    public void setWinnerViewListener(WinnerListener winnerListener) {
        listener = winnerListener;
    }

    /**
     * Each callback gets the type last stored by a show method: 0 win, 1 failed, 2 partial win.
     */
    public interface WinnerListener {
        public void onShareClick(int resultType);

        public void onContinueClick(int resultType);

        public void onCloseClick(int resultType);
    }
}
