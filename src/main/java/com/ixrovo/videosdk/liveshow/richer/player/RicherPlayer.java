/*
 * Every PlayerService call is keyed by KEY, so this player addresses only its own session in the
 * shared service. openIfReady is the one place a stream is initialized. It does nothing until the
 * service is connected, a surface exists and a URL is set, and not while opened is true, so play,
 * service connection and surface creation can happen in any order. Listener callbacks are posted
 * to the main looper before they touch views or fields. Call init before play, and call stop when
 * the room closes to unbind.
 */
package com.ixrovo.videosdk.liveshow.richer.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrovo.video.mediaplayer.LocalBinder;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.common.LiveShowUtils.ShowType;
import com.ixrovo.videosdk.common.LiveShowUtils.StatusType;
import com.ixrovo.videosdk.entities.RicherEventContentVO;
import com.ixrovo.videosdk.liveshow.richer.RicherEventListener;
import com.ixrovo.videosdk.liveshow.richer.RicherRetryListener;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.ixrovo.videosdk.vod.view.VideoView;

/**
 * The quiz show's live player: a video view in the room's video container, the status overlay in
 * its status container, and playback through the bound PlayerService. A stream opens once the
 * service is bound and the surface exists. Private data carried by the stream is a quiz event
 * and goes to the room as eventType 0. A retry on the overlay makes the room reload.
 */
public class RicherPlayer implements VideoView.SurfaceChangeListener, RicherRetryListener {
    private static final String KEY = "RicherPlayer";

    private final LiveShowUtils.EventListener tracker;
    private final Activity activity;
    private final RicherEventListener host;
    /**
     * Bound to the main looper so player callbacks update the status view and the opened flag on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private LayoutVideoView videoView;
    private RicherVideoStatusView statusView;
    private PlayerService playerService;
    private boolean serviceBound;
    private SurfaceHolder surfaceHolder;

    private String playUrl;
    private String timesCode;
    private String pageSource;
    private long roomId;
    private int vendor;
    /**
     * Set when initialize is called, not when opening succeeds. It blocks duplicate opens until
     * cleared by release, onOpenFailed, onPlaybackComplete, onClick, play or a service disconnect.
     */
    private boolean opened;
    /**
     * When false, a stream is paused as soon as it opens, and resume does nothing.
     */
    private boolean keepPlaying = true;
    /**
     * Read only by canShowFloat.
     */
    private boolean suspended;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerService = ((LocalBinder) service).getService();
            // The service may connect after play has stored a URL and after the surface exists;
            // this is where the stream opens in that order of events.
            openIfReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
            // Clearing opened lets openIfReady initialize again once the service reconnects.
            opened = false;
        }
    };

    private final PlayerService.VPlayerListener playerListener = new PlayerService.VPlayerListener() {
        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long position) {
        }

        @Override
        public void onBufferComplete() {
            post(() -> hideStatus());
        }

        @Override
        public void onBufferStart() {
            post(() -> startLoading());
        }

        @Override
        public void onCloseComplete() {
        }

        @Override
        public void onCloseStart() {
        }

        @Override
        public void onDownloadRateChanged(int rate) {
        }

        @Override
        public void onOpenFailed(int what, int extra) {
            post(() -> {
                // Clearing opened here lets the retry path, or a new surface, open the stream
                // again.
                opened = false;
                showStatus(StatusType.retry);
            });
        }

        @Override
        public void onOpenStart() {
            post(() -> startLoading());
        }

        @Override
        public void onOpenSuccess() {
            post(() -> {
                hideStatus();
                // Pausing right after the open leaves the stream initialized. A later
                // setKeepPlaying(true) then resume starts it through the isInitialized branch
                // without reopening.
                if (!keepPlaying && playerService != null) {
                    playerService.pause(KEY);
                }
            });
        }

        @Override
        public void onPlaybackComplete() {
            // A live stream that ends is opened again.
            post(() -> {
                // Same URL and surface, so openIfReady reinitializes the stream as soon as opened
                // is false.
                opened = false;
                openIfReady();
            });
        }

        @Override
        public void onSubChanged(String subtitle) {
        }

        @Override
        public void onVideoPrivateData(long timestamp, String data) {
            // Checked before posting; parsing happens on the main thread. Data that fails to
            // parse, or parses to null, is dropped without telling the room.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            post(() -> {
                try {
                    RicherEventContentVO content = gson.fromJson(data, RicherEventContentVO.class);
                    if (content != null) {
                        host.onRicherEvent(0, content);
                    }
                } catch (Exception e) {
                    // not a quiz event
                }
            });
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            return true;
        }
    };

    public RicherPlayer(LiveShowUtils.EventListener tracker, Activity activity, RicherEventListener host) {
        this.tracker = tracker;
        this.activity = activity;
        this.host = host;
    }

    /** Puts the video and status views into the room's containers and binds the player service. */
    public void init() {
        // Either container may be null. The matching view is then never created, and the later
        // status calls skip it.
        RelativeLayout videoContainer = host.getVideoContainer();
        if (videoContainer != null) {
            videoView = new LayoutVideoView(activity, null);
            videoView.setSurfaceChangeListener(this, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoContainer.addView(videoView, params);
        }
        RelativeLayout statusContainer = host.getVideoStatusContainer();
        if (statusContainer != null) {
            statusView = new RicherVideoStatusView(activity);
            statusView.setRetryBtnListener(this);
            statusContainer.addView(statusView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bindService();
    }

    private void bindService() {
        // The flag stops play from binding twice. If bindService returns false, the flag stays
        // false and the next init or play tries again.
        if (!serviceBound) {
            // Bound through the application context, so stop must unbind through that same
            // context, as it does.
            serviceBound = activity.getApplicationContext().bindService(
                    new Intent(activity, PlayerService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void play(long roomId, String url, String ccRoomId, String flvUrl, String timesCode, int vendor,
                     boolean startPaused, boolean isFloat, long position, String extra, String pageSource,
                     ShowType showType) {
        this.roomId = roomId;
        this.playUrl = url;
        this.timesCode = timesCode;
        this.vendor = vendor;
        this.pageSource = pageSource;
        // Cleared so the new URL opens even if a previous stream is still marked open.
        opened = false;
        bindService();
        openIfReady();
    }

    private void openIfReady() {
        if (playerService == null || surfaceHolder == null || TextUtils.isEmpty(playUrl) || opened) {
            return;
        }
        opened = true;
        playerService.initialize(KEY, "live", pageSource, timesCode, String.valueOf(roomId), "", "0",
                playUrl, vendor, 0L, 0f, playerListener);
        // The display is attached right after initialize; if the surface is later recreated,
        // onSurfaceCreated attaches the new holder instead.
        playerService.setDisplay(KEY, surfaceHolder);
    }

    public void startLoading() {
        showStatus(StatusType.loading);
    }

    public void showErrorMessage(String message) {
        showStatus(StatusType.retry);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Drops the current stream; nothing plays until the next play. */
    public void clearPlayer() {
        // Clearing playUrl makes openIfReady refuse, so neither resume nor a new surface reopens
        // the stream until the next play.
        release();
        playUrl = null;
        hideStatus();
    }

    public void stopPlayback() {
        release();
    }

    public void releaseSurface() {
        if (playerService != null) {
            playerService.releaseSurface(KEY);
        }
    }

    /** Ends playback and unbinds the service; the room is closing. */
    public void stop() {
        // Released before unbinding so the session is ended while the service is still reachable.
        release();
        if (serviceBound) {
            activity.getApplicationContext().unbindService(connection);
            serviceBound = false;
            playerService = null;
        }
    }

    public void release() {
        if (playerService != null) {
            playerService.release(KEY);
        }
        // playUrl is kept, so resume or a new surface opens the same stream again.
        opened = false;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    /** Plays on: a kept stream starts again, a released one is opened again. */
    public void resume() {
        // After pause, opened is true and the session initialized, so playback starts in place.
        // After stopPlayback, opened is false, so the stream is opened from scratch if a surface
        // exists.
        if (!keepPlaying || playerService == null) {
            return;
        }
        if (opened && playerService.isInitialized(KEY)) {
            if (!playerService.isPlaying(KEY)) {
                playerService.start(KEY);
            }
        } else {
            openIfReady();
        }
    }

    public void pause() {
        if (playerService != null && playerService.isInitialized(KEY)) {
            playerService.pause(KEY);
        }
    }

    public boolean isPlaying() {
        return playerService != null && playerService.isPlaying(KEY);
    }

    /** True while a float window shows the video, so leaving the room keeps it. */
    public boolean canShowFloat() {
        return !suspended && LSFloatVideoView.isFloatViewShowing();
    }

    private void showStatus(StatusType type) {
        if (statusView != null) {
            statusView.updateStatus(View.VISIBLE, type, ShowType.LIVE);
        }
    }

    private void hideStatus() {
        if (statusView != null) {
            statusView.updateStatus(View.GONE, StatusType.loading, ShowType.LIVE);
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // When a stream is already open, only the new holder is attached; otherwise the arrival of
        // the surface may be the last condition openIfReady was waiting for.
        if (opened && playerService != null) {
            playerService.setDisplay(KEY, holder);
        } else {
            openIfReady();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Nulling the holder stops openIfReady until a new surface arrives. Only the surface is
        // released, so the session itself stays open.
        surfaceHolder = null;
        releaseSurface();
    }

    /** The overlay's retry reloads the room, which plays its stream again. */
    @Override
    public void onClick() {
        // Cleared before the reload so that a new surface or a resume can open again even before
        // the room calls play.
        opened = false;
        host.onLoadData();
    }

    @Override
    public void makeEvent(String eventId, String label) {
        if (tracker != null) {
            tracker.makeEvent(eventId, label);
        }
    }
}
