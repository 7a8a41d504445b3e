/*
 * Renders an image message sent by the current user as a chat row. MessageView's shared flow
 * inflates chat_row_image_sended, fills an ImageViewHolder in initHolderView, and then calls
 * bindItemViews on every bind. Binding uses ImageMessageView's helpers to load the picture and
 * open it full size on a tap. It also shows the doctor's own avatar and uses the message status to
 * drive the spinning loading icon and the failed icon. A tap on the failed icon opens the retry
 * dialog for the listener given at construction.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;

import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;

public class ImageMessageSendedView extends ImageMessageView {

    /**
     * Final copy of the listener also passed to the superclass. The inherited field is not final,
     * so reassigning it there leaves this copy, which the retry dialog reads, unchanged.
     */
    private final IResendLisenter resendLisenter;

    public ImageMessageSendedView(MessageIm mIm, IResendLisenter resendLisenter) {
        super(mIm, resendLisenter);
        this.resendLisenter = resendLisenter;
    }

    @Override
    public int getViewType() {
        // MessageAdapter returns this ordinal as the item view type, so ListView only hands back
        // rows that were built from this same layout.
        return MessageRowType.MSG_IMG_SENDED.ordinal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_image_sended;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new ImageViewHolder();
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
        // A holder made by another row class is left unbound instead of failing the cast.
        if (!(holder instanceof ImageViewHolder)) {
            return;
        }
        ImageViewHolder h = (ImageViewHolder) holder;
        loadImg(message, h.rivImg);
        initLinster(h.rivImg, message);
        loadSendedUserIcon(h.ivHead);
        onClickDoctorHeaderView(h.ivHead, message.fromId);
        handleLoading(h.ivLoading);
        // Visibility is set on every bind, both ways, because a recycled row may still show the
        // icon from a message with another status.
        h.ivFailed.setVisibility(message.status == MessageIm.STATUS_FAIL ? View.VISIBLE : View.GONE);
        h.ivFailed.setOnClickListener(v -> showRetryDialog(v.getContext(), resendLisenter));
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View convertView) {
        if (!(holder instanceof ImageViewHolder)) {
            return;
        }
        ImageViewHolder h = (ImageViewHolder) holder;
        h.rivImg = (ImageView) convertView.findViewById(R.id.riv_img);
        h.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
        h.ivFailed = (ImageView) convertView.findViewById(R.id.iv_failed);
        h.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
    }


    /**
     * Caches the four image views once per inflated row, so later binds skip findViewById.
     */
    private class ImageViewHolder extends MessageViewHolder {
        ImageView rivImg;
        ImageView ivHead;
        ImageView ivFailed;
        ImageView ivLoading;
    }
}
