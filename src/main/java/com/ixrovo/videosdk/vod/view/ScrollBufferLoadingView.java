/*
 * Inflates a buffering layout into this RelativeLayout and spins its progress image only while the
 * view is visible. Showing the view starts the linear rotation, and hiding it stops the rotation
 * and records the uptime at which it was hidden. updateBackground compares that timestamp with a
 * fixed delay to choose between a translucent dark background and a fully transparent one. The
 * child views and the animation are set up in the constructor, so setVisibility and
 * updateBackground can be called at any time after construction.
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


public class ScrollBufferLoadingView extends RelativeLayout {
    
    private LayoutInflater inflater;
    private ImageView progressImage;
    private Context context;
    private RelativeLayout bufferingLayout;
    private View rootView;
    private Animation rotateAnimation;
    /**
     * Static, so every instance shares the same 1500 ms delay.
     */
    private static long hideDelayMillis = 1500L;
    /**
     * Starts at 0, so before the first hide the check in updateBackground is against an uptime of
     * 1500 ms, which has normally passed, and the background is dimmed.
     */
    private long hiddenTime = 0;

    public ScrollBufferLoadingView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    public ScrollBufferLoadingView(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }
    
    private void initViews() {
        // With attachToRoot set to true, the returned rootView is this layout itself, and the
        // inflated children become its direct children.
        rootView = inflater.inflate(R.layout.scroll_buffering_layout, this, true);
        bufferingLayout = (RelativeLayout) rootView.findViewById(R.id.progress_buffering_layout);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.scroll_floatview_loading_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // Replaces the interpolator from the animation resource so that the spinner turns at a
        // constant speed.
        rotateAnimation.setInterpolator(lin);
        progressImage = (ImageView) bufferingLayout.findViewById(R.id.buffering_progress);
    }

    // Dims the background only if the view has been hidden for longer than the delay
    public void updateBackground() {
        // For example, if the view was hidden at uptime 10,000 ms, a call at 11,000 ms is not past
        // 11,500, so the background is transparent; a call at 12,000 ms dims it.
        if (SystemClock.uptimeMillis() > (hiddenTime + hideDelayMillis)) {
            bufferingLayout.setBackgroundColor(Color.parseColor("#4c000000"));
        } else {
            bufferingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips repeated calls with the same value, so an already visible spinner is not restarted
        // and hiddenTime is not moved forward by a second hide.
        if(getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE) {
            // Raises the image above its siblings so that the spinner draws on top of the rest of
            // the layout.
            progressImage.bringToFront();
            progressImage.startAnimation(rotateAnimation);
        } else {
            // Both INVISIBLE and GONE count as hidden and stamp the time.
            hiddenTime = SystemClock.uptimeMillis();
            progressImage.clearAnimation();
        }
    }

}
