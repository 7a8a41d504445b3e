/*
 * Wraps a MediaPlayerManager in a VideoView and drives one live or on-demand stream through a
 * message loop. playerListener turns player callbacks into numbered messages on a NoLeakHandler,
 * and handleMessage acts on them: it updates currentStatus, playerStatusReady and errorStatus and
 * tells the PlayerCallback what to show. An open starts from message 15 (re-init), through
 * restartInit, or from message 0 directly, and goes ahead only when readyToOpen is set, the
 * service is connected and the view is not stopped. On-demand video resumes from
 * pendingSeekPosition or savedPosition, while live video always opens at 0. Each message that gets
 * past the switch is also passed to the floating video view while it is showing.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.MediaPlayerManager;
import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.entity.ShowType;
import com.ixrovo.videocore.mediaplayer.IPlayer;
import com.ixrovo.videocore.mediaplayer.IPlayerEventListener;
import com.ixrovo.videocore.mediaplayer.IVPlayerListener;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.PlayHistoryStore;
import com.ixrovo.videosdk.vod.video.BaseShowActivity;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.ixrovo.videosdk.vod.view.VideoView;

import com.ixrovo.videosdk.common.ShowRequestService;

import java.util.concurrent.atomic.AtomicBoolean;

public class MediaPlayerView extends VideoView implements NoLeakHandler.HandlerCallback {
    private static final String TAG = "MediaPlayerView";
    /**
     * Event type sent to reportPlayEvent when the player reports event 2; TYPE_PLAYBACK_COMPLETE
     * is sent for message 14.
     */
    private static int TYPE_OPEN_SUCCESS = 1;
    private static int TYPE_PLAYBACK_COMPLETE = 2;

    private PlayerCallback playerCallback;
    public String sourceTag;
    protected long vendor;
    /**
     * Public, and cleared by the first layout call. While it is false, layout keeps reusing the
     * cached bounds.
     */
    public boolean firstLayout = true;
    /**
     * Copied into each MediaInfo as the position callback frequency; nothing in this class changes
     * it from 0.
     */
    protected float positionCallbackFrequency = 0.0f;
    protected String timeCode;
    protected String pageSource;
    protected String videoUri;
    protected String liveRoomId;
    protected String vodId;
    protected long videoId;
    protected ShowType showType;
    protected long savedPosition;
    protected long pendingSeekPosition;//视频seek到指定位置时记录该位置，在handler中打开视频时判断这个变量是否有值，如果有，则seek，否则从0开始
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Guards the open step in case 0 of handleMessage.
     */
    private final Object lock = new Object();
    /**
     * Set on the first open attempt. It only decides which log line is written.
     */
    private final AtomicBoolean firstOpenAttempted = new AtomicBoolean(false);
    /**
     * Gate for opening. Message 15 sets it, and message 0 does nothing until it is true.
     */
    private boolean readyToOpen;
    /**
     * Starts at 7; an on-demand open failure sets it to 8.
     */
    private int errorStatus = 7;
    protected boolean stopped = false;
    protected boolean paused = false;
    private NoLeakHandler handler;
    private Context context;
    /**
     * Starts at -2. Message 15 sets it to 0, starting playback sets 2, pausing or a failed
     * on-demand open sets 4, and on-demand completion sets 5.
     */
    protected int currentStatus = -2;
    /**
     * Set on open success and on buffering start. It is cleared by re-init, by an open failure and
     * by on-demand completion.
     */
    protected boolean playerStatusReady = false;
    //避免界面变化重新调用layout，使用缓存记录播放器布局
    private int cachedLeft;
    private int cachedTop;
    private int cachedRight;
    private int cachedBottom;

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.handler = new NoLeakHandler(this);
    }

    /**
     * post an open-failed message carrying the given code
     *
     * @param what
     */
    private void postOpenFailed(int what) {
        // Sent as message 3 with the code in arg1, so the failure is handled in handleMessage like
        // the other player events.
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = what;
        handler.sendMessage(msg);
    }

    /**
     * report play event
     *
     * @param type
     */
    private void reportPlayEvent(long videoId, int type, String sourceTag) {
        // A videoId of 0 skips the report. When a report is sent, both the response and any error
        // are ignored.
        if (videoId != 0) {
            ShowRequestService.reportPlay(context, videoId, type, sourceTag, new NetworkService.OnResponseListener<Api_BoolResp>() {
                @Override
                public void onComplete(boolean success, Api_BoolResp response, int errcode, String errmsg) {
                }

                @Override
                public void onInernError(int code, String errorMsg) {
                }
            });
        }
    }

    /**
     * open the video with seek at position
     *
     * @param start
     */
    private void prepareDataSource(long start) {
        // Live video sends liveRoomId as the room id with type "live"; on-demand video sends vodId
        // with type "vod".
        String liveOrVodId = isLive() ? liveRoomId : vodId;
        String liveShowType = isLive() ? "live" : "vod";
        //open live or vod video
        if (mediaPlayerManager != null) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setmVideoType(liveShowType);
            mediaInfo.setmPageSource(pageSource);
            mediaInfo.setmTimeCode(timeCode);
            mediaInfo.setmVideoId(String.valueOf(videoId));
            mediaInfo.setmRoomId(liveOrVodId);
            mediaInfo.setmInfoId("0");
            mediaInfo.setmUri(videoUri);
            mediaInfo.setmVendor(vendor);
            mediaInfo.setmSeekTo(start);
            mediaInfo.setmCurrentPositionCallbackFrequency(positionCallbackFrequency);
            // playerListener receives the open, buffer and completion callbacks for this source,
            // and playerEventListener counts a play on event 2. Both are set again on each
            // prepare.
            mediaPlayerManager.setDataSourceAndPrepare(mediaInfo, playerListener);
            mediaPlayerManager.setPlayerEventListener(playerEventListener);
        }
    }

    private boolean isLive() {
        return showType == ShowType.LIVE;
    }

    /**
     * Restores full volume and applies the video size again; it is reached through message 5.
     * Without an initialised player it does nothing.
     */
    private void unmuteAndStart() {
        if (!isPlayerInited()) return;
        if (mediaPlayerManager != null) {
            mediaPlayerManager.setVolume(1.0F, 1.0F);
        }
        if (isPlayerInited()) {
            notifyVideoSize();
        }
    }

    /**
     * save current play position and pause the player
     */
    private void savePlaybackPosition() {
        if (mediaPlayerManager != null) {
            // get current play position first
            savedPosition = mediaPlayerManager.getCurrentPosition();

            // Zero or negative positions are stored as 0.
            if (savedPosition <= 0) {
                savedPosition = 0;
            }
            // savePosition clears savedPosition after storing it, so the next open starts at 0
            // unless pendingSeekPosition is set.
            savePosition(context, savedPosition);
            // This also sets currentStatus to 4, but only when the player is initialised.
            pausePlayer();
        }
    }

    /**
     * save the position
     *
     * @param context
     * @param position
     */
    private void savePosition(Context context, long position) {
        PlayHistoryStore.savePlayPosition(context, position);
        savedPosition = 0;
    }

    /**
     * Called on open success. Any status other than 0, 2 or 4, such as the initial -2 or 5 after
     * completion, leaves the player as it is. Example: status 0 with paused set on on-demand video
     * pauses the player but still records status 2.
     */
    private void startOrPauseOnOpenSuccess() {
        if (mediaPlayerManager == null) {
            return;
        }
        // mCurrentStatus 为 [0] 准备完成还未播放 或 [2] 已开始播放时，收到openSuccess设置继续播放（点播在onPause时暂停）
        // mCurrentStatus 为 [4] 暂停时保持暂停状态
        if (currentStatus == 2 || currentStatus == 0) {
            if (paused && !isLive()) {
                mediaPlayerManager.pausePlayer();
                LogUtil.i(TAG, "[startOrPausePlayerWhenOpenSuccess]pause player." + "status:" + currentStatus);
            } else {
                mediaPlayerManager.startPlayer();
                LogUtil.i(TAG, "[startOrPausePlayerWhenOpenSuccess]start player." + "status:" + currentStatus);
            }
            currentStatus = 2;

        } else if (currentStatus == 4) {
            mediaPlayerManager.pausePlayer();
            currentStatus = 4;
        }
    }

    /**
     * Returns 0 without a manager, as do getCurrentPosition and getDuration.
     */
    public int getBufferProgress() {
        return mediaPlayerManager != null ? mediaPlayerManager.getBufferProgress() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayerManager != null ? mediaPlayerManager.getCurrentPosition() : 0;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public long getDuration() {
        return mediaPlayerManager != null ? mediaPlayerManager.getDuration() : 0;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    /**
     * True from open success or buffering start until a failure, a re-init or on-demand
     * completion.
     */
    public boolean getPlayerStatusReadyForFloatView() {
        return playerStatusReady;
    }

    public boolean getServiceConnected() {
        return mediaPlayerManager != null && mediaPlayerManager.isServiceConnected();
    }

    @Override
    public void handleMessage(Message msg) {
        // Player callbacks reach this method as the message codes posted by playerListener.
        switch (msg.what) {
            case 0:
                // open the video file
                if (stopped) {
                    return;
                }
                synchronized (lock) {
                    // If any condition fails, the message is dropped and this method does not
                    // retry it.
                    if (readyToOpen && getServiceConnected() && mediaPlayerManager != null) {
                        LogUtil.e(TAG, "------OPEN_FILE------ mUri : " + videoUri);
                        if (!TextUtils.isEmpty(videoUri)) {
                            if (!firstOpenAttempted.get()) {
                                LogUtil.e(TAG, "------first way ------");
                                firstOpenAttempted.set(true);
                            } else {
                                LogUtil.d(TAG, "------second way ------ mUri is empty");
                            }
                            if (!isLive()) {
                                // A pending seek takes priority over the saved position, and each
                                // is cleared once used. Example: pendingSeekPosition 30000 becomes
                                // savedPosition, the source is prepared at 30000, and both fields
                                // end at 0.
                                if (pendingSeekPosition > 0) {
                                    savedPosition = pendingSeekPosition;
                                    pendingSeekPosition = 0;
                                }
                                if (savedPosition <= 0) {
                                    prepareDataSource(0);
                                } else {
                                    prepareDataSource(savedPosition);
                                    savedPosition = 0;
                                }
                            } else {
                                prepareDataSource(0);
                            }
                            // The display surface is attached after preparing, and only when a uri
                            // was present.
                            mediaPlayerManager.setDisplay(getHolder());
                        }
                    }
                }
                break;
            // Re-init resets status to 0, clears readiness and lets the open that follows run.
            case 15:
                LogUtil.e(TAG, "------INIT_DW_SUCCESS------");
                currentStatus = 0;
                playerStatusReady = false;
                readyToOpen = true;
                restartInit();
                break;
            // Open started: reports status 0 with the loading type.
            case 1:
                LogUtil.e(TAG, "------OPEN_START ------");
                if (playerCallback != null) {
                    playerCallback.onStatusChanged(0,
                            LiveShowUtils.StatusType.loading);
                }
                break;
            // Open success: the player is marked ready, loading is hidden, status 8 is reported,
            // the surface is sized, and then the player is started or paused.
            case 2:
                LogUtil.e(TAG, "------OPEN_SUCCESS ------");

                playerStatusReady = true;
                if (playerCallback != null) {
                    playerCallback.hideLoading();
                    playerCallback.onStatusChanged(8,
                            LiveShowUtils.StatusType.loading);
                }

                notifyVideoSize();
                LogUtil.e(TAG, "mCurrentStatus :" + currentStatus);

                startOrPauseOnOpenSuccess();

                break;
            case 3:
                LogUtil.e(TAG, "------OPEN_FAILED ------");
                playerStatusReady = false;
                if (msg.obj != null) {
                    LogUtil.e(TAG, "open error: " + (String) msg.obj);
                }
                // postOpenFailed is only called with -160415 in this class. For live video this
                // code has no effect here. Any other code reports retry for both kinds of video
                // and pauses on-demand video.
                if (msg.arg1 == -160415) {
                    if (!isLive()) {
                        errorStatus = 8;
                        currentStatus = 4;
                        if (playerCallback != null) {
                            playerCallback.onStatusChanged(0,
                                    LiveShowUtils.StatusType.retry);
                        }
                        // Stores the position and pauses the player. savePosition then clears
                        // savedPosition, so the next open does not seek back to it.
                        savePlaybackPosition();
                    }
                } else {
                    if (playerCallback != null) {
                        playerCallback.onStatusChanged(0,
                                LiveShowUtils.StatusType.retry);
                    }
                    if (!isLive()) {
                        errorStatus = 8;
                        currentStatus = 4;
                        savePlaybackPosition();
                    }
                }
                break;
            // Reports status 0 with the pause type.
            case 16:
                LogUtil.e(TAG, "测试直播异常结束toast");
                if (playerCallback != null) {
                    playerCallback.onStatusChanged(0,
                            LiveShowUtils.StatusType.pause);
                }
                break;
            // Only hides loading; case 13 below does the same.
            case 17:
                if (playerCallback != null) {
                    playerCallback.hideLoading();
                }
                LogUtil.e(TAG, "测试直播正常结束toast");
                break;
            case 13:
                if (playerCallback != null) {
                    playerCallback.hideLoading();
                }
                break;
            // Buffering started: marks the player ready and shows loading.
            case 11:
                playerStatusReady = true;
                if (playerCallback != null) {
                    playerCallback.setLoadingVisible(true);
                }
                break;
            // Playback complete: reported as a completion play. Live video only hides loading,
            // because the listener asks for live streams to reload. On-demand video moves to
            // status 5 and reports stop.
            case 14:
                reportPlayEvent(videoId, TYPE_PLAYBACK_COMPLETE, sourceTag);
                if (isLive()) {
                    if (playerCallback != null) {
                        playerCallback.setLoadingVisible(false);
                    }
                } else {
                    playerStatusReady = false;
                    currentStatus = 5;
                    if (playerCallback != null) {
                        playerCallback.onStatusChanged(0, LiveShowUtils.StatusType.stop);
                    }
                }
                break;
            // Forces a layout pass, but layout still reuses the cached bounds.
            case 4096:
                requestLayout();
                break;
            case 5:
                unmuteAndStart();
                break;
            default:
                break;
        }
        // Passes the same message to the floating video view whenever it is showing.
        if (LSFloatVideoView.isFloatViewShowing()) {
            LSFloatVideoView.getInstance(getContext()).handlePlayerMessage(getContext(), msg);
        }
    }

    /**
     * Records the first bounds and then lays out at them on every call, so later parent layouts do
     * not move or resize the surface. Setting firstLayout to true makes the next call record fresh
     * bounds. Example: a first call with (0,0,1080,608) followed by (0,0,1920,1080) still lays out
     * at 1080x608.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        if (firstLayout) {
            cachedLeft = l;
            cachedTop = t;
            cachedRight = r;
            cachedBottom = b;
            firstLayout = false;

        }
        super.layout(cachedLeft, cachedTop, cachedRight, cachedBottom);
    }

    public boolean isPlayerInited() {
        return mediaPlayerManager != null && mediaPlayerManager.isInitedPlayer();
    }

    /**
     * Only an initialised player is paused; otherwise currentStatus keeps its value.
     */
    public void pausePlayer() {
        if (isPlayerInited()) {
            mediaPlayerManager.pausePlayer();
            currentStatus = 4;
        }
    }

    public void setCallback(PlayerCallback callback) {
        playerCallback = callback;
    }

    public void setCurrentStatus(int status) {
        this.currentStatus = status;
    }

    public void setErrorStatus(int status) {
        errorStatus = status;
    }

    /**
     * Host pause flag. While true, on-demand video is held paused on open success and on buffer
     * completion; live video ignores it.
     */
    public void setOnPause(boolean pause) {
        paused = pause;
    }

    /**
     * While true, message 0 does not open the video.
     */
    public void setOnStop(boolean stop) {
        stopped = stop;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }


    /**
     * Listen the video player events and forward them to the handler
     */
    private final IVPlayerListener playerListener = new IVPlayerListener() {
        // Live streams are reopened after completion; on-demand ones are not.
        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            // 播完是否需要打开新的流
            return MediaPlayerView.this.isLive();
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
        public void onOpenFailed(int error, int extra) {
            LogUtil.e(TAG, "---onOpenFailed--- what :" + error);
            // only these two errors are reported as open failure
            if (error == -10000 || error == -1004) {
                postOpenFailed(-160415);
            }
        }

        @Override
        public void onBufferStart() {
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onBufferComplete() {
            // Loading is hidden through the handler, but the player is started directly rather
            // than through a message.
            handler.sendEmptyMessage(13);
            if (mediaPlayerManager != null) {
                startPlayerIfAllowed();
            }
        }

        @Override
        public void onPlaybackComplete() {
            handler.sendEmptyMessage(14);

        }


        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight, int width, int height) {
            // do nothing right now
        }

        @Override
        public void onVideoPrivateData(long streamId, String privateData) {
            // do nothing
        }

        @Override
        public void onCloseStart() {
            //do nothing
        }

        @Override
        public void onCloseComplete() {
            //do nothing
        }

        // Casts context to BaseShowActivity. The view must therefore be created with that activity
        // as its context, or the cast throws ClassCastException.
        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long ms) {
            ((BaseShowActivity) context).onPositionUpdate(ms);
        }
    };

    /**
     * Only event 2 is acted on; all other events are ignored.
     */
    IPlayerEventListener playerEventListener = new IPlayerEventListener() {
        @Override
        public void onEvent(IPlayer iPlayer, int event, Object args) {
            if (event == 2) {
                //成功start播放器，纪录视频播放次数
                reportPlayEvent(videoId, TYPE_OPEN_SUCCESS, sourceTag);
            }
        }
    };

    /**
     * Drops any queued re-init and open messages before queuing a single open, so several quick
     * calls collapse into one open attempt.
     */
    public void restartInit() {
        handler.removeMessages(15);
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Passes the manager's width, height and aspect ratio to setFixedSize, or zeros without a
     * manager. It then reports the size along with the host's full-screen flag.
     */
    protected void notifyVideoSize() {
        this.setFixedSize(1, 0.0F, mediaPlayerManager != null
                        ? mediaPlayerManager.getVideoWidth()
                        : 0
                , mediaPlayerManager != null ? mediaPlayerManager.getVideoHeight() : 0,
                mediaPlayerManager != null ? mediaPlayerManager.getVideoAspectRatio() : 0.0F);
        if (playerCallback != null && mediaPlayerManager != null) {
            playerCallback.onVideoSizeChanged(mediaPlayerManager.getVideoWidth(), mediaPlayerManager.getVideoHeight(), playerCallback.isFullScreen());
        }
    }


    /**
     * Returns false and leaves the player alone when on-demand video is host-paused. currentStatus
     * becomes 2 in both cases.
     */
    public boolean startPlayerIfAllowed() {
        boolean allow = true;
        if (paused && !isLive()) {
            LogUtil.i(TAG, "[startPlayer]video is onPause, so not start player");
            allow = false;
        } else {
            if (mediaPlayerManager != null) {
                mediaPlayerManager.startPlayer();
            }
        }
        currentStatus = 2;
        return allow;

    }

    /**
     * Host hooks for the loading and status display, called from handleMessage and
     * notifyVideoSize.
     */
    public interface PlayerCallback {

        void setLoadingVisible(boolean isVisible);

        boolean isFullScreen();

        void hideLoading();

        void onVideoSizeChanged(int videoWidth, int videoHeight, boolean isFullScreen);

        void onStatusChanged(int status, LiveShowUtils.StatusType statusType);
    }

}
