package com.pingan.doctor.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovo.support.util.MessageHandler;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.view.im.IOperateListener;

import framework.core.base.audio.AmrRecorder;

public class BaseAudioActivity extends BaseActivity
{
    /**
     * Static and not final, so any change applies to every instance of this class and its
     * subclasses.
     */
    protected static float MAX_TIME = 300;

    private static final float MIN_TIME = 1;

    private static final float VALID_TIME = 0.2f;

    TextView tv_record_tip;

    ImageView iv_dialog_img;

    View record_view;

    ProgressBar record_progress;

    LinearLayout rc_popup;

    AmrRecorder amrRecord;

    String filename;

    String home;


    /**
     * Both touch-area flags start false for a new activity.
     */
    boolean outOfArea = false;

    boolean inDeleteArea = false;

    protected long startTime;

    private long endTime;

    private float time;

    private float realtime;

    private long pressTime;

    private IOperateListener operationListener;

    /**
     * Stays null until something assigns it.
     */
    private MessageHandler timeHandler = null;

    /**
     * As an anonymous inner class, this Runnable holds an implicit reference to the activity.
     */
    Runnable timeRunnable = new Runnable()
    {

        @Override
        public native void run();
    };

    /**
     * 初始化录音组件
     */
    private native void initAudioRecorder();

    private native void initTipWidget();

    public native void setRecorderListener(View view, IOperateListener l);

    public native void changeVoiceImage(int rid);

    public void hidePopup()
    {
        // rc_popup may still be null before it is bound, and then this method does nothing.
        if (rc_popup != null)
        {
            rc_popup.setVisibility(View.GONE);
        }
    }

    /**
     * Inner, non-static class, so each touch listener belongs to one activity instance.
     */
    class RecorderTouchListener implements View.OnTouchListener
    {
        @Override
        public native boolean onTouch(View view, MotionEvent motionEvent);
    }

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    /**
     * Activity启动时要执行的操作
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native Context getAppContext();

    @Override
    public native void setContentView(int layoutResId);

    @Override
    public native void handleMessage(Message msg);

    /**
     * Activity销毁时要执行的操作
     */
    @Override
    protected native void onDestroy();
}
