package com.pingan.doctor.ui.view.im;

import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;

/**
 * 聊天基类
 */

public abstract class MessageView implements IMessageView {

    /**
     * Set once at construction with no null check, so a null message is kept as given.
     */
    private final MessageIm msg;

    public MessageView(MessageIm mIm) {
        msg = mIm;
    }

    public native MessageIm getMessageIM();

    protected abstract int getLayoutId();

    protected abstract MessageViewHolder getMessageViewHolder();

    protected abstract void initHolderView(MessageViewHolder holder, View convertView);

    protected abstract void bindItemViews(MessageViewHolder holder, MessageIm message);

    protected native void handleLoading(ImageView ivLoading);

    protected native void loadSendedUserIcon(ImageView ivHead);

    protected native void loadReceivedUserIcon(ImageView ivHead);

    protected native void onClickUserHeaderView(View v, long userId);

    protected native void onClickDoctorHeaderView(View v, long doctorId);

    protected native void showLongClickDialog(View v);

    /**
     * This listener is an inner class, not a static one, so it keeps its MessageView reachable.
     */
    protected class MessageLongClickListener implements View.OnLongClickListener {
        public MessageLongClickListener(MessageIm im) {

        }

        @Override
        public native boolean onLongClick(View v);
    }
}
