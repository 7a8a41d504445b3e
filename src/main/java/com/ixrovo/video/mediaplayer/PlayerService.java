/*
 * Android Service that keeps one LSMediaPlayer for each string key chosen by callers, so several
 * playbacks can run side by side; clients reach it through LocalBinder and call methods that take
 * a key. Each keyed method looks up the player, and does nothing or returns 0 or false when the
 * key is unknown. initialize creates the player the first time a key is used, release(key)
 * releases it and removes it, and onDestroy releases every player. The call-state listener is
 * registered in onCreate and unregistered in onDestroy, and pauses every player that is playing.
 */
package com.ixrovo.video.mediaplayer;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.video.mediaplayer.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Players live only while this service instance does; onDestroy empties the map.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PlayerService extends Service {

    /**
     * Same codes as PlayerManager; STATE_RINGING equals the literal 6 used by the call listener.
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
    public static final int ERROR_STATE_DEFAULT = 7;
    public static final int ERROR_STATE_PAUSE = 8;
    public static final String EXTRAS_SHOW_TYPE = "show_type";
    /**
     * Static, so one listener serves every service instance; onDestroy notifies it whenever set.
     */
    public static PlayerService.PlayerServiceListener playerServiceListener;
    private static final String TAG = PlayerService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder(this);
    /**
     * At most one player per key; entries are added only by initialize and removed by release,
     * removeLSMediaPlayer and onDestroy.
     */
    private HashMap<String, LSMediaPlayer> mMediaPlayers = new HashMap();
    private final PhoneStateListener mPhoneListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            // 1 is CALL_STATE_RINGING and 2 is CALL_STATE_OFFHOOK; only players that are playing
            // are paused and given state 6, so idle players keep their own state.
            if (state == 1 || state == 2) {
                Iterator iterator = PlayerService.this.mMediaPlayers.values().iterator();

                while (iterator.hasNext()) {
                    LSMediaPlayer player = (LSMediaPlayer) iterator.next();
                    if (player.isPlaying()) {
                        player.pause();
                        player.setState(6);
                    }
                }
            }
        }
    };

    public PlayerService() {
    }

    /**
     * Like the getters after it, returns 0 for an unknown key instead of failing.
     */
    public int getBufferProgress(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null ? player.getBufferProgress() : 0;
    }

    public long getCurrentPosition(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public long getDuration(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null ? player.getDuration() : 0L;
    }

    public LSMediaPlayer getLSMediaPlayer(String key) {
        return this.mMediaPlayers.get(key);
    }

    public float getVideoAspectRatio(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null ? player.getVideoAspectRatio() : 0.0F;
    }

    public int getVideoHeight(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null ? player.getVideoHeight() : 0;
    }

    public int getVideoWidth(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null ? player.getVideoWidth() : 0;
    }

    /**
     * Reuses the player already stored under the key. A new player is stored before initialize
     * runs, so it stays in the map even when initialize returns false.
     */
    public boolean initialize(String key, String videoPath, String vid, String token, String userId, String audit, String webInfo, String fatherLiveId,long startPosition, long mStartLoadtime, float buffer,  PlayerService.VPlayerListener vPlayerListener) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player == null) {
            player = new LSMediaPlayer(this.getApplicationContext());
            this.mMediaPlayers.put(key, player);
        }

        return player.initialize(this.getApplicationContext(), videoPath, vid, token, userId, audit, webInfo, fatherLiveId,startPosition,mStartLoadtime,buffer, vPlayerListener);
    }

    public boolean isBuffering(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null && player.isBuffering();
    }

    public boolean isInitialized(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null && player.isInitialized();
    }

    public boolean isPlaying(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        return player != null && player.isPlaying();
    }

    /**
     * Logs the package named in the binding Intent and returns the binder built at field
     * initialisation.
     */
    public IBinder onBind(Intent intent) {
        LogUtil.e(TAG, "BIND OK : " + intent.getPackage());
        return this.mBinder;
    }

    /**
     * Registers the listener once for this instance; without the permission the SecurityException
     * is caught and playback goes on without pausing for calls.
     */
    public void onCreate() {
        super.onCreate();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                // Without READ_PHONE_STATE (needed from API 31) calls are not watched.
                LogUtil.e(TAG, "call state not watched: " + e.getMessage());
            }
        }
    }

    /**
     * The listener is unregistered first, so no call event reaches players while they are being
     * released. The static listener is called while the players are still in the map, and only
     * then is each one released and the map cleared.
     */
    public void onDestroy() {
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ixrovo.action.media_player_finish"));
        if (playerServiceListener != null) {
            playerServiceListener.onDestroy(this);
        }

        Iterator iterator = this.mMediaPlayers.values().iterator();

        while (iterator.hasNext()) {
            LSMediaPlayer player = (LSMediaPlayer) iterator.next();
            player.release();
        }

        this.mMediaPlayers.clear();
    }

    /**
     * Adds nothing; the return value comes from Service's default handling.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void pause(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.pause();
        }

    }

    /**
     * Removing the key after release makes later calls with it no-ops, and the next initialize
     * with the key builds a new player.
     */
    public void release(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.release();
            this.mMediaPlayers.remove(key);
        }

    }

    /**
     * Unlike release, this leaves the player in the map under its key.
     */
    public void releaseContext(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.releaseContext();
        }

    }

    public void releaseSurface(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.releaseSurface();
        }

    }

    /**
     * Matches by reference and does not release the player. The loop breaks right after remove,
     * because continuing to iterate the key set after changing the map would throw
     * ConcurrentModificationException.
     */
    public void removeLSMediaPlayer(LSMediaPlayer player) {
        Iterator iterator = this.mMediaPlayers.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (player == this.mMediaPlayers.get(key)) {
                this.mMediaPlayers.remove(key);
                break;
            }
        }

    }

    public void resetInfo(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.resetInfo();
        }

    }

    public void seekTo(String key, long milliseconds) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.seekTo(milliseconds);
        }

    }

    public void setDisplay(String key, SurfaceHolder holder) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.setDisplay(holder);
        }

    }

    public void setLsMediaPlayerListener(String key, LSMediaPlayer.LSMediaPlayerListener lsMediaPlayerListener) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.setLsMediaPlayerListener(lsMediaPlayerListener);
        }

    }

    public void setState(String key, int state) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.setState(state);
        }

    }

    public void setVPlayerListener(String key, PlayerService.VPlayerListener vPlayerListener) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.setVPlayerListener(vPlayerListener);
        }

    }

    public void setVolume(String key, float leftVolume, float rightVolume) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }

    }

    public void start(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.start();
        }

    }

    public void stopPlayer(String key) {
        LSMediaPlayer player = this.getLSMediaPlayer(key);
        if (player != null) {
            player.stopPlayer();
        }

    }

    /**
     * Reverse lookup from an underlying IMediaPlayer to its wrapper by reference: a linear scan
     * that returns the first match, or null when no player wraps it.
     */
    public LSMediaPlayer getLSMediaPlayer(IMediaPlayer mediaPlayer) {
        Iterator iterator = this.mMediaPlayers.values().iterator();

        LSMediaPlayer player;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            player = (LSMediaPlayer) iterator.next();
        } while (player.getMediaPlayer() != mediaPlayer);

        return player;
    }

    /**
     * Passed to LSMediaPlayer through initialize or setVPlayerListener.
     */
    public interface VPlayerListener {
        void getCurrentPositionRoughlyByMediaPlayer(long position);

        void onBufferComplete();

        void onBufferStart();

        void onCloseComplete();

        void onCloseStart();

        void onDownloadRateChanged(int rate);

        void onOpenFailed(int what, int extra);

        void onOpenStart();

        void onOpenSuccess();

        void onPlaybackComplete();

        void onSubChanged(String subtitle);

        void onVideoPrivateData(long timestamp, String data);

        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

        boolean isReloadVideoAfterPlayComplete();
    }

    /**
     * Called from onDestroy through the static playerServiceListener field.
     */
    public interface PlayerServiceListener {
        void onDestroy(PlayerService service);
    }
}
