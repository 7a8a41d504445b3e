/*
 * Renders a sent voice message row; like the received row it fills a holder from the AudioView,
 * but it also binds the loading and send-failed icons and a doctor avatar tap handler. A tap on
 * the failed icon shows a retry dialog that gets the resendLisenter given at construction. Bubble
 * taps go to playOrStop with the message and its AudioView.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

public class AudioMessageSendedView extends AudioMessageView {
    /**
     * Held for the life of the row and passed to each retry dialog opened from it.
     */
    private final IResendLisenter resendLisenter;

    public AudioMessageSendedView(MessageIm im, IResendLisenter resendLisenter) {
        super(im);
        this.resendLisenter = resendLisenter;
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
        final AudioViewHolder h = (AudioViewHolder) viewHolder;
        h.tvTimeLength.setText(msg.audioLength + "\"");
        h.audioView.getImgAudio().setSelected(msg.isPlaying);
        loadSendedUserIcon(h.ivHead);
        onClickDoctorHeaderView(h.ivHead, msg.fromId);
        // handleLoading gets only the loading icon, not the message status.
        handleLoading(h.ivLoading);
        // The failed icon shows only for STATUS_FAIL and is hidden for any other status, so a
        // rebind after the status changes updates it.
        h.ivSendFailed.setVisibility(msg.status == MessageIm.STATUS_FAIL ? View.VISIBLE : View.GONE);
        // The listener is set whatever the status, but a view that is gone receives no taps, so a
        // retry is offered only while the icon is visible.
        h.ivSendFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRetryDialog(view.getContext(), resendLisenter);
            }
        });
        // Unlike the received row, msg.msgAudioUrl is read when the bubble is tapped, so the url
        // held by the message at tap time is used.
        h.audioView.setOnAudioClickLisenter(view -> playOrStop(msg.msgAudioUrl, msg, h.audioView));
    }



    class AudioViewHolder extends MessageViewHolder {
        AudioView audioView;
        ImageView ivHead;
        ImageView ivLoading;
        ImageView ivSendFailed;
        LinearLayout llAudio;
        TextView tvTimeLength;

        private AudioViewHolder() {}
    }
}
