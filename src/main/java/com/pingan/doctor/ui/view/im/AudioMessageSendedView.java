package com.pingan.doctor.ui.view.im;

import android.app.AlertDialog;
import com.pingan.doctor.R;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.im.core.audio.AmrAudioPlayer;

import android.content.Context;
import android.content.DialogInterface;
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
     * Set once in the constructor and never reassigned.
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
        handleLoading(h.ivLoading);
        h.ivSendFailed.setVisibility(msg.status == MessageIm.STATUS_FAIL ? View.VISIBLE : View.GONE);
        h.ivSendFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRetryDialog(view.getContext());
            }
        });
        h.audioView.setOnAudioClickLisenter(new AudioView.IOnAudioClickLisenter() {
            @Override
            public void onClick(View view) {
                // 再次点击正在播放的语音则停止
                String url = msg.msgAudioUrl;
                if (url != null && url.startsWith("tfs://")) {
                    url = TFSToPathManager.get().getVoiceUrl(url);
                }
                AmrAudioPlayer player = AmrAudioPlayer.getInstance();
                if (player.isPlaying() && url != null && url.equals(player.getAudioPath())) {
                    player.stop();
                    return;
                }
                player.setIOnAudioPlayerLisenter(new AmrAudioPlayer.IOnAudioPlayerLisenter() {
                    @Override
                    public void onStart() {
                        msg.isPlaying = true;
                        h.audioView.getImgAudio().setSelected(true);
                    }

                    @Override
                    public void onStop() {
                        msg.isPlaying = false;
                        h.audioView.getImgAudio().setSelected(false);
                    }
                });
                player.play(url);
            }
        });
    }

    private void showRetryDialog(final Context ctx) {
        new AlertDialog.Builder(ctx)
                .setMessage("重发该消息？")
                .setPositiveButton("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (resendLisenter != null) {
                            resendLisenter.onConfirm(AudioMessageSendedView.this);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (resendLisenter != null) {
                            resendLisenter.onCancel(AudioMessageSendedView.this);
                        }
                    }
                })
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
