/*
 * Shows a recording indicator inflated from view_record_voice: two progress bars that always move
 * together and a label for the elapsed time. Callers push values in through setPercent and
 * setTime, and the view keeps only the last time so getTime can read it back.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.doctor.R;

public class RecordVoiceView extends LinearLayout {
    private Context mContext;
    private ProgressBar mPbLeft;
    private ProgressBar mPbRight;
    private TextView mTvTime;

    private long time;

    public RecordVoiceView(Context context) {
        super(context);
        initView();
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from every constructor, so the child references exist before any setter is called,
     * whether the view came from XML or from code.
     */
    private void initView() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.view_record_voice, this, true);
        mPbLeft = (ProgressBar) findViewById(R.id.pb_left);
        mPbRight = (ProgressBar) findViewById(R.id.pb_right);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    public void setPercent(int percent) {
        // 左右两侧音量条同时变化
        mPbLeft.setProgress(percent);
        mPbRight.setProgress(percent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setTime(long time) {
        this.time = time;
        // The label is the number followed by a double-quote mark, so 12 shows as 12"; the stored
        // value is kept unchanged for getTime.
        mTvTime.setText(time + "\"");
    }

    public long getTime() {
        return time;
    }
}
