/*
 * Renders a text message sent by the current user. Binding shows the text with copy on long press
 * and the doctor's own avatar, which does not respond to taps. A spinning icon shows while the
 * message is sending, and a failed icon shows for failed messages. Tapping the failed icon asks
 * through showRetryDialog whether to resend and passes the answer to the listener given at
 * construction.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

/**
 * 文字消息（发）
 */
public class TextMessageSendedView extends TextMessageView {
    /**
     * Gets the answer from the retry dialog; when it is null, the dialog still shows but nothing
     * is told.
     */
    private final IResendLisenter resendLisenter;
    public TextMessageSendedView(MessageIm mIm, IResendLisenter resendLisenter) {
        super(mIm);
        this.resendLisenter = resendLisenter;
    }

    @Override
    public int getViewType() {
        // This ordinal is the adapter's item view type for sent text rows.
        return MessageRowType.MSG_TEXT_SENDED.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_text_sended;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new TextViewHolder();
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
        if (!(holder instanceof TextViewHolder)) {
            return;
        }
        TextViewHolder h = (TextViewHolder) holder;
        h.tvMsg.setText(message == null ? "" : message.msgText);
        h.tvMsg.setOnLongClickListener(new MessageLongClickListener(message));
        loadSendedUserIcon(h.ivHead);
        // With no message, 0 is passed; onClickDoctorHeaderView only turns off taps, so the id
        // does not change the result.
        onClickDoctorHeaderView(h.ivHead, message == null ? 0L : message.fromId);
        handleLoading(h.ivLoading);
        // 发送失败时显示重发图标，点击询问是否重发
        h.ivFailed.setVisibility(message != null && message.status == MessageIm.STATUS_FAIL ? View.VISIBLE : View.GONE);
        // The listener is reset on each bind; while the icon is GONE it gets no taps.
        h.ivFailed.setOnClickListener(v -> showRetryDialog(v.getContext(), resendLisenter));
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View convertView) {
        if (!(holder instanceof TextViewHolder)) {
            return;
        }
        TextViewHolder h = (TextViewHolder) holder;
        h.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
        h.ivFailed = (ImageView) convertView.findViewById(R.id.iv_failed);
        h.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
        h.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
    }


    /**
     * Holds the four child views of chat_row_text_sended, found once per inflated row.
     */
    private class TextViewHolder extends MessageViewHolder {
        ImageView ivHead;
        ImageView ivFailed;
        ImageView ivLoading;
        TextView tvMsg;
    }
}
