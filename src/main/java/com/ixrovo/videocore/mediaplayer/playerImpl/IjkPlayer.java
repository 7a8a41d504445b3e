/*
 * Wraps one IjkMediaPlayer at a time behind IPlayer and keeps its own PlayerStatus in mState,
 * which the public controls check before touching the player. setDataSourceAndPrepare closes any
 * earlier session, builds a new player, wires its callbacks in attachListeners and prepares it
 * asynchronously. The prepared callback applies any pending seek and calls start. The player's
 * callbacks update state, buffering and size fields, write status codes to the LogUploader and
 * pass events on to both listeners. A self-reposting Runnable on a main-looper Handler reports the
 * position until closePlayer removes it.
 */
package com.ixrovo.videocore.mediaplayer.playerImpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.videocore.log.LogUploader;
import com.ixrovo.videocore.log.Utils.AppHelperUtil;
import com.ixrovo.videocore.mediaplayer.IPlayer;
import com.ixrovo.videocore.mediaplayer.IPlayerEventListener;
import com.ixrovo.videocore.mediaplayer.IVPlayerListener;
import com.ixrovo.videocore.mediaplayer.PlayerStatus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * IPlayer over an ijk IMediaPlayer. Each setDataSourceAndPrepare opens a new underlying player and
 * a playback log session (LogUploader) with the MediaInfo's fields; playback starts when prepared,
 * from MediaInfo's seek position. The position is reported every
 * mCurrentPositionCallbackFrequency seconds (1 s when not set).
 */
public class IjkPlayer implements IPlayer {
    private static final String TAG = "IjkPlayer";
    /**
     * Code handed to IPlayerEventListener.onEvent when the info callback reports that rendering
     * has started; no args object is sent with it.
     */
    private static final int EVENT_VIDEO_RENDERING_START = 2;

    private final Context mContext;
    /**
     * Bound to the main looper, so mPositionTask runs on the main thread whatever thread opened
     * the player.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer mMediaPlayer;
    private MediaInfo mMediaInfo;
    private SurfaceHolder mHolder;
    private IVPlayerListener mVPlayerListener;
    private IPlayerEventListener mPlayerEventListener;
    private LogUploader mLogUploader;
    /**
     * Kept by this class, not read from the player; start, pause, stop, seekTo and isInitialized
     * decide what to do from it.
     */
    private PlayerStatus mState = PlayerStatus.idle;
    private boolean mBuffering;
    private int mBufferProgress;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * SAR starts at 1/1, so getVideoAspectRatio gives plain width/height until the size callback
     * reports another value; resetInfo restores 1/1.
     */
    private int mSarNum = 1;
    private int mSarDen = 1;
    /**
     * Seek in milliseconds waiting for the prepared callback, taken from MediaInfo on open or from
     * seekTo while preparing; it is zeroed once applied.
     */
    private long mPendingSeek;
    private long mPositionInterval = 1000L;

    /**
     * Reposts itself every mPositionInterval until closePlayer removes it or a run finds no
     * player. Outside the started state it skips the report but keeps looping, so reports resume
     * after a pause without any rescheduling.
     */
    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null) {
                return;
            }
            if (mState == PlayerStatus.started && mVPlayerListener != null) {
                mVPlayerListener.getCurrentPositionRoughlyByMediaPlayer(mMediaPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, mPositionInterval);
        }
    };

    public IjkPlayer(Context context) {
        mContext = context;
    }

    /**
     * A null MediaInfo or an empty uri returns false before closePlayer, so the running session is
     * left alone. A true result only means prepareAsync was accepted; the outcome of the open
     * arrives later through onOpenSuccess or onOpenFailed.
     */
    @Override
    public boolean setDataSourceAndPrepare(MediaInfo mediaInfo, IVPlayerListener listener) {
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getmUri())) {
            return false;
        }
        closePlayer();
        mMediaInfo = mediaInfo;
        mVPlayerListener = listener;
        // Only a non-null listener from MediaInfo replaces the current one, so one set through
        // setPlayerEventListener survives an open whose MediaInfo has none.
        if (mediaInfo.getPlayerEventListener() != null) {
            mPlayerEventListener = mediaInfo.getPlayerEventListener();
        }
        mPendingSeek = mediaInfo.getmSeekTo();
        float frequency = mediaInfo.getmCurrentPositionCallbackFrequency();
        // Seconds to milliseconds: 0.5 gives 500 ms and 2.25 gives 2250 ms; 0 or a negative value
        // falls back to 1000 ms.
        mPositionInterval = frequency > 0 ? (long) (frequency * 1000) : 1000L;
        mLogUploader = new LogUploader(mContext, mediaInfo.getmVideoType(), mediaInfo.getmPageSource(),
                mediaInfo.getmTimeCode(), mediaInfo.getmVideoId(), mediaInfo.getmRoomId(), mediaInfo.getmInfoId(),
                null, mediaInfo.getmUri(), AppHelperUtil.getAppVersion(mContext), mediaInfo.getmVendor());

        mMediaPlayer = new IjkMediaPlayer();
        attachListeners(mMediaPlayer);
        // Reattaches a surface set before this open; when none is set, a later setDisplay attaches
        // it.
        if (mHolder != null) {
            mMediaPlayer.setDisplay(mHolder);
        }
        mMediaPlayer.setScreenOnWhilePlaying(true);
        if (mVPlayerListener != null) {
            mVPlayerListener.onOpenStart();
        }
        try {
            mMediaPlayer.setDataSource(mediaInfo.getmUri());
            mState = PlayerStatus.initialized;
            mMediaPlayer.prepareAsync();
            mState = PlayerStatus.preparing;
        } catch (Exception e) {
            LogUtils.e(TAG, "open failed: " + e);
            mState = PlayerStatus.error;
            mLogUploader.uploadLogPlayerStatus(13);
            if (mVPlayerListener != null) {
                mVPlayerListener.onOpenFailed(IMediaPlayer.MEDIA_ERROR_IO, 0);
            }
            return false;
        }
        mLogUploader.uploadLogPlayerStatus(9);
        mHandler.postDelayed(mPositionTask, mPositionInterval);
        return true;
    }

    private void attachListeners(IMediaPlayer player) {
        // The pending seek, for example 30000 ms, is issued before start so playback begins there,
        // and it is zeroed so a later prepare does not seek again. onOpenSuccess runs while the
        // state is still prepared; start then moves it to started.
        player.setOnPreparedListener(mp -> {
            mState = PlayerStatus.prepared;
            if (mPendingSeek > 0) {
                mp.seekTo(mPendingSeek);
                mPendingSeek = 0;
            }
            if (mVPlayerListener != null) {
                mVPlayerListener.onOpenSuccess();
            }
            start();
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
        // Buffering start and end flip mBuffering for isBuffering, rendering start is forwarded as
        // the event code, and other codes are ignored; true is returned for every code.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mBuffering = true;
                mLogUploader.uploadLogPlayerStatus(4);
                if (mVPlayerListener != null) {
                    mVPlayerListener.onBufferStart();
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mBuffering = false;
                mLogUploader.uploadLogPlayerStatus(5);
                if (mVPlayerListener != null) {
                    mVPlayerListener.onBufferComplete();
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mLogUploader.uploadLogPlayerStatus(2);
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onEvent(this, EVENT_VIDEO_RENDERING_START, null);
                }
            }
            return true;
        });
        // Any playback error, not only one during the open, reaches onOpenFailed with the player's
        // own codes; the error state then blocks start, pause and stop and makes isInitialized
        // false.
        player.setOnErrorListener((mp, what, extra) -> {
            LogUtils.e(TAG, "error what=" + what + " extra=" + extra);
            mState = PlayerStatus.error;
            mLogUploader.uploadLogPlayerStatus(13);
            if (mVPlayerListener != null) {
                mVPlayerListener.onOpenFailed(what, extra);
            }
            return true;
        });
        // On reload the media is reopened from 0 through setDataSourceAndPrepare, which closes
        // this player first; neither the completed state nor onPlaybackComplete is produced, and
        // the seek reset is written into the caller's MediaInfo.
        player.setOnCompletionListener(mp -> {
            if (mVPlayerListener != null && mVPlayerListener.isReloadVideoAfterPlayComplete() && mMediaInfo != null) {
                // A live stream that ends is opened again.
                IVPlayerListener listener = mVPlayerListener;
                mMediaInfo.setmSeekTo(0);
                setDataSourceAndPrepare(mMediaInfo, listener);
                return;
            }
            mState = PlayerStatus.completed;
            mLogUploader.uploadLogPlayerStatus(3);
            if (mVPlayerListener != null) {
                mVPlayerListener.onPlaybackComplete();
            }
        });
    }

    /** Releases the underlying player and ends its log session. */
    private void closePlayer() {
        // Stops the position loop first, so it does not run against a player that is being
        // released.
        mHandler.removeCallbacks(mPositionTask);
        if (mMediaPlayer != null) {
            if (mVPlayerListener != null) {
                mVPlayerListener.onCloseStart();
            }
            // The field is cleared before release, so the position task and the null-checking
            // getters stop using the player at once.
            IMediaPlayer old = mMediaPlayer;
            mMediaPlayer = null;
            old.release();
            if (mVPlayerListener != null) {
                mVPlayerListener.onCloseComplete();
            }
        }
        if (mLogUploader != null) {
            mLogUploader.release();
            mLogUploader = null;
        }
        // Only buffering and size fields are reset; mState and mPendingSeek are left as they are
        // until the next open sets them, or release sets the state to end.
        resetInfo();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    /**
     * Only reports whether a holder is set; nothing is attached here.
     */
    @Override
    public boolean bindSurface() {
        return mHolder != null;
    }

    @Override
    public void releaseSurface() {
        mHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Ignored without a player or in the idle, initialized, preparing, stopped, error and end
     * states; from started the player is started again and the status is logged again.
     */
    @Override
    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mState == PlayerStatus.prepared || mState == PlayerStatus.paused || mState == PlayerStatus.started
                || mState == PlayerStatus.completed) {
            mMediaPlayer.start();
            mState = PlayerStatus.started;
            mLogUploader.uploadLogPlayerStatus(14);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mState == PlayerStatus.started) {
            mMediaPlayer.pause();
            mState = PlayerStatus.paused;
            mLogUploader.uploadLogPlayerStatus(11);
        }
    }

    /**
     * Skipped in the idle and error states. An IllegalStateException is logged and the state still
     * becomes stopped; from stopped, start does nothing, so playing again needs a new open.
     */
    @Override
    public void stop() {
        if (mMediaPlayer != null && mState != PlayerStatus.idle && mState != PlayerStatus.error) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "stop: " + e);
            }
            mState = PlayerStatus.stopped;
        }
    }

    /**
     * While the state is initialized or preparing, the value is stored and replaces the MediaInfo
     * seek: seekTo(5000) during preparing makes the prepared callback seek to 5000. Otherwise it
     * goes straight to the player, and an IllegalStateException is only logged.
     */
    @Override
    public void seekTo(long msec) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mState == PlayerStatus.preparing || mState == PlayerStatus.initialized) {
            mPendingSeek = msec;
            return;
        }
        try {
            mMediaPlayer.seekTo(msec);
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "seek: " + e);
        }
    }

    /**
     * setDataSourceAndPrepare does not check the state, so a released object can still open new
     * media.
     */
    @Override
    public void release() {
        closePlayer();
        mState = PlayerStatus.end;
    }

    @Override
    public void resetInfo() {
        mBuffering = false;
        mBufferProgress = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mSarNum = 1;
        mSarDen = 1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setPlayerEventListener(IPlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    @Override
    public void setVPlayerListener(IVPlayerListener listener) {
        mVPlayerListener = listener;
    }

    @Override
    public int getBufferProgress() {
        return mBufferProgress;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public PlayerStatus getState() {
        return mState;
    }

    /**
     * Returns 0 while the size is unknown, and a SAR with either part at or below 0 is ignored.
     * For example, 1280x720 gives 1.778, and with a SAR of 4/3 it gives 1.778 * 4 / 3 = 2.370.
     */
    @Override
    public float getVideoAspectRatio() {
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return 0;
        }
        float ratio = (float) mVideoWidth / mVideoHeight;
        if (mSarNum > 0 && mSarDen > 0) {
            ratio = ratio * mSarNum / mSarDen;
        }
        return ratio;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public boolean isBuffering() {
        return mBuffering;
    }

    /**
     * True from initialized through completed, including stopped, as long as a player object
     * exists.
     */
    @Override
    public boolean isInitialized() {
        return mMediaPlayer != null && mState != PlayerStatus.idle && mState != PlayerStatus.error
                && mState != PlayerStatus.end;
    }

    /**
     * Asks the player itself, so the answer can differ from mState.
     */
    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
