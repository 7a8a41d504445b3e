/*
 * Keeps one shared LSMediaPlayer and up to three reusable video views for the whole process, and
 * forwards playback calls to that player. Most forwarding methods do nothing, or return 0 or
 * false, when no player exists. Views are cached by play form so a later screen gets the same view
 * back. All views share one surface callback, which passes surface events on to
 * PlayerServiceCallbackManager. A call-state listener pauses the player while the phone is busy.
 * release and tryToReleaseAll return at once while any callback is still registered there, so
 * screens must unregister before either has an effect.
 */
package com.ixrovo.video.mediaplayer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ixrovo.video.mediaplayer.entity.SurfaceStatus;
import com.ixrovo.videocore.videoview.LayoutVideoView;
import com.ixrovo.videocore.videoview.PhoneVideoView;
import com.ixrovo.videocore.videoview.VideoView;

import framework.internal.logging.base.Logger;

/**
 * Singleton holding a shared media player and cached video views.
 */

public class PlayerManager {

    /**
     * Play forms read by getCacheVideoView: LIVE selects the phone view, RICHER the layout view,
     * and MEDIA or any other value the plain VideoView.
     */
    public static final int VIDEO_PLAY_TYPE_LIVE = 0;
    public static final int VIDEO_PLAY_TYPE_MEDIA = 1;
    public static final int VIDEO_PLAY_TYPE_RICHER = 2;
    /**
     * These state codes match those in PlayerService, and setState passes them through unchanged;
     * STATE_RINGING is set only by the call listener below.
     */
    public static final int STATE_NOT_INIT = -1;
    public static final int STATE_INIT = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2; //正在播放
    public static final int STATE_NEED_RESUME = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_DEFAULT = -2;
    private static final int STATE_RINGING = 6; //有电话
    public static final String VIDEO_TYPE_LIVE = "live";
    public static final String VIDEO_TYPE_VOD = "vod";
    public static final int ERROR_STATE_DEFAULT = 7;
    public static final int ERROR_STATE_PAUSE = 8;
    public static final int ERROR_STATE_NETWORK_DISCONNECT = 9; //网络中断

    static final String TAG = "PlayerManager";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile PlayerManager sInstance;

    /**
     * Set by initComponents; isInitialed also needs a non-null player, so the flag alone does not
     * prove one exists.
     */
    private boolean mIsInitialed;
    private Context mApplicationContext;
    private LSMediaPlayer mMediaPlayer;
    private boolean mSurfaceCreated;

    /**
     * One callback object serves every cached view, so surface events from whichever view is on
     * screen reach all callbacks registered with PlayerServiceCallbackManager.
     */
    protected VideoView.SurfaceCallback mLayoutSurfaceCallback = new VideoView.SurfaceCallback() {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.d(TAG, "PlayerService onSurfaceChanged");
            PlayerServiceCallbackManager.getInstance().notifySurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Logger.d(TAG, "PlayerService onSurfaceCreated");
            mSurfaceCreated = true;
            PlayerServiceCallbackManager.getInstance().notifySurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Logger.z(TAG, "LSBaseShowActivity onSurfaceDestroyed");
            PlayerServiceCallbackManager.getInstance().notifySurfaceDestroyed(holder);
        }
    };

    // Pauses playback while a call is ringing or active
    private final PhoneStateListener mPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // 1 and 2 are TelephonyManager CALL_STATE_RINGING and CALL_STATE_OFFHOOK; the
            // isPlaying check means a video the user already paused is not marked STATE_RINGING,
            // which keeps a call pause apart from a user pause.
            if ((state == 1 || state == 2) && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.setState(STATE_RINGING);
            }
        }
    };
    private boolean mIsMediaInitialized;
    private VideoView mCacheVideoView;
    private PhoneVideoView mCachePhoneVideoView;

    private LayoutVideoView mCacheLayoutVideoView;

    /**
     * Private, so instances come only from getInstance; init runs here, so the player and the call
     * listener exist from the first getInstance call.
     */
    private PlayerManager(Context context) {
        init(context);
    }

    /**
     * The context is used only on the first call and later arguments are ignored; init keeps its
     * application context, so the singleton does not hold on to an Activity.
     */
    public static PlayerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new PlayerManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns 0 when no player exists; the getters below follow the same rule, giving a duration
     * of 0, for example, before any player is built.
     */
    public int getBufferProgress() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferProgress() : 0;
    }


    /**
     * Returns the cached view together with a flag: false means the view was just built and its
     * surface callback is still to come, true means an existing view was reused; for example, the
     * first LIVE call builds a PhoneVideoView and reports false, and a second LIVE call returns
     * the same view and reports true. The context passed in is used only when a view is built.
     */
    public SurfaceStatus getCacheVideoView(Context context, int playForm) {
        SurfaceStatus surfaceStatus = new SurfaceStatus();
        switch (playForm) {
            case VIDEO_PLAY_TYPE_LIVE:
                if (mCachePhoneVideoView == null) {
                    Logger.d(TAG, "create surfaceView");
                    mCachePhoneVideoView = new PhoneVideoView(context);
                    mCachePhoneVideoView.initialize(mLayoutSurfaceCallback, false);
                    surfaceStatus.mSurfaceCreated = false;
                } else {
                    surfaceStatus.mSurfaceCreated = true;
                }
                surfaceStatus.mVideoView = mCachePhoneVideoView;
                break;
            case VIDEO_PLAY_TYPE_RICHER:
                if (mCacheLayoutVideoView == null) {
                    mCacheLayoutVideoView = new LayoutVideoView(context);
                    mCacheLayoutVideoView.initialize(mLayoutSurfaceCallback, false);
                    surfaceStatus.mSurfaceCreated = false;
                } else {
                    surfaceStatus.mSurfaceCreated = true;
                }
                surfaceStatus.mVideoView = mCacheLayoutVideoView;
                break;
            // MEDIA (1) and any unknown play form share this one plain VideoView.
            default:
                if (mCacheVideoView == null) {
                    mCacheVideoView = new VideoView(context, null);
                    mCacheVideoView.initialize(mLayoutSurfaceCallback, false);
                    surfaceStatus.mSurfaceCreated = false;
                } else {
                    surfaceStatus.mSurfaceCreated = true;
                }
                surfaceStatus.mVideoView = mCacheVideoView;
                break;
        }

        return surfaceStatus;
    }


    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * Returns the raw player, which may be null; callers of this getter get no null check.
     */
    public LSMediaPlayer getLSMediaPlayer() {
        return mMediaPlayer;
    }

    public float getVideoAspectRatio() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoAspectRatio() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    /**
     * Also public, so it can be called again; each call builds a new LSMediaPlayer through
     * initComponents and replaces mMediaPlayer.
     */
    public void init(Context context) {
        mApplicationContext = context.getApplicationContext();
        initComponents();
        TelephonyManager telephonyManager =
                (TelephonyManager) mApplicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null, and in that case calls are simply not watched.
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                // Without READ_PHONE_STATE (needed from API 31) calls are not watched.
                Logger.d(TAG, "call state not watched: " + e.getMessage());
            }
        }
    }

    /**
     * Package-private; init calls it, and initMediaPlayer calls it again if the player is missing.
     */
    void initComponents() {
        mMediaPlayer = new LSMediaPlayer(mApplicationContext);
        mIsInitialed = true;
    }

    /**
     * synchronized so that concurrent initialisations run one at a time. A missing player is
     * rebuilt first. An empty or null videoPath or fatherLiveId returns false, and because of
     * short-circuiting LSMediaPlayer.initialize is then never called; otherwise its result is
     * returned.
     */
    public synchronized boolean initMediaPlayer(String videoPath, String vid,
                                                String token, String userId, String audit,
                                                String webInfo, String fatherLiveId,long startPosition,long mStartLoadtime,
                                                float buffer,
                                                PlayerService.VPlayerListener listener) {
        if (!isInitialed()) {
            initComponents();
        }
        return !TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(fatherLiveId)
                && mMediaPlayer.initialize(mApplicationContext,
                videoPath, vid, token, userId, audit, webInfo, fatherLiveId,startPosition,mStartLoadtime,buffer,listener);
    }

    public boolean isBuffering() {
        return mMediaPlayer != null && mMediaPlayer.isBuffering();
    }

    /**
     * Only says the wrapper object exists; isMediaPlayerInitialed asks the player itself whether
     * it has been initialised.
     */
    public boolean isInitialed() {
        return mIsInitialed && mMediaPlayer != null;
    }

    public boolean isMediaPlayerInitialed() {
        return mMediaPlayer != null && mMediaPlayer.isInitialized();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * The mMediaPlayer reference is kept after release, so isInitialed still reports true and
     * initMediaPlayer will not rebuild the player.
     */
    public void release() {
        //如果有播放界面还存在，就不需要释放播放器
        if (PlayerServiceCallbackManager.getInstance().mCallbacks != null
                && PlayerServiceCallbackManager.getInstance().mCallbacks.size() > 0) {
            return;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    public void releaseSurface() {
        if (mMediaPlayer != null) {
            mMediaPlayer.releaseSurface();
        }
    }

    public void resetInfo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resetInfo();
        }
    }


    public void seekTo(long milliseconds) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(milliseconds);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }


    public void setLsMediaPlayerListener(LSMediaPlayer.LSMediaPlayerListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLsMediaPlayerListener(listener);
        }
    }

    public void setState(int state) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setState(state);
        }
    }

    public void setVPlayerListener(PlayerService.VPlayerListener vPlayerListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVPlayerListener(vPlayerListener);
        }
    }


    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }



    public void stopPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stopPlayer();
        }
    }

    /**
     * Releases the Surface of each cached view and drops the view, so the next getCacheVideoView
     * call builds a fresh view and reports false; the media player is left alone.
     */
    public void tryToReleaseAll() {
        //如果有播放界面还存在，就不需要释放播放器
        if (PlayerServiceCallbackManager.getInstance().mCallbacks != null
                && PlayerServiceCallbackManager.getInstance().mCallbacks.size() > 0) {
            return;
        }
        if (mCacheLayoutVideoView != null) {
            mCacheLayoutVideoView.getHolder().getSurface().release();
            mCacheLayoutVideoView = null;
        }
        if (mCachePhoneVideoView != null) {
            mCachePhoneVideoView.getHolder().getSurface().release();
            mCachePhoneVideoView = null;
        }
        if (mCacheVideoView != null) {
            mCacheVideoView.getHolder().getSurface().release();
            mCacheVideoView = null;
        }
    }

}
