/*
 * Shows a call record in the chat as an avatar, an icon and a text, the last two taken from an
 * AudioVideoPresenter that wraps the same message given to the constructor. Doctor messages get
 * the sent-user avatar and all others the received-user avatar. Text taps reach onClick, which
 * does nothing, and the row type comes from the presenter.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 音视频消息控件
 */
@Instrumented
public class AudioVideoView extends MessageView implements View.OnClickListener {
    /**
     * Built in the constructor with the same message passed to super, so the presenter and the row
     * read one message.
     */
    private final AudioVideoPresenter mPresenter;

    public AudioVideoView(MessageIm message) {
        super(message);
        mPresenter = new AudioVideoPresenter();
        mPresenter.setMessageIm(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_audio_video;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder viewHolder, View view) {
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) viewHolder;
        h.avatarIv = (ImageView) view.findViewById(R.id.iv_head);
        h.imageIv = (ImageView) view.findViewById(R.id.iv_icon);
        h.textTv = (TextView) view.findViewById(R.id.tv_text);
    }

    @Override
    protected void bindItemViews(MessageViewHolder viewHolder, MessageIm msg) {
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) viewHolder;
        // 医生发出的通话记录显示医生头像
        if (msg.userType == MessageIm.USER_TYPE_DOCTOR) {
            loadSendedUserIcon(h.avatarIv);
        } else {
            loadReceivedUserIcon(h.avatarIv);
        }
        // getImageId returns 0 for an unknown type or a failed parse, and that value is passed
        // straight to setImageResource.
        h.imageIv.setImageResource(mPresenter.getImageId());
        h.textTv.setText(mPresenter.getText());
        // The view itself is the listener and its onClick is empty, so the text takes taps without
        // any effect.
        h.textTv.setOnClickListener(this);
    }

    @Override
    public int getViewType() {
        return mPresenter.getViewType();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return inflateAndBind(inflater, convertView);
    }

    @Override
    public void onClick(View v) {
        // 通话记录只作展示
    }


    private class ViewHolder extends MessageViewHolder {
        ImageView avatarIv;
        ImageView imageIv;
        TextView textTv;

    }
}
