package com.ixrovo.videosdk.liveshow.roomchat.view;

import android.content.Context;

/**
 * The chat input bar built for a plugin page: resources come from the app context, the views live
 * in the host (activity) context so the keyboard attaches to its window.
 */
public class LiveChatBottomView extends ChatBottomView {

    protected final Context appContext;

    public LiveChatBottomView(Context appContext, Context hostContext) {
        super(hostContext);
        this.appContext = appContext;
    }
}
