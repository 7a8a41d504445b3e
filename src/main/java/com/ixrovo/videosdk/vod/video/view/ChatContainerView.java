package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer laid over the video that holds the replay's comments while playback is held back.
 */
public class ChatContainerView extends FrameLayout {

    public ChatContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
