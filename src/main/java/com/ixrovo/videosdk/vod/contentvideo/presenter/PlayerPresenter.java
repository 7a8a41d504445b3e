/*
 * Controls the content video's playback through a MediaPlayerManager and keeps it in step with the
 * page's surface and lifecycle. A video opens only when all three conditions hold: the player
 * environment has reported success, the surface exists, and a media is pending. startPlay, the
 * init callback and surface creation each call openIfReady, so whichever happens last opens the
 * video. Player events reach the page's handler as messages, and the page must pass them back to
 * handleMessage, which updates the status view and state model on the handler's thread. The
 * surface callback from getPlayer must be registered on the page's video view before anything can
 * play.
 */
package com.ixrovo.videosdk.vod.contentvideo.presenter;

import android.content.Context;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.MediaPlayerManager;
import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.entity.MediaPlayerBusinessType;
import com.ixrovo.videocore.mediaplayer.IVPlayerListener;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videocore.videoview.VideoView;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.vod.contentvideo.callback.VideoViewCallback;
import com.ixrovo.videosdk.vod.contentvideo.model.PlayerStateModel;
import com.ixrovo.videosdk.vod.view.MediaPlayerController;

/**
 * Drives the content video's player (the player service through MediaPlayerManager): opens a
 * video once the service is bound and the surface exists, and turns player events into handler
 * messages (1 open start, 2 open success, 3 open failed, 11/13 buffering start/end, 14 complete)
 * that the page passes back to handleMessage.
 */
public class PlayerPresenter {
    private static final String TAG = "PlayerPresenter";
    private VideoViewCallback videoViewCallback;
    private Context context;
    private final NoLeakHandler handler;
    private MediaPlayerManager mediaManager;
    /**
     * Holds the position and opened flag; setStateModel can share a page-owned model and replaces
     * it only with a non-null one.
     */
    private PlayerStateModel stateModel = new PlayerStateModel();
    private boolean playerInitialized;
    private boolean surfaceCreated;
    /**
     * Set when the user pauses; while true, open success and onStart leave the video paused.
     */
    private boolean userPaused;
    /**
     * False between onStop and onStart, so a video that finishes opening while the page is hidden
     * is paused instead of started.
     */
    private boolean started = true;
    /**
     * pendingMedia waits for openIfReady; currentMedia is the last media opened, kept so it can be
     * reopened after the surface is lost.
     */
    private MediaInfo pendingMedia;
    private MediaInfo currentMedia;
    /**
     * True only when the surface was destroyed while a video was open; only then does the next
     * surface creation reopen currentMedia.
     */
    private boolean stoppedBySurfaceLoss;

    private final VideoView.SurfaceCallback surfaceCallback = new VideoView.SurfaceCallback() {
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            surfaceCreated = true;
            if (mediaManager != null) {
                mediaManager.setDisplay(holder);
            }
            // A video stopped by a destroyed surface is opened again where it was.
            if (pendingMedia == null && currentMedia != null && stoppedBySurfaceLoss) {
                // Example: a surface destroyed at 35000 ms during playback saves 35000, which
                // becomes the seek point of the reopen; for a paused video the position saved by
                // onStop or last reported is used.
                currentMedia.setmSeekTo(stateModel.getPosition());
                pendingMedia = currentMedia;
            }
            openIfReady();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (videoViewCallback != null) {
                videoViewCallback.onVideoSizeChanged();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            surfaceCreated = false;
            // The player is paused, its surface released and stopped, and opened moves into
            // stoppedBySurfaceLoss, so a video that failed, completed or never opened is not
            // reopened.
            if (mediaManager != null && mediaManager.isInitedPlayer()) {
                if (mediaManager.isPlaying()) {
                    stateModel.setPosition(mediaManager.getCurrentPosition());
                    mediaManager.pausePlayer();
                }
                mediaManager.releaseSurface();
                mediaManager.stopPlayer();
                stoppedBySurfaceLoss = stateModel.isOpened();
                stateModel.setOpened(false);
            }
        }
    };

    private final IVPlayerListener playerListener = new IVPlayerListener() {
        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long position) {
            // Keeping the reported position lets it outlive stops, and getCurrentPosition falls
            // back to it when the player reports 0.
            stateModel.setPosition(position);
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            return false;
        }

        @Override
        public void onBufferComplete() {
            handler.sendEmptyMessage(13);
        }

        @Override
        public void onBufferStart() {
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onCloseComplete() {
        }

        @Override
        public void onCloseStart() {
        }

        @Override
        public void onOpenFailed(int what, int extra) {
            LogUtil.e(TAG, "onOpenFailed what:" + what + " extra:" + extra);
            // what and extra travel as arg1 and arg2 of message 3.
            handler.sendMessage(handler.obtainMessage(3, what, extra));
        }

        @Override
        public void onOpenStart() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onOpenSuccess() {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onPlaybackComplete() {
            handler.sendEmptyMessage(14);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
            // Posted so the page's view work runs on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoViewCallback != null) {
                        videoViewCallback.onVideoSizeChanged();
                    }
                }
            });
        }

        @Override
        public void onVideoPrivateData(long timestamp, String data) {
        }
    };

    private final MediaPlayerController.MediaControl mediaControl = new MediaPlayerController.MediaControl() {
        @Override
        public void start() {
            // Play from the controller only starts the existing player; it does not open pending
            // media.
            resumePlay();
        }

        @Override
        public void pause() {
            if (mediaManager != null) {
                mediaManager.pausePlayer();
            }
        }

        @Override
        public long getDuration() {
            return mediaManager != null ? mediaManager.getDuration() : 0;
        }

        @Override
        public long getCurrentPosition() {
            return mediaManager != null ? mediaManager.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(long pos) {
            if (mediaManager != null) {
                mediaManager.seekTo(pos);
            }
        }

        @Override
        public boolean isPlaying() {
            return PlayerPresenter.this.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return mediaManager != null ? mediaManager.getBufferProgress() : 0;
        }

        @Override
        public boolean isConnectedNetWork() {
            return isNetworkConnected();
        }

        @Override
        public void setSeeking(boolean isSeeking) {
        }
    };

    public PlayerPresenter(VideoViewCallback videoViewCallback, Context context, NoLeakHandler handler) {
        this.videoViewCallback = videoViewCallback;
        this.context = context;
        this.handler = handler;
        // Built for the content-video business type with both the application context and the page
        // context.
        mediaManager = new MediaPlayerManager(context.getApplicationContext(), context, MediaPlayerBusinessType.TYPE_CONTENT_VIDEO);
        mediaManager.initEnv(new MediaPlayerManager.OnInitializeListener() {
            @Override
            public void onSuccess() {
                // Initialization may finish after startPlay or surface creation, so opening is
                // tried here too.
                playerInitialized = true;
                openIfReady();
            }

            @Override
            public void onFail() {
                playerInitialized = false;
            }
        });
    }

    private void openIfReady() {
        if (!playerInitialized || !surfaceCreated || pendingMedia == null || mediaManager == null) {
            return;
        }
        // Pending media is taken before the open begins, so each startPlay opens at most once;
        // opened is set before prepare, so a surface lost during opening still counts as open.
        MediaInfo media = pendingMedia;
        pendingMedia = null;
        currentMedia = media;
        stoppedBySurfaceLoss = false;
        stateModel.setOpened(true);
        mediaManager.setDataSourceAndPrepare(media, playerListener);
        // The display is attached again from the page's surface after prepare, as well as in
        // onSurfaceCreated.
        SurfaceView surfaceView = videoViewCallback != null ? videoViewCallback.getVideoSurface() : null;
        if (surfaceView != null) {
            mediaManager.setDisplay(surfaceView.getHolder());
        }
    }

    /**
     * Despite its name, this returns the surface callback that the page registers with its
     * VideoView.
     */
    public VideoView.SurfaceCallback getPlayer() {
        return surfaceCallback;
    }

    public MediaPlayerManager getMediaPlayer() {
        return mediaManager;
    }

    public MediaPlayerController.MediaControl getMediaControl() {
        return mediaControl;
    }

    public void setStateModel(PlayerStateModel stateModel) {
        if (stateModel != null) {
            this.stateModel = stateModel;
        }
    }

    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    public void startPlay(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        // A second startPlay before the open happens replaces the earlier pending media.
        pendingMedia = mediaInfo;
        openIfReady();
    }

    public void resumePlay() {
        if (mediaManager != null) {
            mediaManager.startPlayer();
        }
    }

    public void setUserPaused(boolean userPaused) {
        // Clearing the flag does not restart playback; onStart and message 2 read it later.
        this.userPaused = userPaused;
        if (userPaused && mediaManager != null) {
            mediaManager.pausePlayer();
        }
    }

    public boolean isPlaying() {
        return mediaManager != null && mediaManager.isPlaying();
    }

    public boolean isNetworkConnected() {
        // Any status other than NO_NETWORK counts as connected; a released presenter reports not
        // connected.
        return context != null && VideoNetWorkHelper.getNetworkConnected(context, VideoNetWorkHelper.VideoType.Video, false)
                != VideoNetWorkHelper.NetWorkStatus.NO_NETWORK;
    }

    /** The player's position, or the last one it reported when it has none. */
    public long getCurrentPosition(Context context) {
        long position = mediaManager != null ? mediaManager.getCurrentPosition() : 0;
        // Example: before the player has a position it returns 0, so the last reported or saved
        // value, such as 12000 ms, is returned instead.
        return position > 0 ? position : stateModel.getPosition();
    }

    public void stopPlayback() {
        if (mediaManager != null) {
            mediaManager.stopPlayer();
            mediaManager.resetInfo();
        }
        stoppedBySurfaceLoss = false;
        stateModel.setOpened(false);
    }

    /**
     * Returns the presenter to its starting state for a new video: position 0, no media, not
     * paused by the user.
     */
    public void reset() {
        stopPlayback();
        pendingMedia = null;
        currentMedia = null;
        userPaused = false;
        stateModel.reset();
    }

    /**
     * Like stopPlayback but without resetInfo; pending and current media stay, but a new surface
     * will not reopen them.
     */
    public void stop() {
        if (mediaManager != null) {
            mediaManager.stopPlayer();
        }
        stoppedBySurfaceLoss = false;
        stateModel.setOpened(false);
    }

    /**
     * After this, mediaManager and videoViewCallback are null, so most methods do nothing or
     * return defaults.
     */
    public void release() {
        if (mediaManager != null) {
            mediaManager.releaseSurface();
            mediaManager.releasePlayer();
            mediaManager.onDestory();
        }
        mediaManager = null;
        videoViewCallback = null;
        context = null;
    }

    public void onStart() {
        started = true;
        // Resumes only a video that is open and not paused by the user; a video still opening is
        // started through message 2 instead.
        if (!userPaused && stateModel.isOpened() && mediaManager != null) {
            mediaManager.startPlayer();
        }
    }

    public void onStop() {
        started = false;
        if (mediaManager != null && mediaManager.isPlaying()) {
            // The position is saved before pausing so a surface lost while stopped can reopen the
            // video at it.
            stateModel.setPosition(mediaManager.getCurrentPosition());
            mediaManager.pausePlayer();
        }
    }

    public void handleMessage(Message msg) {
        if (videoViewCallback == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                videoViewCallback.setStatusView(View.VISIBLE, LiveShowUtils.StatusType.loading);
                break;
            case 2:
                videoViewCallback.setStatusView(View.GONE, LiveShowUtils.StatusType.loading);
                videoViewCallback.onVideoSizeChanged();
                if (mediaManager != null) {
                    // Open success honours the user's pause and a stopped page instead of always
                    // playing.
                    if (userPaused || !started) {
                        mediaManager.pausePlayer();
                    } else {
                        mediaManager.startPlayer();
                    }
                }
                break;
            case 3:
                // A failed open clears opened, so surface recreation does not reopen it and only
                // the retry state shows.
                stateModel.setOpened(false);
                videoViewCallback.setStatusView(View.VISIBLE, LiveShowUtils.StatusType.retry);
                break;
            case 11:
                videoViewCallback.setStatusView(View.VISIBLE, LiveShowUtils.StatusType.buffering);
                break;
            case 13:
                videoViewCallback.setStatusView(View.GONE, LiveShowUtils.StatusType.buffering);
                break;
            case 14:
                // Completion resets the position and clears opened, so neither surface recreation
                // nor onStart replays the video.
                stateModel.setOpened(false);
                stateModel.setPosition(0);
                videoViewCallback.setStatusView(View.VISIBLE, LiveShowUtils.StatusType.stop);
                break;
            default:
                break;
        }
    }
}
