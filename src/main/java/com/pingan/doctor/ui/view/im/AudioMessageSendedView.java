package com.pingan.doctor.ui.view.im;

import android.app.AlertDialog;
import com.pingan.doctor.R;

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
    protected int getLayoutId() {
        return R.layout.chat_row_audio_sended;
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_AUDIO_SENDED.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new AudioViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder viewHolder, View view) {
        if (!(viewHolder instanceof AudioViewHolder)) {
            return;
        }
        AudioViewHolder h = (AudioViewHolder) viewHolder;
        h.audioView = (AudioView) view.findViewById(R.id.audio_view);
        h.ivHead = h.audioView.getImgHead();
        h.llAudio = h.audioView.getAudioLayout();
        h.tvTimeLength = h.audioView.getTimeLengthTextView();
        h.ivLoading = h.audioView.getImgLoading();
        h.ivSendFailed = h.audioView.getImgSendFailed();
    }

    @Override
    protected void bindItemViews(final MessageViewHolder viewHolder, final MessageIm msg) {
        if (!(viewHolder instanceof AudioViewHolder)) {
            return;
        }
        AudioViewHolder h = (AudioViewHolder) viewHolder;
        h.tvTimeLength.setText(msg.audioLength + "\"");
        h.audioView.getImgAudio().setSelected(msg.isPlaying);
        loadSendedUserIcon(h.ivHead);
        onClickDoctorHeaderView(h.ivHead, msg.fromId);
        handleLoading(h.ivLoading);
        h.ivSendFailed.setVisibility(msg.status == MessageIm.STATUS_FAIL ? View.VISIBLE : View.GONE);
        h.ivSendFailed.setOnClickListener(new AudioMessageSendedView$2(this));
        h.audioView.setOnAudioClickLisenter(new AudioMessageSendedView$1(this, msg, h));
    }

    private void showRetryDialog(final Context ctx) {
        new AlertDialog.Builder(ctx)
                .setMessage("重发该消息？")
                .setPositiveButton("重发", new AudioMessageSendedView$3(this))
                .setNegativeButton("取消", new AudioMessageSendedView$4(this))
                .show();
    }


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
