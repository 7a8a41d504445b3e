package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

/**
 * Row for a sent voice message; its holder adds loading and send-failed icons.
 */
public class AudioMessageSendedView extends AudioMessageView {
    /**
     * Set once in the constructor and never reassigned; reached from other classes through
     * access$200.
     */
    private final IResendLisenter resendLisenter;

    public AudioMessageSendedView(MessageIm im, IResendLisenter resendLisenter) {
        super(im);
        this.resendLisenter = resendLisenter;
    }

    /**
     * Static bridge to the private showRetryDialog.
     */
    static void access$000(AudioMessageSendedView view, Context context) {
        view.showRetryDialog(context);
    }

    /**
     * Static bridge that hands out the resend listener.
     */
    static IResendLisenter access$200(AudioMessageSendedView view) {
        return view.resendLisenter;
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
    protected native void bindItemViews(final MessageViewHolder viewHolder, final MessageIm msg);

    private native void showRetryDialog(final Context ctx);


    class AudioViewHolder extends MessageViewHolder {
        AudioView audioView;
        ImageView ivHead;
        ImageView ivLoading;
        ImageView ivSendFailed;
        LinearLayout llAudio;
        TextView tvTimeLength;

        /**
         * Private constructor, so only the enclosing view creates holders.
         */
        private AudioViewHolder() {}
    }
}
