/*
 * Wraps one ijk player per opened URL. initialize releases any earlier player, builds a new
 * IjkMediaPlayer, wires its callbacks through attachListeners and prepares asynchronously, and the
 * prepared callback seeks and starts playback. The tracked state moves from STATE_NOT_INIT through
 * STATE_INIT and PREPARED to PLAYING, then PAUSED, STOPPED or the error state, and start() does
 * nothing before preparation. A LogUploader built per session receives numbered status reports,
 * and a main-looper handler reruns the position task every second until the player is released.
 */
package com.ixrovo.video.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.ixrovo.video.mediaplayer.log.LogUploader;
import com.ixrovo.video.mediaplayer.log.Utils.AppHelperUtil;
import com.ixrovo.video.mediaplayer.utils.LogUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One playback session over an IMediaPlayer. States are PlayerService's STATE_* values. Player
 * callbacks are turned into PlayerService.VPlayerListener calls, and the first rendered video and
 * audio frames into LSMediaPlayerListener events 2 and 3. While playing, the position is reported
 * about once a second.
 */
public class LSMediaPlayer {
    private static final String TAG = "LSMediaPlayer";
    private static final int EVENT_VIDEO_RENDERING_START = 2;
    private static final int EVENT_AUDIO_RENDERING_START = 3;
    private static final long POSITION_INTERVAL_MS = 1000L;

    private Context mContext;
    private IMediaPlayer mMediaPlayer;
    private PlayerService.VPlayerListener mVPlayerListener;
    private LSMediaPlayerListener mLsMediaPlayerListener;
    private SurfaceHolder mHolder;
    private LogUploader mLogUploader;
    /**
     * Bound to the main looper, so the position task and its listener calls run on the main thread
     * whichever thread calls initialize.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept by hand from callbacks and calls rather than read from the player; start() checks it to
     * stay idle until the prepared callback has run.
     */
    private int mState = PlayerService.STATE_NOT_INIT;
    private boolean mInitialized;
    private boolean mBuffering;
    private int mBufferProgress;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Sample aspect ratio starts at 1:1 so getVideoAspectRatio is uncorrected until the player
     * reports otherwise; resetInfo restores it.
     */
    private int mSarNum = 1;
    private int mSarDen = 1;
    /**
     * Pending seek in milliseconds, applied once by the prepared callback and then zeroed; seekTo
     * also stores a rejected seek here.
     */
    private long mStartPosition;
    /**
     * Kept so the completion callback can reopen the same source.
     */
    private String mVideoPath;

    /**
     * Reports only while playing but keeps rescheduling as long as a player exists;
     * releasePlayerOnly removes it and clears the player, which ends the loop.
     */
    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mVPlayerListener != null) {
                mVPlayerListener.getCurrentPositionRoughlyByMediaPlayer(mMediaPlayer.getCurrentPosition());
            }
            if (mMediaPlayer != null) {
                mHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    public interface LSMediaPlayerListener {
        void onEvent(IMediaPlayer player, int event, Object message);
    }

    public LSMediaPlayer(Context context) {
        mContext = context;
    }

    /**
     * Opens playUrl in a new underlying player (an earlier one is released first) and starts
     * preparing it; playback starts once prepared, from seekPosition when it is above 0, at speed
     * when it is above 0. videoType ("live" or "vod"), pageSource, timeCode, videoId, source and
     * vendor describe the session for the playback log. Returns false when the source cannot be
     * opened.
     */
    public boolean initialize(Context context, String videoType, String pageSource, String timeCode, String videoId,
                              String source, String highlightTime, String playUrl, long vendor,
                              long seekPosition, float speed, PlayerService.VPlayerListener listener) {
        // releasePlayerOnly, unlike release, sends no close callbacks and leaves the state and log
        // uploader alone; both are replaced further down.
        mContext = context;
        mVPlayerListener = listener;
        mVideoPath = playUrl;
        releasePlayerOnly();
        // Must follow releasePlayerOnly, whose resetInfo zeroes the start position.
        mStartPosition = seekPosition;
        IjkMediaPlayer player = new IjkMediaPlayer();
        // A speed of 0 or below keeps the player's default rate.
        if (speed > 0) {
            player.setSpeed(speed);
        }
        mMediaPlayer = player;
        // Attached before prepareAsync so the prepared callback cannot fire unheard.
        attachListeners(mMediaPlayer);
        // A surface given earlier through setDisplay carries over to the new player.
        if (mHolder != null) {
            mMediaPlayer.setDisplay(mHolder);
        }
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // Each open logs under its own session fields; without a context no uploader exists and
        // every status report is skipped.
        if (mLogUploader != null) {
            mLogUploader.release();
            mLogUploader = null;
        }
        if (context != null) {
            mLogUploader = new LogUploader(context, videoType, pageSource, timeCode, videoId, source, "",
                    "", playUrl, AppHelperUtil.getAppVersion(context), vendor);
        }
        if (mVPlayerListener != null) {
            mVPlayerListener.onOpenStart();
        }
        // An open failure is reported as MEDIA_ERROR_IO with extra 0, and the position task is not
        // restarted.
        try {
            mMediaPlayer.setDataSource(playUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "open failed: " + e);
            mState = PlayerService.STATE_NOT_INIT;
            mInitialized = false;
            if (mVPlayerListener != null) {
                mVPlayerListener.onOpenFailed(IMediaPlayer.MEDIA_ERROR_IO, 0);
            }
            return false;
        }
        mState = PlayerService.STATE_INIT;
        mInitialized = true;
        if (mLogUploader != null) {
            mLogUploader.uploadLogPlayerStatus(9);
        }
        // Removed first so repeated initialize calls never run two position loops.
        mHandler.removeCallbacks(mPositionTask);
        mHandler.postDelayed(mPositionTask, POSITION_INTERVAL_MS);
        return true;
    }

    /**
     * Used for each new player and again after the reset in the completion callback; every
     * callback reads the listener fields at call time.
     */
    private void attachListeners(IMediaPlayer player) {
        player.setOnPreparedListener(mp -> {
            mState = PlayerService.STATE_PREPARED;
            // For example, initialize with 30000 seeks to 30 s here once; zeroing it makes a
            // reload after completion start from the beginning.
            if (mStartPosition > 0) {
                mp.seekTo(mStartPosition);
                mStartPosition = 0;
            }
            if (mVPlayerListener != null) {
                mVPlayerListener.onOpenSuccess();
            }
            // Playback starts on its own once prepared, so callers need not call start.
            mp.start();
            mState = PlayerService.STATE_PLAYING;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> mBufferProgress = percent);
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            mSarNum = sarNum;
            mSarDen = sarDen;
            if (mVPlayerListener != null) {
                mVPlayerListener.onVideoSizeChanged(width, height, sarNum, sarDen);
            }
        });
        // Returns true for every info event; only buffering start and end and the first video and
        // audio render act.
        player.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mBuffering = true;
                    if (mLogUploader != null) {
                        mLogUploader.uploadLogPlayerStatus(4);
                    }
                    if (mVPlayerListener != null) {
                        mVPlayerListener.onBufferStart();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mBuffering = false;
                    if (mLogUploader != null) {
                        mLogUploader.uploadLogPlayerStatus(5);
                    }
                    if (mVPlayerListener != null) {
                        mVPlayerListener.onBufferComplete();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (mLogUploader != null) {
                        mLogUploader.uploadLogPlayerStatus(2);
                    }
                    if (mLsMediaPlayerListener != null) {
                        mLsMediaPlayerListener.onEvent(mp, EVENT_VIDEO_RENDERING_START, null);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    if (mLsMediaPlayerListener != null) {
                        mLsMediaPlayerListener.onEvent(mp, EVENT_AUDIO_RENDERING_START, null);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        // Playback errors reach the listener through the same onOpenFailed call as open failures,
        // with the player's own what and extra codes.
        player.setOnErrorListener((mp, what, extra) -> {
            LogUtil.e(TAG, "error what=" + what + " extra=" + extra);
            mState = PlayerService.ERROR_STATE_DEFAULT;
            if (mLogUploader != null) {
                mLogUploader.uploadLogPlayerStatus(13);
            }
            if (mVPlayerListener != null) {
                mVPlayerListener.onOpenFailed(what, extra);
            }
            return true;
        });
        player.setOnCompletionListener(mp -> {
            // Reloads only when the listener asks and a path is known; if reopening throws, it
            // falls through to the normal completion reporting.
            if (mVPlayerListener != null && mVPlayerListener.isReloadVideoAfterPlayComplete() && mVideoPath != null) {
                // A live stream that ends is opened again.
                try {
                    // The same player object is reset and reused, so mMediaPlayer stays set and
                    // the position task keeps running.
                    mp.reset();
                    attachListeners(mp);
                    if (mHolder != null) {
                        mp.setDisplay(mHolder);
                    }
                    mp.setDataSource(mVideoPath);
                    mp.prepareAsync();
                    mState = PlayerService.STATE_INIT;
                    return;
                } catch (Exception e) {
                    LogUtil.e(TAG, "reload failed: " + e);
                }
            }
            mState = PlayerService.STATE_STOPPED;
            if (mLogUploader != null) {
                mLogUploader.uploadLogPlayerStatus(3);
            }
            if (mVPlayerListener != null) {
                mVPlayerListener.onPlaybackComplete();
            }
        });
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getBufferProgress() {
        return mBufferProgress;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0L;
    }

    /**
     * Width over height, corrected by the sample aspect ratio; 0 before the size is known.
     */
    public float getVideoAspectRatio() {
        // Example: 720x576 with a sample ratio of 16:15 gives 1.25 * 16 / 15 = 1.333.
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return 0.0F;
        }
        float ratio = (float) mVideoWidth / mVideoHeight;
        if (mSarNum > 0 && mSarDen > 0) {
            ratio = ratio * mSarNum / mSarDen;
        }
        return ratio;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    /**
     * True only after prepareAsync was accepted; an open failure or a release makes it false.
     */
    public boolean isInitialized() {
        return mInitialized && mMediaPlayer != null;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * Only a playing player is paused, so a pause during preparation does nothing and the prepared
     * callback still starts playback.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mState = PlayerService.STATE_PAUSED;
            if (mLogUploader != null) {
                mLogUploader.uploadLogPlayerStatus(11);
            }
        }
    }

    public void start() {
        // Before preparation ends there is nothing to start; the prepared callback starts playback
        // itself.
        if (mMediaPlayer == null || mState == PlayerService.STATE_NOT_INIT || mState == PlayerService.STATE_INIT) {
            return;
        }
        try {
            mMediaPlayer.start();
            mState = PlayerService.STATE_PLAYING;
            if (mLogUploader != null) {
                mLogUploader.uploadLogPlayerStatus(14);
            }
        } catch (IllegalStateException e) {
            // A rejected start is only logged and leaves the tracked state unchanged.
            LogUtil.e(TAG, "start: " + e);
        }
    }

    public void stopPlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil.e(TAG, "stop: " + e);
            }
            // The state becomes STOPPED even when the player rejected the stop.
            mState = PlayerService.STATE_STOPPED;
        }
    }

    public void seekTo(long milliseconds) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.seekTo(milliseconds);
            } catch (IllegalStateException e) {
                // Kept as the start position, which the prepared callback applies if the player is
                // prepared later.
                mStartPosition = milliseconds;
            }
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        // Remembered so a player made by a later initialize, or a reload after completion, gets
        // the same surface.
        mHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    public void releaseSurface() {
        mHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    public void releaseContext() {
        // Drops only this reference; the log uploader built from the context is kept.
        mContext = null;
    }

    /**
     * Clears what was learned about the current video (size, buffering, start position).
     */
    public void resetInfo() {
        mBufferProgress = 0;
        mBuffering = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mSarNum = 1;
        mSarDen = 1;
        mStartPosition = 0;
    }

    private void releasePlayerOnly() {
        mHandler.removeCallbacks(mPositionTask);
        if (mMediaPlayer != null) {
            IMediaPlayer old = mMediaPlayer;
            // Cleared before release so the position task, if it runs again, sees no player and
            // stops rescheduling.
            mMediaPlayer = null;
            old.release();
        }
        mInitialized = false;
        resetInfo();
    }

    public void release() {
        // Close callbacks fire only when a player existed; afterwards the state is STATE_NOT_INIT
        // and the uploader is gone, so the next initialize starts a fresh session.
        boolean hadPlayer = mMediaPlayer != null;
        if (hadPlayer && mVPlayerListener != null) {
            mVPlayerListener.onCloseStart();
        }
        releasePlayerOnly();
        mState = PlayerService.STATE_NOT_INIT;
        if (mLogUploader != null) {
            mLogUploader.release();
            mLogUploader = null;
        }
        if (hadPlayer && mVPlayerListener != null) {
            mVPlayerListener.onCloseComplete();
        }
    }

    public void setState(int state) {
        // Any state other than STATE_NOT_INIT or STATE_INIT lets start() call the player.
        mState = state;
    }

    public void setVPlayerListener(PlayerService.VPlayerListener listener) {
        mVPlayerListener = listener;
    }

    public void setLsMediaPlayerListener(LSMediaPlayerListener listener) {
        mLsMediaPlayerListener = listener;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
}
