package com.pingan.doctor.ui.view.im;

import android.app.AlertDialog;
import com.pingan.doctor.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;

public class ImageMessageSendedView extends ImageMessageView {

    /**
     * Final copy of the listener also passed to the superclass. The inherited field is not final,
     * so reassigning it there leaves this copy, and what access$200 returns, unchanged.
     */
    private final IResendLisenter resendLisenter;

    public ImageMessageSendedView(MessageIm mIm, IResendLisenter resendLisenter) {
        super(mIm, resendLisenter);
        this.resendLisenter = resendLisenter;
    }

    /**
     * Static package-level route to the private showRetryDialog.
     */
    static void access$000(ImageMessageSendedView view, Context context) {
        view.showRetryDialog(context);
    }

    static IResendLisenter access$200(ImageMessageSendedView view) {
        return view.resendLisenter;
    }

    @Override
    public int getViewType() {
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
        if (!(holder instanceof ImageViewHolder)) {
            return;
        }
        ImageViewHolder h = (ImageViewHolder) holder;
        loadImg(message, h.rivImg);
        initLinster(h.rivImg, message);
        loadSendedUserIcon(h.ivHead);
        onClickDoctorHeaderView(h.ivHead, message.fromId);
        handleLoading(h.ivLoading);
        h.ivFailed.setVisibility(message.status == MessageIm.STATUS_FAIL ? View.VISIBLE : View.GONE);
        h.ivFailed.setOnClickListener(new ImageMessageSendedView$1(this));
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

    private void showRetryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("重发该消息？")
                .setPositiveButton("重发", new ImageMessageSendedView$2(this))
                .setNegativeButton("取消", new ImageMessageSendedView$3(this))
                .show();
    }

    /**
     * This holder is an inner class, not a static one, so each holder keeps its outer view
     * reachable.
     */
    private class ImageViewHolder extends MessageViewHolder {
        ImageView rivImg;
        ImageView ivHead;
        ImageView ivFailed;
        ImageView ivLoading;
    }
}
