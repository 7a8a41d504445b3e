/*
 * Shows a one-line scrolling banner and hides it once the scroll ends. setContent stores non-empty
 * text and calls startMarquee, which shows the view, sets the text, marks the marquee started and
 * posts message 2 two seconds later. handleMessage answers message 2 by restarting the scroll.
 * When the marquee listener reports a stop, message 1 is posted two seconds later and hides the
 * banner. Messages 1 and 2 are the only codes used, and startMarquee, the listener and
 * handleMessage all share them on the one handler.
 */
package com.ixrovo.videosdk.liveshow.base;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixrovo.videosdk.liveshow.ui.MarqueeTextView;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.pingan.doctor.R;


/**
 * 滚动条
 */
public class LSBroadcastTopView extends LinearLayout implements NoLeakHandler.HandlerCallback{

    private MarqueeTextView marqueeText;
    private Context context;
    private View rootView;
    private NoLeakHandler handler;
    private String content;

    public LSBroadcastTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSBroadcastTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Scales dp by the display density and adds 0.5 before the int cast, so the result is rounded
     * to the nearest pixel; for example 30dp at density 2.75 gives 82.5 + 0.5 = 83px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void init(Context context) {
        this.context = context;
        handler = new NoLeakHandler(this);
        // With attachToRoot set to true, inflate returns this layout itself, so the later
        // visibility changes on rootView show or hide the whole banner.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.ls_broadcast_top_layout, this, true);
        marqueeText = (MarqueeTextView) findViewById(R.id.broadcast_content);
        marqueeText.setScrollMode(101);
        // The speed is given as 30dp converted to pixels, so the scroll looks the same across
        // screen densities.
        marqueeText.setScrollSpeed(dpToPx(getContext(), 30));
        marqueeText.setScrollToInitXAfterStop(true);
        MarqueeTextView.MarqueeListener listener = new MarqueeTextView.MarqueeListener() {
            @Override
            public void onStart() {
                // 开始滚动
            }

            @Override
            public void onStop() {
                // Each finished scroll queues a hide two seconds later; startMarquee removes this
                // message if new content arrives before then.
                handler.sendEmptyMessageDelayed(1, 2000);
                // 停止滚动
            }
        };
        marqueeText.setOnMarqueenListener(listener);
        // The flag starts cleared so that the first startMarquee call gets past its isStarted
        // guard.
        marqueeText.setIsStarted(false);
    }


    public void startMarquee() {
        if(marqueeText == null) {
            return;
        }
        // While the marquee is marked started, text that setContent stored is not shown; only a
        // later call made after the flag is cleared displays it.
        if(marqueeText.isStarted()) {
            return;
        }
        // Cancels a hide queued by an earlier stop, so it cannot blank the banner just after the
        // new text appears.
        handler.removeMessages(1);
        rootView.setVisibility(View.VISIBLE);
        marqueeText.setText(content);
        marqueeText.setIsStarted(true);
        // Scrolling starts two seconds after the text appears, through message 2 and the restart
        // in handleMessage.
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                if(rootView != null && rootView.getVisibility() == View.VISIBLE) {
                    rootView.setVisibility(View.GONE);
                }
                break;
            case 2:
                if(marqueeText != null) {
                    marqueeText.restart();
                }
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Null or empty text is ignored, so the current text and state stay as they are.
     */
    public void setContent(String content) {
        if(TextUtils.isEmpty(content)) {
            return;
        }
        this.content = content;
        startMarquee();
    }
}
