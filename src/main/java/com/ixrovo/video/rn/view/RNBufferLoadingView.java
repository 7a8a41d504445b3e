package com.ixrovo.video.rn.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.videosdk.vod.view.BufferLoadingView;

/**
 * The buffering indicator of the React Native scroll video view.
 */
public class RNBufferLoadingView extends BufferLoadingView {

    public RNBufferLoadingView(Context context) {
        super(context);
    }

    public RNBufferLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the background for the moment the indicator shows: translucent, or clear right after
     * it was hidden.
     */
    public void setColor() {
        updateBackground();
    }
}
