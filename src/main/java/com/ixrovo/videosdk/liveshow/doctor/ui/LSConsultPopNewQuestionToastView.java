/*
 * A RelativeLayout that inflates its toast layout into itself as soon as it is built and keeps the
 * TextView found inside it. It is a NoLeakHandler callback, but its handleMessage body is empty,
 * so any message it receives has no effect.
 */
package com.ixrovo.videosdk.liveshow.doctor.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.videocore.utils.NoLeakHandler;
import com.pingan.doctor.R;


/**
 * 弹出新消息提示
 * 
 */
public class LSConsultPopNewQuestionToastView extends RelativeLayout implements NoLeakHandler.HandlerCallback {
    View rootView;
    TextView questionTv;
    
    /**
     * This is the XML inflation constructor. It passes default style 0 to the three-argument
     * constructor, so initViews runs on both construction paths.
     */
    public LSConsultPopNewQuestionToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LSConsultPopNewQuestionToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews() {
        // Because attachToRoot is true, the layout's children are added to this view and inflate
        // returns this view, so rootView refers to this layout itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ls_consult_pop_new_question_toast, this,true);
        questionTv = (TextView) rootView.findViewById(R.id.new_question_toast_tv);
    }
    
    @Override
    public void handleMessage(Message msg) {

    }
}
