/*
 * Spinning buffering indicator: it inflates the buffering layout into itself and ties a rotation
 * animation to its own visibility, so callers only toggle visibility to start or stop the spinner.
 */
package com.ixrovo.videosdk.liveshow.richer.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.videosdk.R;

public class BufferLoadingView extends RelativeLayout {

    private Context context;
    private LayoutInflater inflater;
    private View bufferingView;
    private RelativeLayout progressLayout;
    private ImageView progressImage;
    private Animation rotateAnimation;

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
        bufferingView = inflater.inflate(R.layout.buffering_layout, this, true);
        progressLayout = (RelativeLayout) bufferingView.findViewById(R.id.progress_buffering_layout);
        // The linear interpolator gives a constant spin speed, with no easing at the start or end
        // of each rotation cycle.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.floatview_loading_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        progressImage = (ImageView) progressLayout.findViewById(R.id.buffering_progress);
    }



    @Override
    public void setVisibility(int visibility ) {
        // Returns on an unchanged visibility so that repeated show calls do not restart the
        // rotation from its beginning.
        if(getVisibility() == visibility) return;
        super.setVisibility(visibility);
        if (visibility==View.VISIBLE) {
            // Brought to the front so the spinner draws above its siblings inside the progress
            // layout.
            progressImage.bringToFront();
            progressImage.startAnimation(rotateAnimation);
        } else{
            SystemClock.uptimeMillis();
            // Any non-visible state, whether INVISIBLE or GONE, stops the rotation.
            progressImage.clearAnimation();
        }
    }


}
