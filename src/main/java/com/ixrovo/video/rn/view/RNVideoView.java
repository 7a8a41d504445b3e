package com.ixrovo.video.rn.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.videocore.videoview.VideoView;

/**
 * The video surface of the React Native scroll video view.
 */
public class RNVideoView extends VideoView {

    public RNVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
