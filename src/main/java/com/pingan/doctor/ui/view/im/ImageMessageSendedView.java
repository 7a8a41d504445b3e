package com.pingan.doctor.ui.view.im;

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
    public native int getViewType();

    @Override
    protected native int getLayoutId();

    @Override
    protected native MessageViewHolder getMessageViewHolder();

    @Override
    protected native void bindItemViews(MessageViewHolder holder, MessageIm message);

    @Override
    protected native void initHolderView(MessageViewHolder holder, View convertView);

    private native void showRetryDialog(Context context);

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
