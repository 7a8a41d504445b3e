package com.pingan.doctor.ui.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

/**
 * Row for a received voice message, built on AudioMessageView.
 */
public class AudioMessageReceivedView extends AudioMessageView {

    public AudioMessageReceivedView(MessageIm im) {
        super(im);
    }

    @Override
    protected native int getLayoutId();

    @Override
    public native int getViewType();

    @Override
    protected native MessageViewHolder getMessageViewHolder();

    @Override
    protected native void initHolderView(MessageViewHolder viewHolder, View view);

    @Override
    protected native void bindItemViews(MessageViewHolder viewHolder, MessageIm msg);


    /**
     * Caches the avatar, audio bubble, duration text and AudioView for one row.
     */
    class AudioViewHolder extends MessageViewHolder {
        ImageView ivHead;
        LinearLayout llAudio;
        TextView tvTimeLength;
        AudioView audioView;

        /**
         * Private constructor, so only the enclosing view creates holders.
         */
        private AudioViewHolder() {}
    }
}
