/*
 * Keeps one IPlayer per MediaPlayerBusinessType in a map, so that several playback roles can run
 * side by side inside one bound service. Clients get the service through LocalBinder and then call
 * the per-type methods. Only setDataSourceAndPrepare creates a player, as an IjkPlayer, so it must
 * come first for a type. Every other method looks the type up and, when no player exists, does
 * nothing or returns a neutral default (0, false, idle). releasePlayer and onDestroy release
 * players and drop them from the map.
 */
package com.ixrovo.videocore.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.entity.MediaPlayerBusinessType;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.videocore.mediaplayer.IPlayer;
import com.ixrovo.videocore.mediaplayer.IPlayerEventListener;
import com.ixrovo.videocore.mediaplayer.IVPlayerListener;
import com.ixrovo.videocore.mediaplayer.PlayerStatus;
import com.ixrovo.videocore.mediaplayer.playerImpl.IjkPlayer;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaPlayerService extends Service {

    private static String TAG = MediaPlayerService.class.getSimpleName();

    /**
     * Each key owns at most one player. An entry lives from its first setDataSourceAndPrepare
     * until releasePlayer or service destruction.
     */
    private HashMap<MediaPlayerBusinessType, IPlayer> mPlayers = new HashMap<>();

    private LocalBinder mBinder = new LocalBinder(this);

    /**
     * Holds a direct reference to the service, so clients in the same process can call its methods
     * on the returned object.
     */
    public static class LocalBinder extends Binder {

        private MediaPlayerService mService;

        public LocalBinder(MediaPlayerService service) {
            mService = service;
        }

        public MediaPlayerService getService() {
            return mService;
        }
    }

    public MediaPlayerService() {
    }


    /**
     * Releases each player before emptying the map, so no engine is left alive without a way to
     * reach it. The map is only cleared after the loop ends, because removing entries while
     * iterating values() would fail.
     */
    private void clearPlayer() {
        for (IPlayer player : mPlayers.values()) {
            player.release();
        }

        mPlayers.clear();
    }

    /**
     * The null check lets every public method take a null type and fall through to its "no player"
     * default.
     */
    private IPlayer getMediaPlayer(MediaPlayerBusinessType businessType) {
        if (businessType == null) return null;

        return mPlayers.get(businessType);
    }


    /**
     * Like the getters below, this forwards to the player for the type and returns 0 when none has
     * been created or it was released.
     */
    public int getBufferProgress(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getBufferProgress();
        } else {
            return 0;
        }
    }

    public long getCurrentPosition(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * A type with no player reports idle, matching a player that has never been prepared.
     */
    public PlayerStatus getState(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getState();
        } else {
            return PlayerStatus.idle;
        }
    }

    public float getVideoAspectRatio(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getVideoAspectRatio();
        } else {
            return 0;
        }
    }

    public int getVideoHeight(MediaPlayerBusinessType businessType) {

        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getVideoHeight();
        } else {
            return 0;
        }
    }

    public int getVideoWidth(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.getVideoWidth();
        } else {
            return 0;
        }
    }

    /**
     * Returns whatever the player's bindSurface() reports, and false when there is no player.
     */
    public boolean isBindSurface(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.bindSurface();
        } else {
            return false;
        }
    }

    public boolean isBuffering(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.isBuffering();
        } else {
            return false;
        }
    }

    public boolean isInitedPlayer(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.isInitialized();
        } else {
            return false;
        }
    }

    public boolean isPlaying(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // String concatenation logs "null" when the intent carries no package. The same binder
        // instance is returned to every client.
        LogUtils.i("BIND OK : " + intent.getPackage());
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are told the service is finishing before all players are released and the map
        // is emptied.
        Intent intent = new Intent("com.ixrovo.action.media_player_finish");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        clearPlayer();
    }

    public void pausePlayer(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Removing the entry after release means the next setDataSourceAndPrepare for this type builds
     * a fresh IjkPlayer instead of reusing a released one.
     */
    public void releasePlayer(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.release();
            mPlayers.remove(businessType);
        }
    }

    public void releaseSurface(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.releaseSurface();
        }
    }

    public void resetInfo(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.resetInfo();
        }
    }

    /**
     * The position is passed to the player unchanged; no range check is made here.
     */
    public void seekTo(MediaPlayerBusinessType businessType, long rq_position) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.seekTo(rq_position);
        }
    }

    /**
     * Creates the player lazily. An existing player for the type is reused with the new media, so
     * preparing twice does not create a second engine. The boolean result comes from the player's
     * own prepare call.
     */
    public boolean setDataSourceAndPrepare(MediaPlayerBusinessType businessType, MediaInfo mediaInfo, IVPlayerListener listener) {
        IPlayer player = getMediaPlayer(businessType);
        if (player == null) {
            // Uses the application context so the player does not hold onto a shorter-lived
            // context.
            player = new IjkPlayer(getApplicationContext());
            mPlayers.put(businessType, player);
        }

        return player.setDataSourceAndPrepare(mediaInfo, listener);
    }

    /**
     * Like the setters below, this is silently ignored until setDataSourceAndPrepare has created a
     * player for the type.
     */
    public void setDisplay(MediaPlayerBusinessType businessType, SurfaceHolder holder) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void setPlayerEventListener(MediaPlayerBusinessType businessType, IPlayerEventListener listener) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.setPlayerEventListener(listener);
        }
    }

    public void setVPlayerListener(MediaPlayerBusinessType businessType, IVPlayerListener listener) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.setVPlayerListener(listener);
        }
    }


    public void setVolume(MediaPlayerBusinessType businessType, float leftVolume, float rightVolume) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    public void startPlayer(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.start();
        }
    }

    public void stopPlayer(MediaPlayerBusinessType businessType) {
        final IPlayer player = getMediaPlayer(businessType);
        if (player != null) {
            player.stop();
        }
    }
}
