/*
 * Renders one answer option of a question card. The option's text sits over a progress bar whose
 * drawable shows the selection state and whose length shows the share of answers. A count label
 * and a revive badge sit alongside. The card drives it by calling showCountProgress,
 * setChoiceColor, setChoiceTextColor and setReviveNum.
 */
package com.ixrovo.videosdk.liveshow.richer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.pingan.doctor.R;


/**
 * 互动题答案显示的各个选项，其中内部包含了进度条以及文本显示
 */
public class RicherChoiceView extends FrameLayout {

    private Context context;
    private TextView choiceText;
    private TextView choiceNumText;

    private FrameLayout reviveNumLayout;
    private TextView reviveNumText;

    private ProgressBar progressBar;

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ls_richer_choice_view, this, true);

        this.choiceText = findViewById(R.id.choice_tv);
        this.choiceNumText = findViewById(R.id.choice_num_tv);

        this.reviveNumText = findViewById(R.id.revive_num_tv);
        this.reviveNumLayout = findViewById(R.id.revive_num_fl);

        this.progressBar = findViewById(R.id.progress_bar);
    }

    /***
     * 设置是否展示选择人数
     * @param isShowProgress 是否显示
     * @param count          该选项的选择人数
     * @param total          选择人数的总数
     */
    public void showCountProgress(boolean isShowProgress, long count, long total) {
        // When shown, the bar length is 750 plus 9250 times this option's share. For example,
        // count 1 of total 4 gives 9250*1/4 = 2312, and 2312 + 750 = 3062. When count equals total
        // the length reaches 10000, the value used while progress is hidden.
        if (isShowProgress) {
            choiceNumText.setText(NumberFormatUtils.formatCount(getContext(), count));
            // A zero total skips the division, which would otherwise throw, and shows the minimum
            // length of 750.
            if (total != 0) {
                progressBar.setProgress((int) ((9250L * count / total) + 750L));
            } else {
                progressBar.setProgress(750);
            }
        } else {
            choiceNumText.setText("");
            progressBar.setProgress(10000);
        }
    }

    /***
     * 设置选项的背景颜色，目前有四种状态
     * @param color  0未选中 1选中 2选中错误 3选项灰色
     */
    public void setChoiceColor(int color) {
        // A code outside 0 to 3 keeps the current drawable but still hides the revive badge.
        // Because of this, setReviveNum must be called after setChoiceColor for the badge to stay
        // visible.
        switch (color) {
            case 0:
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.ls_richer_bar_not_select_style));
                break;
            case 1:
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.ls_richer_bar_select_style));
                break;
            case 2:
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.ls_richer_bar_wrong_style));
                break;
            case 3:
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.ls_richer_bar_gray_style));
                break;
        }
        reviveNumLayout.setVisibility(GONE);
        // postInvalidate asks for a redraw and, unlike invalidate, may be called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    /***
     * 设置字体
     * @param text 设置的字符串
     */
    public void setChoiceText(String text) {
        this.choiceText.setText(text);
    }

    /**
     * 设置字体颜色
     * @param color 颜色的索引，1 为灰色，其他为默认颜色
     */
    public void setChoiceTextColor(int color) {
        // Only code 1 selects the second color; code 0 and every other value get the default.
        switch (color) {
            case 0:
                this.choiceText.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                this.choiceText.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                this.choiceText.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    /**
     * 设置复活人数，不大于零时不显示
     * @param num  复活的人数
     */
    public void setReviveNum(long num) {
        // The count is formatted by NumberFormatUtils and a suffix string is appended; zero or a
        // negative number hides the badge instead.
        if (num > 0) {
            this.reviveNumText.setText(NumberFormatUtils.formatCount(getContext(), num) + context.getString(R.string.richer_show_choice_revive_people));
            reviveNumLayout.setVisibility(VISIBLE);
        } else {
            reviveNumLayout.setVisibility(GONE);
        }
    }


    public RicherChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RicherChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }
}
