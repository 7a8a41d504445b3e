/*
 * Drives a playback progress bar scaled to 0–1000 from a MediaControl and refreshes it through a
 * NoLeakHandler message loop that uses what 12289. While the user drags, userSeeking halts that
 * loop and the thumb and secondary progress are shown. On release the player seeks to the chosen
 * fraction of the cached duration, and the loop restarts a second later. Without a MediaControl,
 * the drag callbacks and progress updates do nothing; setProgressTracking starts or stops the
 * loop.
 */
package com.ixrovo.videosdk.vod.contentvideo.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.vod.view.MediaPlayerController;
import com.pingan.doctor.R;


public class ContentVideoSeekBar extends RelativeLayout implements NoLeakHandler.HandlerCallback {
    private SeekBar seekBar;

    private MediaPlayerController.MediaControl mediaControl;

    /**
     * Carries the single refresh message; each path that posts it removes pending copies first, so
     * only one refresh chain exists.
     */
    private NoLeakHandler handler;

    /**
     * 总时长
     */
    private long duration;
    /**
     * 是否快进中
     */
    private boolean userSeeking;
    /**
     * 开始快进时候的进度
     */
    private int seekStartProgress;

    private AudioManager audioManager;

    /**
     * seek的中间是否单次显示了second progress
     */
    private boolean thumbShown = false;

    private boolean seekWhileDragging = false;

    public ContentVideoSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new NoLeakHandler(this);

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.content_video_seek_bar, this, true);

        seekBar = view.findViewById(R.id.mc_seekbar);
        // A 0–1000 range lets progress be read as per-mille of the duration.
        seekBar.setMax(1000);
        seekBar.setPadding(0,0,0,0);
        setThumbAlpha(false);
        seekBar.setOnSeekBarChangeListener(seekListener);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Maps the player position onto the bar and caches the duration for seek math, returning the
     * position, or 0 while seeking or when nothing is bound.
     */
    private long updateProgress() {
        if (null == mediaControl || userSeeking || seekBar == null) {
            return 0;
        }

        long position = mediaControl.getCurrentPosition();
        long duration = mediaControl.getDuration();

        if (duration > 0) {
            long pos = 1000L;
            // Within 1000 of the end the bar is pinned full; otherwise, e.g. position 50000 of
            // duration 200000 gives 1000 * 50000 / 200000 = 250.
            if(Math.abs(duration - position) > 1000) {
                pos = 1000L * position / duration;
            }
            seekBar.setProgress((int) pos);
        }
        mediaControl.getBufferPercentage();

        this.duration = duration;

        return position;
    }

    /**
     * Showing takes effect at once; hiding happens once per show, 300 ms later, and clears the
     * secondary progress and the thumb.
     */
    private void showSecondaryProgress(boolean show, int progress) {
        if (seekBar == null) {
            return;
        }

        if (show) {
            seekBar.setSecondaryProgress(progress);
            setThumbAlpha(true);

            thumbShown = true;
        } else {
            if (thumbShown) {
                seekBar.postDelayed(() -> {
                    seekBar.setSecondaryProgress(0);
                    setThumbAlpha(false);
                }, 300);
                thumbShown = false;
            }
        }
    }

    private void setThumbAlpha(boolean show) {
        try {
            if (seekBar == null || seekBar.getThumb() == null) {
                return;
            }

            // mutate() gives this bar its own drawable state, so the alpha change does not carry
            // over to other users of the same thumb resource.
            seekBar.getThumb().mutate().setAlpha(show ? 255 : 0);
        } catch (Exception e) {}
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Set from the negated isPlaying at drag start and read on release.
        private boolean wasPlaying = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaControl == null) {
                return;
            }

            if (!mediaControl.isConnectedNetWork()) {
                return;
            }

            // Updates that do not come from the user, such as setProgress from the refresh loop,
            // hide the drag feedback.
            if (!fromUser) {
                showSecondaryProgress(false,progress);
                return;
            }
            showSecondaryProgress(true,progress);

            long newposition = (duration * progress) / 1000L;

            if (seekWhileDragging) {
                mediaControl.seekTo(newposition);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mediaControl == null) {
                return;
            }

            if (!mediaControl.isConnectedNetWork()) {
                return;
            }

            // Blocks updateProgress so the refresh loop cannot move the thumb under the finger.
            userSeeking = true;

            updateThumbForPlayState();

            seekStartProgress = seekBar.getProgress();
            showSecondaryProgress(true,seekStartProgress);

            // Drops the pending refresh; because updateProgress now returns early, the loop stays
            // stopped until release posts it again.
            handler.removeMessages(12289);

            wasPlaying = !mediaControl.isPlaying();
            if (seekWhileDragging) {
                setMute(true);
                if (wasPlaying ) {
                    mediaControl.start();
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaControl == null) {
                return;
            }

            // Without network no seek is made, but the seeking state and mute are still undone and
            // the refresh loop is restarted.
            if (!mediaControl.isConnectedNetWork()) {
                handler.removeMessages(12289);
                setMute(false);
                userSeeking = false;
                handler.sendEmptyMessageDelayed(12289, 1000);
                return;
            }

            // The seek happens on release: e.g. progress 250 with duration 200000 seeks to 50000.
            if (!seekWhileDragging) {
                mediaControl.seekTo(duration * seekBar.getProgress() / 1000L);
            } else {
                if (wasPlaying) {
                    mediaControl.pause();
                }
            }

            updateThumbForPlayState();

            showSecondaryProgress(false,seekBar.getProgress());

            handler.removeMessages(12289);

            setMute(false);
            // userSeeking is cleared before the delayed refresh, so the next tick updates the bar
            // and reschedules itself.
            userSeeking = false;

            handler.sendEmptyMessageDelayed(12289, 1000);
        }
    };

    /**
     * 快进时是否消一下声音
     */
    private void setMute(boolean state) {
        if (audioManager != null) {
            // Mutes the device-wide music stream, not just this player.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, state);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新进度的消息
            case 12289:
                long pos = updateProgress();
                if (!userSeeking) {
                    // Aligns ticks to whole seconds of playback: at position 2300 the next refresh
                    // comes after 700 ms. While seeking, no refresh is rescheduled.
                    handler.sendMessageDelayed(handler.obtainMessage(12289), 1000L - (pos % 1000L));
                    updateThumbForPlayState();
                }
                break;
        }
    }

    /**
     * 更新seekbar时间是否要更新
     *
     * @param show
     */
    public void setProgressTracking(boolean show) {
        // Removing first keeps a single loop even when this is called with true repeatedly.
        if (show) {
            handler.removeMessages(12289);
            handler.sendEmptyMessage(12289);
        } else {
            handler.removeMessages(12289);
        }
    }

    /**
     * 刷新进度条的显示状态
     */
    private void updateThumbForPlayState() {
        // The thumb is hidden during playback and shown while paused, so a paused bar marks where
        // playback stopped.
        if (mediaControl == null) {
            return;
        }

        if (mediaControl.isPlaying()) {
            setThumbAlpha(false);
        } else {
            setThumbAlpha(true);
        }
    }

    public void setMediaControl(MediaPlayerController.MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }
}
