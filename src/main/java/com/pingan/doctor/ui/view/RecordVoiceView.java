package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Recording indicator made of left and right progress bars and a time label.
 */
public class RecordVoiceView extends LinearLayout {
    private Context mContext;
    private ProgressBar mPbLeft;
    private ProgressBar mPbRight;
    private TextView mTvTime;

    private long time;

    public RecordVoiceView(Context context) {
        super(context);
        // Every constructor calls initView, so the view is set up the same way whether it is
        // created in code or inflated.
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

    private native void initView();

    public native void setPercent(int percent);

    @Override
    protected native void onFinishInflate();

    public native void setTime(long time);

    public native long getTime();
}
