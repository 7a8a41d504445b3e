package com.pingan.doctor.ui.view.im;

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
    private final AudioVideoPresenter mPresenter;

    /**
     * The presenter is created and given the message in the constructor, so it is ready before any
     * view is bound.
     */
    public AudioVideoView(MessageIm message) {
        super(message);
        mPresenter = new AudioVideoPresenter();
        mPresenter.setMessageIm(message);
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native MessageViewHolder getMessageViewHolder();

    @Override
    protected native void initHolderView(MessageViewHolder viewHolder, View view);

    @Override
    protected native void bindItemViews(MessageViewHolder viewHolder, MessageIm msg);

    @Override
    public native int getViewType();

    @Override
    public native View getView(LayoutInflater inflater, View convertView);

    @Override
    public native void onClick(View v);


    /**
     * Holds the avatar, the icon image and the text for one row.
     */
    private class ViewHolder extends MessageViewHolder {
        ImageView avatarIv;
        ImageView imageIv;
        TextView textTv;

    }
}
