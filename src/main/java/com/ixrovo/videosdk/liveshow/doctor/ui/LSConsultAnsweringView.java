package com.ixrovo.videosdk.liveshow.doctor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Bar above the consult question list showing the question the doctor is answering now.
 */
public class LSConsultAnsweringView extends TextView {
    public LSConsultAnsweringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
