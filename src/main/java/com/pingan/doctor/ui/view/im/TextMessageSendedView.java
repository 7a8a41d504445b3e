package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

/**
 * 文字消息（发）
 */
public class TextMessageSendedView extends TextMessageView {
    /**
     * The only copy of the listener, since TextMessageView takes just the message. A null passed
     * in is stored as it is.
     */
    private final IResendLisenter resendLisenter;
    public TextMessageSendedView(MessageIm mIm, IResendLisenter resendLisenter) {
        super(mIm);
        this.resendLisenter = resendLisenter;
    }

    /**
     * Static package-level route to the private showRetryDialog.
     */
    static void access$000(TextMessageSendedView view, Context context) {
        view.showRetryDialog(context);
    }

    static IResendLisenter access$200(TextMessageSendedView view) {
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
    private class TextViewHolder extends MessageViewHolder {
        ImageView ivHead;
        ImageView ivFailed;
        ImageView ivLoading;
        TextView tvMsg;
    }
}
