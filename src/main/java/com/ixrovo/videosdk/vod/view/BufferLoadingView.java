/*
 * Buffering overlay that inflates a spinner layout into itself and rotates the spinner at constant
 * speed while visible. The setVisibility override starts the rotation when the view is shown and
 * clears it when hidden, recording the hide time. showLoading clears the background, and
 * showLoadingAnim does the same. showBuffering dims the background only when more than delayMs
 * (1500 ms) have passed since the last hide, so a spinner that reappears right after hiding stays
 * clear.
 */
package com.ixrovo.videosdk.vod.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.pingan.doctor.R;


/**
 * 缓冲加载
 */
public class BufferLoadingView extends RelativeLayout {
    private RelativeLayout progressLayout;
    private LayoutInflater inflater;
    private Context context;
    private Animation rotateAnimation;
    private View bufferingView;
    private ImageView progressImage;
    /**
     * Static, so the 1500 ms window applies to every instance.
     */
    private static long delayMs = 1500;
    /**
     * Uptime of the last hide. It starts at 0, so a first buffering call more than 1500 ms after
     * boot is dimmed.
     */
    private long lastHiddenTime = 0;

    public BufferLoadingView(Context context) {
        this(context, null);
    }

    public BufferLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BufferLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so bufferingView is this
        // layout.
        bufferingView = inflater.inflate(R.layout.buffering_layout, this, true);
        progressLayout = (RelativeLayout) bufferingView.findViewById(R.id.progress_buffering_layout);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.floatview_loading_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        progressImage = (ImageView) progressLayout.findViewById(R.id.buffering_progress);
    }
    public void setTransparentBackground(){
        progressLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }
    // 距上次隐藏超过delayMs时显示半透背景，否则透明
    public void updateBackground() {
        // Hidden at 10000 ms: a call at 11000 stays clear (11000 is not greater than 11500), while
        // a call at 12000 dims.
        if (SystemClock.uptimeMillis() > lastHiddenTime + delayMs) {
            // 半透背景色
            progressLayout.setBackgroundColor(Color.parseColor("#4c000000"));
        } else {
            progressLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Prepares a buffering pause in playback: the background as updateBackground picks it.
     */
    public void showBuffering() {
        updateBackground();
    }

    /**
     * Prepares the spinner of a video that is opening: over a clear background.
     */
    public void showLoading() {
        setTransparentBackground();
    }

    public void showLoadingAnim() {
        showLoading();
    }

    /**
     * 设置缓冲界面是否显示
     */
    @Override
    public void setVisibility(int visibility) {
        // 状态未改变直接返回
        if (getVisibility() == visibility) {
            // The view may already be VISIBLE, for example from its layout, with no rotation
            // running. Without this check a first setVisibility(VISIBLE) would leave the spinner
            // still.
            if (visibility == View.VISIBLE && progressImage.getAnimation() == null) {
                progressImage.bringToFront();
                progressImage.startAnimation(rotateAnimation);
            }
            return;
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            progressImage.bringToFront();
            progressImage.startAnimation(rotateAnimation);
        } else {
            // This timestamp is what updateBackground compares against.
            lastHiddenTime = SystemClock.uptimeMillis();
            progressImage.clearAnimation();
        }
    }

}
