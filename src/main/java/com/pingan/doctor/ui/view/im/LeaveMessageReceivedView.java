package com.pingan.doctor.ui.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

public class LeaveMessageReceivedView extends LeaveMessageView {

    /**
     * Takes no resend listener, unlike LeaveMessageSendedView.
     */
    public LeaveMessageReceivedView(MessageIm mIm) {
        super(mIm);
    }

    @Override
    public native int getViewType();

    @Override
    protected native int getLayoutId();

    @Override
    protected native MessageViewHolder getMessageViewHolder();

    @Override
    protected native void bindItemViews(MessageViewHolder holder, MessageIm message);

    @Override
    protected native void initHolderView(MessageViewHolder holder, View convertView);

    /**
     * This holder is an inner class, not a static one, so each holder keeps its outer view
     * reachable.
     */
    private class TextViewHolder extends MessageViewHolder {
        TextView tvMsg;
        ImageView ivHead;
    }
}
