/*
 * Renders a received voice message row: it supplies the chat_row_audio_received layout, a holder
 * filled from the AudioView inside it, and a bind step that shows the length, the playing state
 * and the other party's avatar. Taps on the audio bubble go to playOrStop with the message and its
 * AudioView, and taps on the avatar call ImConst.goToPatientAvatarUrl.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.R;
import com.pingan.doctor.utils.ImConst;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;

public class AudioMessageReceivedView extends AudioMessageView {

    public AudioMessageReceivedView(MessageIm im) {
        super(im);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_row_audio_received;
    }

    @Override
    public int getViewType() {
        // Uses the ordinal of MSG_AUDIO_RECEIVED, so reordering MessageRowType changes the value
        // this row reports.
        return MessageRowType.MSG_AUDIO_RECEIVED.ordinal();
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new AudioViewHolder();
    }

    @Override
    protected void initHolderView(MessageViewHolder viewHolder, View view) {
        // A holder of another class is ignored, leaving the row untouched instead of failing on
        // the cast.
        if (!(viewHolder instanceof AudioViewHolder)) {
            return;
        }
        AudioViewHolder h = (AudioViewHolder) viewHolder;
        h.audioView = (AudioView) view.findViewById(R.id.audio_view);
        // These fields are children that AudioView builds itself, taken through its getters rather
        // than looked up by id in the row layout.
        h.ivHead = h.audioView.getImgHead();
        h.llAudio = h.audioView.getAudioLayout();
        h.tvTimeLength = h.audioView.getTimeLengthTextView();
    }

    @Override
    protected void bindItemViews(MessageViewHolder viewHolder, final MessageIm msg) {
        if (!(viewHolder instanceof AudioViewHolder)) {
            return;
        }
        final AudioViewHolder h = (AudioViewHolder) viewHolder;
        h.tvTimeLength.setText(msg.audioLength + "\"");
        // The selected state mirrors msg.isPlaying, so a rebind after playback starts or stops
        // redraws the icon.
        h.audioView.getImgAudio().setSelected(msg.isPlaying);
        loadReceivedUserIcon(h.ivHead);
        h.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImConst.goToPatientAvatarUrl(view.getContext());
            }
        });
        // The url is taken here, so a click uses the value given when the listener was created.
        final String audioUrl = msg.msgAudioUrl;
        h.audioView.setOnAudioClickLisenter(view -> playOrStop(audioUrl, msg, h.audioView));
    }


    class AudioViewHolder extends MessageViewHolder {
        ImageView ivHead;
        LinearLayout llAudio;
        TextView tvTimeLength;
        AudioView audioView;

        private AudioViewHolder() {}
    }
}
