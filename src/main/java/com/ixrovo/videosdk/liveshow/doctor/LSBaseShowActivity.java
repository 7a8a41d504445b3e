/*
 * Hosts a live or on-demand video show: the activity binds to PlayerService, renders into a
 * VideoView surface and drives playback through a NoLeakHandler whose message codes come from the
 * player listener and from load requests. An open is sent only once both the surface exists and
 * the service is bound, so whichever of the two arrives second triggers it. playerStatus,
 * subStatus and savedPositionMs are shared by the handler, lifecycle callbacks, network receivers
 * and surface callbacks to decide whether to reopen, resume or show a status overlay. Touch
 * gestures on the video area seek, change volume or change window brightness, and subclasses
 * supply the layout, extra views and refreshPlayerUi.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.launcher.modulebasic.share.ShareConstants;
import com.ixrovo.video.mediaplayer.LocalBinder;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.videosdk.base.BaseFragmentDefaultActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.common.ShareResultConstants;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSConsultMediaPlayerController;
import com.ixrovo.video.mediaplayer.utils.ApplicationUtil;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixrovo.videosdk.utils.DialogHelper;
import com.ixrovo.videosdk.utils.PlayHistoryStore;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.ixrovo.videosdk.vod.view.BufferLoadingView;
import com.ixrovo.videosdk.vod.view.VideoView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import video.sdk.core.service.EventReporter;
import com.ixrovo.videosdk.common.RoomExitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import com.pingan.doctor.R;

/**
 * The activity itself is the controller's media control and every listener the controller exposes,
 * the gesture and touch listener of the video area, and the handler callback, so all of these
 * paths share the fields below without any extra wiring object.
 */
@Instrumented
public class LSBaseShowActivity extends BaseFragmentDefaultActivity implements LSConsultMediaPlayerController.MediaPlayerControl, NoLeakHandler.HandlerCallback, LSConsultMediaPlayerController.BackListener, LSConsultMediaPlayerController.ShareListener, GestureDetector.OnGestureListener, View.OnTouchListener, LSConsultMediaPlayerController.FullScreenListener, View.OnClickListener, LSConsultMediaPlayerController.AttentionListener, LSConsultMediaPlayerController.WatchCountRequestListener, LSConsultMediaPlayerController.ProgressChangedListener, LSFloatVideoView.FloatViewListener, LSConsultMediaPlayerController.DoctorIntroduceListener, LiveShowUtils.EventListener {
    /**
     * The filters are static, so they are built once per process and shared by every instance of
     * this activity.
     */
    private static final IntentFilter userPresentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
    private static final IntentFilter screenOnFilter = new IntentFilter("android.intent.action.SCREEN_ON");
    private static final IntentFilter headsetPlugFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
    private static final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * This is the same action that onCreate broadcasts, which lets a newly created show activity
     * close any other instance that still has its FinishReceiver registered.
     */
    private static final IntentFilter finishPlayerFilter = new IntentFilter("com.pingan.papd.liveshow.action_finish_player_activity");
    private static final IntentFilter shareResultFilter = new IntentFilter(ShareResultConstants.ACTION_SHARE_RESULT);

    static {
        // One filter carries both screen actions, so a single ScreenStateReceiver tracks on and
        // off.
        screenOnFilter.addAction("android.intent.action.SCREEN_OFF");
    }

    public long roomId;
    /**
     * Starts at -2 and init sets it to -1. needShowFloatView requires a value of 0 or more, so no
     * floating window is offered before a load request has set status 0.
     */
    protected int playerStatus = -2;
    protected int networkType;
    protected String batchId;
    protected LiveShowUtils.StatusType statusType;
    protected long videoId;
    protected long sourceId;
    protected boolean networkConnected;
    protected boolean pcMode;
    protected boolean paused;
    protected boolean stopped;
    protected VideoView videoView;
    protected int surfaceWidth;
    protected int surfaceHeight;
    protected LiveShowUtils.ShowType showType;
    protected RelativeLayout rootLayout;
    protected RelativeLayout surfaceContainer;
    protected View surfaceLayout;
    protected View statusView;
    protected RelativeLayout loadingLayout;
    protected TextView statusText;
    protected TextView unshowLineText;
    protected Button retryButton;
    /**
     * Set when the share button is pressed, and cleared by onResume or by a failed or cancelled
     * share result.
     */
    protected boolean shareInProgress;
    protected String logTag = LSBaseShowActivity.class.getSimpleName();
    /**
     * Becomes true once an open succeeds or buffering starts, and false on a new load request, an
     * open failure or VOD completion. needShowFloatView reads it.
     */
    protected boolean floatAllowed = false;
    public LSConsultMediaPlayerController mediaController;
    private RelativeLayout bufferingLayout;
    protected boolean floatViewEnabled = true;
    /**
     * Width over height of the decoded video, compared in updateSurfaceLayout with
     * videoAspectRatio, which is the container's width over height. layoutSurfaceViews resets it
     * to 0 so the next size update always relayouts.
     */
    protected float videoAspect;
    protected float videoAspectRatio;
    /**
     * Makes a mobile-network broadcast act only once. A later no-network or Wi-Fi broadcast clears
     * it again.
     */
    private boolean networkUnavailableHandled = false;
    protected String videoUrl;
    protected NoLeakHandler handler;
    protected TextView contentText;
    protected boolean landscape;
    protected String vodSource;
    protected String liveSource;
    /**
     * Set by restartPlayback so that the next open-start message shows the buffering overlay
     * instead of the loading status. It is cleared when that message is handled.
     */
    private boolean pendingLoading = false;
    protected boolean finishRequested;
    protected String liveSourceId;
    protected String vodSourceId;
    /**
     * Starts at 7. Open-failure handling for VOD sets it to 8 together with playerStatus 4, and
     * handleNetworkChanged and resumeOnSurfaceReady test for that pair before reopening.
     */
    private int subStatus = 7;
    private PlayerService playerService;
    /**
     * Most callbacks only post a handler message code, so the UI work happens in handleMessage.
     * onBufferComplete, onPlaybackComplete and onVideoSizeChanged also touch activity state
     * directly.
     */
    private final PlayerService.VPlayerListener playerListener = new PlayerService.VPlayerListener() {
        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            // A live stream is reloaded by the service after completion, while VOD stays finished.
            return (LiveShowUtils.ShowType.LIVE == showType);
        }

        @Override
        public void onSubChanged(String sub) {
        }

        @Override
        public void onVideoPrivateData(long createTime, String priv) {
        }

        @Override
        public void onCloseStart() {
            handler.sendEmptyMessage(21);
        }

        @Override
        public void onCloseComplete() {
            handler.sendEmptyMessage(22);
        }

        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long milliSecond) {
        }

        @Override
        public void onOpenSuccess() {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onOpenStart() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onOpenFailed(int first, int second) {
            String msg = "---onOpenFailed--- what :" + first;
            // Only these two error codes are turned into a failure message, carried as -160415 in
            // arg1. Any other failure code from the player is ignored here.
            if (first == -10000 || first == -1004) {
                sendOpenFailed(-160415);
            }
        }

        @Override
        public void onBufferStart() {
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onBufferComplete() {
            handler.sendEmptyMessage(13);
            // buffering is cleared here as well as in message 13 so that resumePlayerIfReady,
            // called immediately below, passes its not-buffering check without waiting for the
            // handler.
            buffering = false;
            if (playerService != null) {
                resumePlayerIfReady();
            }
        }

        @Override
        public void onPlaybackComplete() {
            handler.sendEmptyMessage(14);
            // When playback ends while offline, the disconnect status with its retry button
            // replaces the completion view.
            if (!networkConnected) {
                updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.disconnect);
            }
        }

        @Override
        public void onDownloadRateChanged(final int rateBytePerSecond) {
        }

        @Override
        public void onVideoSizeChanged(final int width, final int height, final int sar_num, final int sar_den) {
            if (videoView != null) {
                updateVideoView();
            }
        }

    };
    protected GestureDetector gestureDetector;
    protected LayoutInflater layoutInflater;
    protected String pageSource;
    private ScreenStateReceiver screenStateReceiver;
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;
    private RelativeLayout volumeGestureLayout;
    private RelativeLayout progressGestureLayout;
    private RelativeLayout brightGestureLayout;
    private TextView volumePercentText;
    private TextView brightPercentText;
    private TextView progressTimeText;
    private ImageView progressIcon;
    private ImageView volumeIcon;
    private ImageView brightIcon;
    private int positionSec;
    private int durationSec;
    private float touchDeltaX;
    private ConnectivityManager connectivityManager;
    private Dialog networkDialog;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private boolean receiversRegistered = false;
    private boolean wasPlayingBeforeUnplug = false;
    private boolean surfaceReady = false;
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection;
    private boolean activityInitialized = false;
    private int gestureMode = 0;
    private boolean gestureStarted = false;
    private boolean gestureTouching = false;
    /**
     * Playback position in milliseconds handed from pause, failure or resume paths to the next
     * open. savePositionToPrefs zeroes it after persisting, and restoreSavedPosition reloads it
     * from PlayHistoryStore.
     */
    private long savedPositionMs;
    protected boolean showNetworkToast = true;
    /**
     * A negative value means no brightness gesture has run yet. The first one then reads the
     * window's current value.
     */
    private float screenBrightness = -1.0F;
    private boolean buffering = false;
    private View controllerLayout;
    private BufferLoadingView bufferLoadingView;
    private View bufferingView;
    private int bufferingWidth;
    private int bufferingHeight;
    private ShareResultReceiver shareReceiver;

    protected FrameLayout chatContainer;
    protected LinearLayout guideLayout;
    private int startPositionSec;
    /**
     * False until the first open message opens the player at position 0. Later opens go through
     * the resume branch in handleMessage. resetPlayer and resetPlaybackState clear it.
     */
    private final AtomicBoolean openStarted = new AtomicBoolean(false);
    private UserPresentReceiver userPresentReceiver;
    /**
     * Guards the open step in handleMessage, which reads surfaceReady, serviceBound and
     * playerService together.
     */
    private final Object surfaceLock = new Object();
    /**
     * The first connectivity broadcast after registration is ignored, because init has already run
     * checkNetworkType for the current state.
     */
    private boolean skipNextConnectivity = true;
    private FinishReceiver finishReceiver;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Surface lifecycle hooks registered on each new VideoView by initSurfaceLayout.
     */
    protected VideoView.SurfaceChangeListener surfaceCallback = new VideoView.SurfaceChangeListener() {

        @Override
        public void onSurfaceCreated(final SurfaceHolder holder) {
            surfaceReady = true;
            // If the service bound first, the surface is the last missing piece, so an open is
            // requested here. If the service is not yet bound, onServiceConnected does it instead.
            if (serviceBound) {
                resumeOnSurfaceReady();
            }
            if (playerService != null) {
                playerService.setDisplay(logTag, holder);
            }
        }

        @Override
        public void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            if (playerService != null && videoView != null) {
                updateVideoView();
            }
        }

        @Override
        public void onSurfaceDestroyed(final SurfaceHolder holder) {
            // When the surface goes away while playing, a VOD position above 0 is persisted and
            // playerStatus is set to 2 so a later open resumes. Both live and VOD put the service
            // in state 3 before the surface is released.
            if (playerService != null && playerService.isInitialized(logTag)) {
                if (playerService.isPlaying(logTag)) {
                    playerService.pause(logTag);
                    if (LiveShowUtils.ShowType.LIVE != showType) {
                        savedPositionMs = playerService.getCurrentPosition(logTag);
                        if (savedPositionMs > 0) {
                            savePositionToPrefs(getThat(), savedPositionMs);
                        }
                        playerStatus = 2;
                    }
                    playerService.setState(logTag, 3);
                }
                playerService.releaseSurface(logTag);
            }
        }
    };

    /**
     * Fits the surface to the video aspect inside the container. With a 1080x608 container (ratio
     * about 1.78) and a 4:3 video (aspect about 1.33), the video is narrower, so the width becomes
     * 608 * 1.33 = 810 and the view is centred. Equal or wider video fills the container. A
     * relayout message 4096 follows after 500 ms.
     */
    private void updateSurfaceLayout() {
        RelativeLayout.LayoutParams params;

        if(videoAspect == videoAspectRatio) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceLayout.setLayoutParams(params);
        } else if(videoAspect > videoAspectRatio) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceLayout.setLayoutParams(params);
        } else if(videoAspect < videoAspectRatio) {
            final int width = (int)(surfaceHeight * videoAspect);
            params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceLayout.setLayoutParams(params);
        }
        handler.sendEmptyMessageDelayed(4096, 500);
    }

    /**
     * True when this activity class is the top activity of the application.
     */
    private boolean isRootActivity() {
        return ApplicationUtil.isTopActivity(getApplicationContext(), getClass().getName());
    }

    /**
     * Sends type, page source, batch, video id, the live or VOD source, URL, source id and start
     * position to the service. playerListener receives the callbacks that follow.
     */
    private void openPlayerWithPosition(long positionMs) {
        final String typeValue = showType == LiveShowUtils.ShowType.LIVE ? "live" : "vod";
        final String from = showType == LiveShowUtils.ShowType.LIVE ? liveSource : vodSource;
        playerService.initialize(logTag, typeValue, pageSource, batchId, String.valueOf(videoId), from, "0", videoUrl, sourceId, positionMs, 0.0f, playerListener);

    }

    /**
     * Holds the binding callbacks. onServiceConnected opens the player when the surface already
     * exists, and onServiceDisconnected drops the surface and the service reference.
     */
    private void initServiceConnection(){
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                playerService = ((LocalBinder) service).getService();
                serviceBound = true;
                if (surfaceReady) {
                    // The persisted position is reloaded before opening, so a VOD that was
                    // interrupted resumes at that point in the handler's open branch.
                    restoreSavedPosition(LSBaseShowActivity.this);
                    playerStatus = 0;
                    sendOpenMessage();
                    if (playerService != null && videoView != null) {
                        playerService.setDisplay(logTag, videoView.getHolder());
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (playerService != null) {
                    playerService.releaseSurface(logTag);
                }
                playerService = null;
                serviceBound = false;
            }

        };
    }

    private void releasePlayerService() {
        if (playerService != null) {
            playerService.release(logTag);
        }
    }

    /**
     * Reopens on a new surface unless playback has completed (status 5) or a VOD open failed and
     * left the status-4, sub-status-8 pair. Those states wait for a user retry or a network
     * change.
     */
    private void resumeOnSurfaceReady() {
        if (playerStatus != 5 && !(playerStatus == 4 && subStatus == 8)) {
            sendOpenMessage();
        }
    }

    /**
     * Forces a fresh open: openStarted and the service info are reset, status goes to -1, then a
     * load message is queued. pendingLoading makes the open-start show the buffering overlay.
     */
    private void restartPlayback() {
        resetPlaybackState();
        subStatus = 7;
        sendLoadMessage();
        pendingLoading = true;
    }

    /**
     * A negative position from the service is stored as 0. The value is persisted and the player
     * is paused, which leaves playerStatus at 4.
     */
    private void savePlaybackPosition() {
        if (playerService != null) {
            savedPositionMs = playerService.getCurrentPosition(logTag);
            if (savedPositionMs <= 0) {
                savedPositionMs = 0;
            }
            final Context context = getThat();
            final long recordMs = savedPositionMs;
            savePositionToPrefs(context, recordMs);
            pausePlayback();
        }
    }

    private void savePositionToPrefs(final Context context, final long positionMs) {
        PlayHistoryStore.savePlayPosition(context, positionMs);
        // Clearing the field makes later opens depend on restoreSavedPosition reading the stored
        // value back.
        savedPositionMs = 0L;
    }

    private void restoreSavedPosition(final Context context) {
        savedPositionMs = PlayHistoryStore.getPlayPosition(context);
    }

    /**
     * Removing queued load (15) and open (0) messages first keeps at most one pending request.
     * Message 15 then sets status 0 and calls sendOpenMessage, which runs the same removal before
     * queuing 0.
     */
    private void sendLoadMessage() {
        handler.removeMessages(15);
        handler.removeMessages(0);
        handler.sendEmptyMessage(15);
    }

    private void sendOpenMessage() {
        handler.removeMessages(15);
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Open failures travel as message 3. arg1 carries the error number, which handleMessage
     * compares with -160415.
     */
    private void sendOpenFailed(final int errorNo) {
        final Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = errorNo;
        handler.sendMessage(msg);
    }

    /**
     * Rebuilds the container's stacking order from bottom to top: surface, status overlay,
     * controller, buffer loader. The buffering view is moved to the root layout, centred at the
     * size computed in onCreate. Resetting videoAspect to 0 forces the next updateVideoAspect to
     * lay the surface out again.
     */
    private void layoutSurfaceViews() {
        if (surfaceContainer == null) {
            return;
        }
        surfaceContainer.removeAllViews();
        if (surfaceLayout != null) {
            // Detaching first is needed because addView rejects a view that already has a parent.
            if (surfaceLayout.getParent() != null) {
                ((ViewGroup) surfaceLayout.getParent()).removeView(surfaceLayout);
            }
            surfaceContainer.addView(surfaceLayout);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceLayout.setLayoutParams(rlp);

            videoAspect = 0.0f;
        }
        if (statusView != null) {
            surfaceContainer.addView(statusView);
            statusView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        if (controllerLayout != null) {
            surfaceContainer.addView(controllerLayout);
            controllerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        if (bufferLoadingView != null) {
            RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lpParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceContainer.addView(bufferLoadingView, lpParams);
        }
        if (bufferingView != null && rootLayout != null) {
            rootLayout.removeView(bufferingView);
            RelativeLayout.LayoutParams prParams = new RelativeLayout.LayoutParams(bufferingWidth, bufferingHeight);
            prParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(bufferingView, prParams);
        }
    }

    /**
     * The show type travels as an extra in the bind intent. Any exception thrown while binding is
     * caught and ignored, so serviceBound stays false and no open is triggered.
     */
    private void bindPlayerService() {
        try {
            final Intent mIntent = new Intent(getThat(), PlayerService.class);
            mIntent.putExtra("show_type", showType);
            getThat().bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
    }

    private void resetAndRefreshUi() {
        resetPlayer();
        refreshPlayerUi();
    }

    /**
     * Status -1 only clears the error views and refreshes the UI. Status 0 re-sends the pending
     * open. Status 2 restarts playback when the network type changed, and otherwise resets live
     * but leaves VOD alone. Status 4 restarts on a type change. Without a type change, live
     * resets, and a VOD in sub-status 8 reopens from the saved position. Any other status is
     * ignored.
     */
    private void handleNetworkChanged(final boolean networkTypeChanged) {
        if (playerStatus == -1) {
            hideNetErrorView();
            dismissNetworkDialog();
            refreshPlayerUi();
            return;
        }
        if (playerStatus == 0) {
            sendOpenMessage();
            return;
        }
        if (playerStatus == 2) {
            if (!networkTypeChanged) {
                if (LiveShowUtils.ShowType.LIVE != showType) {
                    return;
                }
                resetAndRefreshUi();
                return;
            }
            restartPlayback();
            return;
        }
        if (playerStatus != 4) {
            return;
        }
        if (!networkTypeChanged) {
            if (LiveShowUtils.ShowType.LIVE == showType) {
                resetAndRefreshUi();
                return;
            }
            if (8 == subStatus) {
                playerStatus = 2;
                subStatus = 7;
                restoreSavedPosition(getThat());
                sendOpenMessage();
            }
            return;
        }
        restartPlayback();
    }

    /**
     * Called once an open succeeds. From status 0 or 2, a VOD whose activity is paused stays
     * paused, and every other case starts; either way the status becomes 2. From status 4 the
     * player is paused again, so a user pause survives a reopen.
     */
    private void startOrPausePlayerWhenOpenSuccess() {
        if (playerStatus == 0 || playerStatus == 2) {
            if (paused && LiveShowUtils.ShowType.LIVE != showType) {
                playerService.pause(logTag);
                final String msg = "[startOrPausePlayerWhenOpenSuccess]pause player." + "status:" + playerStatus;
            } else {
                playerService.start(logTag);
                final String msg = "[startOrPausePlayerWhenOpenSuccess]start player." + "status:" + playerStatus;
            }
            playerStatus = 2;
        } else if (playerStatus == 4) {
            playerService.pause(logTag);
            playerStatus = 4;
        }
    }

    /**
     * Needs a ready player, the screen on, no buffering and the player not already running. A
     * paused VOD activity is not started, yet playerStatus still becomes 2 and the loading overlay
     * is hidden.
     */
    private void resumePlayerIfReady() {
        if (isPlayerReady() && screenStateReceiver.screenOn && !buffering && !playerService.isPlaying(logTag)) {
            if (!paused || LiveShowUtils.ShowType.LIVE == showType) {
                playerService.start(logTag);
            }
            playerStatus = 2;
            updateStatusView(View.GONE, LiveShowUtils.StatusType.loading);
        }
    }

    @Override
    public boolean needShowFloatView() {
        return playerStatus >= 0 && floatAllowed && !getThat().isFinishing();
    }

    private void initBufferLoadingView() {
        bufferLoadingView = new BufferLoadingView(getThat());
    }

    /**
     * Mode 0 is sent for each drag step and mode 1 once on release, both carrying the horizontal
     * distance since the gesture began.
     */
    private void applyGestureSeek(final float progress, final int mode) {
        if (mediaController != null) {
            mediaController.updateProgress(progress, mode);
        }
    }

    protected boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return 2 == getResources().getConfiguration().orientation;
    }

    /**
     * 初始化手势滑动显示的布局
     */
    private void initGestureViews() {
        volumeGestureLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        brightGestureLayout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        progressGestureLayout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        progressTimeText = (TextView) findViewById(R.id.geture_tv_progress_time);
        volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        brightPercentText = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        progressIcon = (ImageView) findViewById(R.id.gesture_iv_progress);
        volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        brightIcon = (ImageView) findViewById(R.id.gesture_iv_player_bright);
    }

    /**
     * The order matters. The handler must exist before anything posts messages, views must be
     * found before layouts are inflated and stacked, receivers are registered before
     * activityInitialized lets isPlayerReady pass, and the network check comes last so it can call
     * refreshPlayerUi on a complete layout.
     */
    private void init() {
        playerStatus = -1;
        handler = new NoLeakHandler(this);
        layoutInflater = LayoutInflater.from(this);
        // 进行手势判断
        gestureDetector = new GestureDetector(getThat(), this);
        // 设置观察者,监听超过一定时间为超长按事件
        gestureDetector.setIsLongpressEnabled(true);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only builds the mobile-network confirm dialog here. dismissNetworkDialog closes it when
        // it is showing.
        showNetworkChangeDialog(getThat());

        initServiceConnection();

        initGestureViews();

        initViews2();
        initExtraViews();
        initLayouts();
        layoutSurfaceViews();
        adjustContainerSize(landscape);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setBackgroundDrawable(null);

        toggleReceivers();

        activityInitialized = true;

        checkNetworkType(true);
    }


    /**
     * Runs the view part of init again for a new content layout and sizes the container from the
     * current orientation. Receivers, the handler and the service binding are not touched.
     */
    protected void recreateLayout() {
        setContentLayout();
        initGestureViews();
        initViews2();
        initExtraViews();
        initLayouts();
        layoutSurfaceViews();
        adjustContainerSize(2 == getResources().getConfiguration().orientation);
    }

    /**
     * Restores full volume on both channels and re-applies the video size. Handler message 5
     * triggers it.
     */
    private void resetPlayerVolume() {
        if (!isPlayerReady()) {
            return;
        }
        playerService.setVolume(logTag, 1f, 1f);
        if (videoView != null && isPlayerReady()) {
            updateVideoView();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gestureTouching = true;
        gestureStarted = true;
        if (mediaController != null) {
            positionSec = startPositionSec = (int) mediaController.getCurrentTime();
            durationSec = (int) mediaController.getTotalTime();
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mediaController != null) {
            mediaController.toggle();
        }
        return true;
    }

    /**
     * The mode is chosen only on the first scroll after onDown. A mostly horizontal move seeks
     * (not in live). A vertical move starting right of 3/5 of the width changes volume, and one
     * starting left of 2/5 changes brightness. With surfaceWidth 1080, starts above 648 change
     * volume, starts below 432 change brightness, and the middle band picks no mode.
     */
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        final float startX = event1.getX();
        // The total horizontal travel since the down event, not this step's distance, is what
        // seeking and the release in onTouch use.
        touchDeltaX = event2.getX() - event1.getX();
        if (gestureStarted) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                if (LiveShowUtils.ShowType.LIVE != showType) {
                    progressGestureLayout.setVisibility(View.VISIBLE);
                    volumeGestureLayout.setVisibility(View.GONE);
                    brightGestureLayout.setVisibility(View.GONE);
                    gestureMode = 1;
                }
            } else {
                if (startX > surfaceWidth * 3.0 / 5.0) {
                    volumeGestureLayout.setVisibility(View.VISIBLE);
                    brightGestureLayout.setVisibility(View.GONE);
                    progressGestureLayout.setVisibility(View.GONE);
                    gestureMode = 2;
                } else if (startX < surfaceWidth * 2.0 / 5.0) {
                    brightGestureLayout.setVisibility(View.VISIBLE);
                    volumeGestureLayout.setVisibility(View.GONE);
                    progressGestureLayout.setVisibility(View.GONE);
                    gestureMode = 3;
                }
            }
        }

        if (gestureMode == 1) {
            if (LiveShowUtils.ShowType.LIVE != showType && Math.abs(distanceX) > Math.abs(distanceY)) {
                seekOnDrag(event2, touchDeltaX);
            }
        } else if (gestureMode == 2) {
            // 音量
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                // A step smaller than 2 dp in either direction changes nothing, but the percentage
                // is still written back.
                if (distanceY >= DensityUtil.dip2px(getThat(), 2.0F)) { // 大于零表示手指往上滑动
                    if (currentVolume < maxVolume) { // 往上滑动，增加音量
                        currentVolume++;
                    }
                    volumeIcon.setImageResource(R.drawable.mc_player_volume);
                } else if (distanceY <= -DensityUtil.dip2px(getThat(), 2.0F)) { // 小于零表示手指往下滑动
                    if (currentVolume > 0) { // 往下滑动，降低音量
                        currentVolume--;
                        if (currentVolume == 0) {
                            volumeIcon.setImageResource(R.drawable.mc_player_silence);
                        }
                    }
                }
                // Integer percentage of the stream maximum, for example 9 of 15 gives 60%.
                int volumePercent = currentVolume * 100 / maxVolume;
                volumePercentText.setText(volumePercent + "%");
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        } else if (gestureMode == 3) {
            // 屏幕亮度
            brightIcon.setImageResource(R.drawable.mc_player_bright);
            // A negative window brightness is replaced by 0.5 before the gesture adjusts it, so
            // the first step starts from mid brightness instead of the system level.
            if (screenBrightness < 0.0F) {
                screenBrightness = getWindow().getAttributes().screenBrightness;
                if (screenBrightness <= 0.0f) {
                    screenBrightness = 0.5f;
                }
                if (screenBrightness < 0.01f) {
                    screenBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            // Scaled by ten container heights: with surfaceHeight 600, a 30 px upward step adds 30
            // / 6000 = 0.005. The result is then clamped to the range 0.01 to 1.0.
            screenBrightness += distanceY / (surfaceHeight * 10);
            if (screenBrightness > 1.0F) {
                screenBrightness = 1.0F;
            } else if (screenBrightness < 0.01f) {
                screenBrightness = 0.01f;
            }
            wlp.screenBrightness = screenBrightness;
            getWindow().setAttributes(wlp);
            brightPercentText.setText((int) (wlp.screenBrightness * 100.0F) + "%");
        }
        // Clearing the flag fixes the chosen mode for the rest of this touch, until onTouch resets
        // it on release.
        gestureStarted = false;
        return false;
    }

    /**
     * On release, a seek gesture is committed with the accumulated horizontal distance and
     * reported as forward or backward by its sign. Every gesture overlay is then hidden. Every
     * event, including the release, is also passed to the gesture detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (gestureMode == 1 && LiveShowUtils.ShowType.LIVE != showType) {
                applyGestureSeek(touchDeltaX, 1);
                if (touchDeltaX > 0) {
                    if (isLandscape()) {
                        makeEvent("pajk_fulls_speed_onload", "加载-快进");
                    } else {
                        makeEvent("pajk_play_speed_click", "加载-快进");
                    }
                } else {
                    if (isLandscape()) {
                        makeEvent("pajk_fulls_rew_onload", "加载-快退");
                    } else {
                        makeEvent("pajk_play_rew_click", "加载-快退");
                    }
                }
            }
            gestureTouching = false;
            gestureMode = 0;
            volumeGestureLayout.setVisibility(View.GONE);
            brightGestureLayout.setVisibility(View.GONE);
            progressGestureLayout.setVisibility(View.GONE);

        }
        return gestureDetector.onTouchEvent(event);
    }


    protected void onShareSuccess() {
    }

    /**
     * Finds the containers and wires the touch handling. The one-shot global layout listener
     * removes itself and measures the container once it has a size, so the first updateSurfaceSize
     * sees real dimensions.
     */
    protected void initViews2() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        chatContainer = (FrameLayout) findViewById(R.id.fl_chat_fragment);
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        guideLayout.setOnClickListener(this);
        surfaceContainer.setLongClickable(true);
        surfaceContainer.setOnTouchListener(this);
        surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                surfaceContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateSurfaceSize();
            }
        });
    }

    @Override
    public void addVideoViewToActivity() {
        final String msg = "[addVideoViewToActivity]" + "showType:" + showType + ";"
                + "roomid:" + roomId + ";" + "videoId:" + videoId + ";" + "url:" + (TextUtils.isEmpty(videoUrl) ? " " : videoUrl);
        // Replaces the surface view so the player can render into the activity's own container
        // again.
        refreshVideoView();

    }

    /**
     * Adds an overlay above everything already in the video container, filling it.
     */
    public void addView(final View view) {
        surfaceContainer.addView(view);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    protected void setChatTitle(final String txt) {
        if (mediaController != null) {
            mediaController.setFollowState(txt);
        }
    }

    /**
     * Pushes the show type and current orientation to the controller and lets it update its
     * controls and layout.
     */
    protected void updateControllerState() {
        if (mediaController != null) {
            mediaController.setShowType(showType);
            final boolean orientationLandscape = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
            mediaController.setMCOrientation(orientationLandscape);
            mediaController.updateControlsForShowType();
            mediaController.updateLayoutForOrientation();
        }
    }

    public void refreshMediaController() {
        updateControllerState();
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        adjustContainerSize(landscape);
        layoutSurfaceViews();
        final int fragmentVisible = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE;
        if (mediaController != null) {
            mediaController.setMCOrientation(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation);
            mediaController.updateLayoutForOrientation();
            mediaController.updateControlsForShowType();
        }
        if (landscape) {
            if (!PlayHistoryStore.isGuideShown(getThat())) {
                guideLayout.setVisibility(View.VISIBLE);
                PlayHistoryStore.setGuideShown(getThat(), true);
            }
            if (chatContainer != null) {
                chatContainer.setVisibility(fragmentVisible);
            }
        } else {
            guideLayout.setVisibility(View.GONE);
            if (chatContainer != null) {
                chatContainer.setVisibility(fragmentVisible);
            }
        }
        // layoutSurfaceViews re-adds the overlays, so a completed video's stop status is shown
        // again.
        if (playerStatus == 5) {
            updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.stop);
        }
    }

    /**
     * Both branches inflate a new surface. The container is re-stacked only when a surface already
     * existed, because init calls layoutSurfaceViews itself after the first inflation.
     */
    protected void refreshVideoView() {
        if (surfaceLayout == null) {
            initSurfaceLayout();
        } else {
            initSurfaceLayout();
            layoutSurfaceViews();
        }
    }

    @Override
    public void finish() {
        // The exit helper receives finishRequested, which FinishReceiver sets to false before it
        // calls finish.
        RoomExitHelper.onShowExit(getThat(), false, finishRequested, liveSourceId, vodSourceId);
        super.finish();
    }

    protected void setControllerTitle(final String content) {
        if (mediaController != null) {
            mediaController.setPersonCount(content);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (isPlayerReady()) {
            return playerService.getCurrentPosition(logTag);
        }

        return 0L;
    }

    @Override
    public boolean isPlaying() {
        return isPlayerReady() && playerService.isPlaying(logTag);
    }

    /**
     * 返回网络类型：1为WIFI，2为移动网络，0为无网络，其余为-1
     */
    protected int getNetworkType() {
        final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        final NetworkInfo.State gprs = mobileInfo == null ? null : mobileInfo.getState();
        if (wifi != null && gprs != null
                && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == gprs) {
            return 2;
        }
        if (wifi != null && gprs != null
                && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != gprs) {
            return 0;
        }
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return 1;
        }
        return -1;
    }

    /**
     * Inflates a fresh controller layout and makes this activity its media control and every
     * listener, then shows the controller's default state. layoutSurfaceViews adds it to the
     * container later.
     */
    protected void initControllerLayout() {
        if (controllerLayout != null) {
            controllerLayout = null;
        }
        controllerLayout = layoutInflater.inflate(R.layout.consult_mediaplayercontroller_usage_layout, null, true);
        controllerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (mediaController != null) {
            mediaController = null;
        }
        mediaController = (LSConsultMediaPlayerController) controllerLayout.findViewById(R.id.media_player_controller);
        mediaController.setMediaControl(this);
        mediaController.setBackListener(this);
        mediaController.setShareListener(this);
        mediaController.setFullScreenListener(this);
        mediaController.setAttentionListener(this);
        mediaController.setDoctorIntroduceListener(this);
        mediaController.setRequestWatchCountListener(this);
        mediaController.setOnProgressChangedListener(this);
        mediaController.setEventListener(this);
        mediaController.showDefault();
    }

    protected void setContentLayout() {
        setContentView(R.layout.live_show_live_layout);
    }

    /**
     * The floating window receives the current surface view, the show type and an id, which is
     * roomId for live and videoId otherwise, along with pc mode and buffering state.
     */
    public boolean showFloatView() {
        final LiveShowUtils.ShowType t = showType;
        final long id = (LiveShowUtils.ShowType.LIVE == showType) ? roomId : videoId;
        return LSFloatVideoView.getInstance(this).showFloatView(this, videoView, t, id, pcMode, buffering, this);
    }

    /**
     * Player calls are made only after init has finished and while the bound service reports the
     * player initialised for this tag.
     */
    protected boolean isPlayerReady(){
        return activityInitialized
                && playerService != null && playerService.isInitialized(logTag);
    }

    protected void sendErrorMessage(final String errorMsg) {
        final Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = errorMsg;
        handler.sendMessage(msg);
    }

    /**
     * Inflates a new surface layout, releases the previous view's surface when it has one, and
     * registers surfaceCallback on the new VideoView so its creation can trigger an open.
     */
    protected void initSurfaceLayout() {
        if (surfaceLayout != null) {
            surfaceLayout = null;
        }
        surfaceLayout = layoutInflater.inflate(R.layout.surface_layout, null, true);
        if (videoView != null) {
            if(videoView.getHolder()!=null&&videoView.getHolder().getSurface()!=null)
                videoView.getHolder().getSurface().release();
            videoView = null;
        }
        videoView = (VideoView) surfaceLayout.findViewById(R.id.video_view);
        videoView.setSurfaceChangeListener(surfaceCallback, false);
    }

    protected void hideBuffering() {
        bufferLoadingView.setVisibility(View.GONE);
    }

    /**
     * Looks up each status view inside a freshly inflated status layout. The retry button routes
     * to onClick.
     */
    protected void initStatusLayout() {
        if (statusView != null) {
            statusView = null;
        }
        statusView = layoutInflater.inflate(R.layout.status_layout, null, true);
        if (loadingLayout != null) {
            loadingLayout = null;
        }
        loadingLayout = (RelativeLayout) statusView.findViewById(R.id.loading_layout);
        if (statusText != null) {
            statusText = null;
        }
        statusText = (TextView) statusView.findViewById(R.id.tv_show_immediately);
        if (retryButton != null) {
            retryButton = null;
        }
        retryButton = (Button) statusView.findViewById(R.id.btn_retry);
        if (contentText != null) {
            contentText = null;
        }
        contentText = (TextView) statusView.findViewById(R.id.tv_show_content);
        if (unshowLineText != null) {
            unshowLineText = null;
        }
        unshowLineText = (TextView) statusView.findViewById(R.id.tv_unshow_line);
        retryButton.setOnClickListener(this);
    }

    /**
     * Inflates every layer that layoutSurfaceViews later stacks. Nothing is attached to the
     * container here.
     */
    protected void initLayouts() {
        initSurfaceLayout();
        initControllerLayout();
        initStatusLayout();
        initBufferLoadingView();
        initBufferingLayout();
    }

    /**
     * Unlike resetPlaybackState, this also clears videoUrl, so a later retry goes through
     * refreshPlayerUi to fetch a URL again.
     */
    protected void resetPlayer() {
        openStarted.set(false);
        videoUrl = null;
        playerStatus = -1;
        if (playerService != null) {
            playerService.resetInfo(logTag);
        }
    }

    private void dismissNetworkDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }

    protected void resetPlaybackState() {
        if (openStarted != null) {
            openStarted.set(false);
        }
        playerStatus = -1;
        if (playerService != null) {
            playerService.resetInfo(logTag);
        }
    }

    /**
     * The confirm button keeps playing on mobile data and refreshes the UI. The cancel button
     * leaves the screen through onBackPressed.
     */
    private void showNetworkChangeDialog(final Context context) {
        networkDialog = DialogHelper.createConfirmDialog(this, context, getResources().getString(R.string.ls_dialog_network_change_title), getResources().getString(R.string.ls_dialog_network_change_content), getResources().getString(R.string.ls_dialog_network_change_btn_ok), getResources().getString(R.string.ls_dialog_network_change_btn_cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, LSBaseShowActivity.class);
                        makeEvent("pajk_play_flow_watch", "点击-继续使用流量观看");
                        refreshPlayerUi();
                        networkDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, LSBaseShowActivity.class);
                        onBackPressed();
                    }
                });
    }

    /**
     * An empty URL becomes message 3 with no error number, so the retry status is shown and a VOD
     * enters status 4, sub-status 8.
     */
    protected void openVodUrl(final String targetUrl) {
        String msg = "------onPlayUrl------" + "playurl:" + targetUrl;
        if (!TextUtils.isEmpty(targetUrl)) {
            videoUrl = targetUrl;
            sendLoadMessage();
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    public void setPlayerVolume(float volume) {
        if (!isPlayerReady()) {
            return;
        }
        playerService.setVolume(logTag, volume, volume);
    }

    /**
     * Flips registration state: the first call (from init) registers all six receivers, and the
     * second (from onDestroy) unregisters them. Share results come through LocalBroadcastManager,
     * the rest through the context. IllegalArgumentException, which is raised for a receiver that
     * is not registered, is caught.
     */
    private void toggleReceivers() {
        if (!receiversRegistered) {
            screenStateReceiver = new ScreenStateReceiver();
            getThat().registerReceiver(screenStateReceiver, screenOnFilter);

            userPresentReceiver = new UserPresentReceiver();
            getThat().registerReceiver(userPresentReceiver, userPresentFilter);

            headsetPlugReceiver = new HeadsetPlugReceiver();
            getThat().registerReceiver(headsetPlugReceiver, headsetPlugFilter);

            connectivityReceiver = new ConnectivityReceiver();
            getThat().registerReceiver(connectivityReceiver, connectivityFilter);

            finishReceiver = new FinishReceiver();
            getThat().registerReceiver(finishReceiver, finishPlayerFilter);

            shareReceiver = new ShareResultReceiver();
            LocalBroadcastManager.getInstance(getThat()).registerReceiver(shareReceiver, shareResultFilter);

            receiversRegistered = true;
        } else {
            try {
                if (screenStateReceiver != null) {
                    getThat().unregisterReceiver(screenStateReceiver);
                }
                if (userPresentReceiver != null) {
                    getThat().unregisterReceiver(userPresentReceiver);
                }
                if (headsetPlugReceiver != null) {
                    getThat().unregisterReceiver(headsetPlugReceiver);
                }
                if (connectivityReceiver != null) {
                    getThat().unregisterReceiver(connectivityReceiver);
                }
                if (finishReceiver != null) {
                    getThat().unregisterReceiver(finishReceiver);
                }
                if (shareReceiver != null) {
                    LocalBroadcastManager.getInstance(getThat()).unregisterReceiver(shareReceiver);
                }
            } catch (IllegalArgumentException ignored) {
            }
            receiversRegistered = false;
        }
    }

    /**
     * Stores the ids used by later opens and analytics, then routes live URLs to startLive and
     * others to openVodUrl. Both queue a load when the URL is non-empty.
     */
    public void openVideo(final String mUri, final String liveSourceId, String vodSourceId, final String batchId, final long id, final LiveShowUtils.ShowType showType) {
        this.batchId = batchId;
        this.liveSource = liveSourceId;
        this.vodSource = vodSourceId;
        this.sourceId = id;
        if (LiveShowUtils.ShowType.LIVE == showType) {
            startLive(mUri);
        } else {
            openVodUrl(mUri);
        }
    }

    public String getPageSource(){
        return pageSource;
    }

    /**
     * True only while the retry status is on screen. Buffering helpers then hide the loader
     * instead of covering the retry button.
     */
    protected boolean isRetryShowing() {
        return statusType == LiveShowUtils.StatusType.retry && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * GONE only hides the loading layout and keeps the recorded statusType. Any other state hides
     * the buffer loader, shows the layout, fills the text and buttons for the given type and
     * records that type. The loading type shows the buffer loader in loading mode instead of text.
     */
    protected void updateStatusView(int state, LiveShowUtils.StatusType statusType) {
        if (loadingLayout == null) {
            return;
        }
        if (View.GONE == state) {
            loadingLayout.setVisibility(state);
            return;
        } else {
            hideBuffering();
            loadingLayout.setVisibility(state);
            if (statusType != LiveShowUtils.StatusType.loading) {
                statusText.setVisibility(View.VISIBLE);
            }
            if (LiveShowUtils.StatusType.loading == statusType) {
                makeEvent("pajk_play_warn_buffer", "提示-缓冲");
                statusText.setVisibility(View.GONE);
                unshowLineText.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                showBufferingLoader();
            } else if (LiveShowUtils.StatusType.retry == statusType) {
                makeEvent("pajk_play_warn_buffer_fail", "提示-获取失败");
                statusText.setText(getResources().getString(R.string.mc_status_loading_fail));
                unshowLineText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
            } else if (LiveShowUtils.StatusType.pause == statusType) {
                statusText.setText(getResources().getString(R.string.mc_status_pause));
                unshowLineText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (LiveShowUtils.StatusType.preview == statusType) {
                statusText.setText(getResources().getString(R.string.mc_status_preview));
                unshowLineText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(String.format(getResources().getString(R.string.mc_status_preview_content), "12/25"));
            } else if (LiveShowUtils.StatusType.other == statusType) {
                statusText.setText(getResources().getString(R.string.mc_status_preview));
                unshowLineText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (LiveShowUtils.StatusType.ban == statusType) {
                statusText.setText(getResources().getString(R.string.mc_status_preview_ban));
                unshowLineText.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (LiveShowUtils.StatusType.stop == statusType) {
                if (LiveShowUtils.ShowType.LIVE == showType) {
                    statusText.setText(getResources().getString(R.string.mc_status_preview));
                } else {
                    statusText.setText(getResources().getString(R.string.mc_status_preview_replay_over));
                }
                unshowLineText.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
            } else if (LiveShowUtils.StatusType.disconnect == statusType) {
                statusText.setText(getResources().getString(R.string.mc_status_disconnect));
                unshowLineText.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);

            }
            this.statusType = statusType;
        }
    }

    /**
     * Skipped until the container has been measured (ratio 0) and while the video size is unknown.
     * A 1920x1080 video gives 1.78. Layout runs again only when that changes, unless forceLayout
     * is set.
     */
    protected void updateVideoAspect(final int videoWidth, final int videoHeight, final boolean forceLayout) {
        if (surfaceLayout == null || 0 == videoAspectRatio) {
            return;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        } else {
            final float videoAspectNew = ((float) videoWidth) / videoHeight;
            if (videoAspectNew != videoAspect || forceLayout) {
                videoAspect = videoAspectNew;
                updateSurfaceLayout();
            }
        }
    }

    /**
     * Pauses through the service and marks status 4. Nothing happens while the player is not
     * ready.
     */
    protected void pausePlayback() {
        if (isPlayerReady()) {
            playerService.pause(logTag);
            playerStatus = 4;
        }
    }

    protected void showFloatWindow(final boolean noSeek) {
        // Showable is set even when floatViewEnabled is false; only the hide call is gated.
        LSFloatVideoView.getInstance(this).setShowable(true);
        if (!floatViewEnabled) {
            return;
        }
        LSFloatVideoView.getInstance(this).hide(noSeek);
    }

    /**
     * Runs every player and load event on the handler's thread. The open step appears as case 0
     * and the others update overlays, status and buffering. After the switch, messages are also
     * forwarded to a showing floating window, except when case 0 returns early because the
     * activity is stopped.
     */
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0: // open the player
                if (stopped) {
                    return;
                }
                synchronized (surfaceLock) {
                    // Opening needs a surface, a bound service and a URL. A missing piece simply
                    // drops the request, and the surface or binding callback sends it again later.
                    if (surfaceReady && serviceBound && playerService != null) {
                        String msg2 = "mUri : " + videoUrl;
                        if (!TextUtils.isEmpty(videoUrl)) {
                            if (!openStarted.get()) {
                                openStarted.set(true);
                                openPlayerWithPosition(0);
                            } else if (playerListener != null) {
                                if (LiveShowUtils.ShowType.LIVE != showType) {
                                    if (savedPositionMs <= 0) {
                                        openPlayerWithPosition(0);
                                    } else {
                                        openPlayerWithPosition(savedPositionMs);
                                        savedPositionMs = 0L;
                                    }
                                } else {
                                    openPlayerWithPosition(0);
                                }
                            }
                            if (videoView != null) {
                                playerService.setDisplay(logTag, videoView.getHolder());
                            }
                        }
                    }
                }
                break;
            case 1: // open started
                // After restartPlayback the buffering overlay is shown. Otherwise the loading
                // status is shown.
                if (pendingLoading) {
                    showBufferingOrRetry();
                } else {
                    updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.loading);
                }
                pendingLoading = false;
                break;
            case 2: // open succeeded
                // Float playback becomes allowed and every loading overlay is hidden before the
                // video is sized and the player is started or kept paused.
                floatAllowed = true;
                buffering = false;
                hideBuffering();
                updateStatusView(View.GONE, LiveShowUtils.StatusType.loading);
                if (videoView != null) {
                    updateVideoView();
                }
                String statusMsg = "mCurrentStatus :" + playerStatus;
                startOrPausePlayerWhenOpenSuccess();
                break;
            case 3: // open failed
                floatAllowed = false;
                if (msg.obj != null) {
                    String couldNotOpen = "open error: " + (String) msg.obj;
                }
                // The two branches differ only for live: the -160415 failure shows nothing in
                // live, while other failures show retry. For VOD, both show retry, enter status 4,
                // sub-status 8, and persist and pause at the current position.
                if (msg.arg1 == -160415) {
                    if (LiveShowUtils.ShowType.LIVE != showType) {
                        subStatus = 8;
                        playerStatus = 4;
                        updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.retry);
                        savePlaybackPosition();
                    }

                } else {
                    updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.retry);
                    if (LiveShowUtils.ShowType.LIVE != showType){
                        subStatus = 8;
                        playerStatus = 4;
                        savePlaybackPosition();
                    }
                }
                break;
            case 5:
                resetPlayerVolume();
                break;
            case 11: // buffering started
                buffering = true;
                floatAllowed = true;
                // While a finger is on the video area the buffering overlay is not shown, so it
                // does not cover the gesture overlays.
                if (!gestureTouching) {
                    showBufferingOrRetry();
                }
                break;
            case 13: // buffering finished
                buffering = false;
                hideBuffering();
                break;
            case 14: // playback completed
                // Live completion is shown as buffering, since isReloadVideoAfterPlayComplete
                // makes the service reload live streams. VOD completion sets status 5 and shows
                // the stop view.
                if (LiveShowUtils.ShowType.LIVE == showType) {
                    buffering = true;
                    showBufferingOrRetry();
                } else {
                    floatAllowed = false;
                    playerStatus = 5;
                    updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.stop);
                }
                break;
            case 15: // load requested
                // Marks status 0 so that handleNetworkChanged re-sends the open if the network
                // changes before it succeeds.
                playerStatus = 0;
                floatAllowed = false;
                sendOpenMessage();
                break;
            case 16:
                updateStatusView(View.VISIBLE, LiveShowUtils.StatusType.pause);
                break;
            case 17:
                hideBuffering();
                break;
            case 4096: // re-layout the surface
                surfaceLayout.requestLayout();
                break;
            default:
                break;
        }
        // 如果有悬浮窗播放消息要转给悬浮窗
        if (LSFloatVideoView.isFloatViewShowing()) {
            LSFloatVideoView.getInstance(this).handlePlayerMessage(this,msg);
        }
    }

    @Override
    public boolean isConnectedNetWork() {
        return networkConnected;
    }

    /**
     * 检查网络类型WIFI/GPRS/none
     *
     * @param retry 为true时在移动网络下通知网络状态
     */
    protected void checkNetworkType(final boolean retry) {

        // A result of -1 changes neither networkConnected nor the views. The error view's button
        // re-runs the check without the mobile-network notice.
        networkType = getNetworkType();
        if (networkType == 0) {
            networkConnected = false;
            showErrorView(0, new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, LSBaseShowActivity.class);
                    checkNetworkType(false);
                }
            });
        } else if (networkType == 1) {
            networkConnected = true;
            hideNetErrorView();
            refreshPlayerUi();
        } else if (networkType == 2) {
            networkConnected = true;
            hideNetErrorView();
            refreshPlayerUi();
            if (retry) {
                VideoNetWorkHelper.getNetworkConnected(getThat().getApplicationContext(), PriceFormatter.toNetworkScene(showType));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        shareInProgress = false;
        reportEnterOrLeave(true);
        if (activityInitialized && serviceBound && isPlayerReady() && !playerService.isPlaying(logTag)
                && LiveShowUtils.ShowType.LIVE != showType) {
            restoreSavedPosition(getThat());
            resumeOnSurfaceReady();
        }
    }

    /**
     * Entering a live room uses the four-argument call with a target and returns. Leaving a live
     * room and entering or leaving VOD report through the three-argument call. Each event carries
     * the current time.
     */
    public void reportEnterOrLeave(boolean enter){
        Map<String,Object> params;
        params = new HashMap<>();
        String eventId;
        String eventLabel;
        if(showType== LiveShowUtils.ShowType.LIVE){
            if(enter){
                params.put("进入直播间时间",System.currentTimeMillis());
                makeEvent("pajk_live_arrive_room","进入直播",params,"live_broadcast.studio.0.0");
                return;
            }
            params.put("离开直播间时间",System.currentTimeMillis());
            eventId = "pajk_live_live_room";
            eventLabel = "离开直播";
        }else if(enter){
            params.put("进入时间",System.currentTimeMillis());
            eventId = "pajk_unicast_click";
            eventLabel = "进入点播";
        }else {
            params.put("退出时间",System.currentTimeMillis());
            eventId = "pajk_unicast_return";
            eventLabel = "退出点播";
        }
        makeEvent(eventId,eventLabel,params);
    }


    /**
     * When offline, the user is only told to connect. If the last status was disconnect or no URL
     * is known, the player is reset and the UI refreshed to fetch a new URL. Otherwise the same
     * URL and ids are opened again.
     */
    protected void retryPlayback() {
        if (!networkConnected) {
            ToastUtil.makeText(getThat(), getResources().getString(R.string.mc_connect_net_work_fail_when_disconnect), Toast.LENGTH_SHORT).show();
        } else {
            if (statusType == LiveShowUtils.StatusType.disconnect || TextUtils.isEmpty(videoUrl)) {
                resetPlayer();//重置
                refreshPlayerUi();
            } else {
                openVideo(videoUrl, liveSource, vodSource, batchId, sourceId, showType);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        CrashTrail.getInstance().onClickEventEnter(v, LSBaseShowActivity.class);
        if (v == retryButton) {
            retryPlayback();
        } else if (v == guideLayout) {
            if (guideLayout != null) {
                guideLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChanged(final float movedDis, final long totalDis) {
        positionSec = (int) (durationSec * totalDis / 1000);
        if (positionSec < 0) {
            positionSec = 0;
        }
        if (positionSec >= durationSec) {
            positionSec = durationSec;
        }

        if (movedDis > 0) {
            progressIcon.setImageResource(R.drawable.mc_player_forward);
        } else {
            progressIcon.setImageResource(R.drawable.mc_player_backward);
        }
        progressTimeText.setText(String.format(getString(R.string.ls_gesture_progress_content)
                , StringUtils.generateTime(positionSec), StringUtils.generateTime(durationSec)));
    }


    /**
     * Besides storing the type, the roomId string goes to the controller's person count and
     * videoId to its follow state. The follow state is then set again to attentionState, and that
     * last value wins.
     */
    protected void setShowInfo(final LiveShowUtils.ShowType showType, final String roomId, final String videoId, final String attentionState) {
        this.showType = showType;
        if (mediaController != null) {
            mediaController.setShowType(showType);
            final boolean orientation_landscape = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
            mediaController.setMCOrientation(orientation_landscape);
            mediaController.updateControlsForShowType();
            this.setControllerTitle(roomId);
            this.setChatTitle(videoId);
            mediaController.setFollowState(attentionState);
        }
    }

    @Override
    public void onShareBtnClick() {
        shareInProgress = true;
        makeEvent("pajk_play_click_share", "点击-分享按钮");
    }

    /**
     * Toggles orientation by requesting the opposite one. onConfigurationChanged then resizes and
     * re-stacks the views.
     */
    @Override
    public void onFullScreenBtnClick() {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            makeEvent("pajk_fulls_return_click", "返回按钮");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            makeEvent("pajk_play_full_screen", "全屏按钮");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Reports the back press by orientation, then leaves through onBackPressed, which calls
     * finish.
     */
    @Override
    public void onBackBtnClick() {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            makeEvent("pajk_fulls_return_click", "返回按钮");
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            makeEventWithTarget("pajk_play_click_return", "点击-返回/关闭", "live_broadcast.studio.return.0");
        }
        onBackPressed();
    }

    @Override
    public void gotoShowActivity() {

    }

    @Override
    public void onDoctorIntroduceClick() {

    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onAttentionListener(final boolean attention) {
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    @Override
    protected void initData() {

    }

    protected void initExtraViews() {

    }

    protected void refreshPlayerUi() {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Controller play: starts the service, marks status 2 and hides the loading overlay, but only
     * once the player is ready.
     */
    @Override
    public void start() {
        if (isPlayerReady()) {
            playerService.start(logTag);
            playerStatus = 2;
            updateStatusView(View.GONE, LiveShowUtils.StatusType.loading);
        }
    }

    /**
     * Controller pause: same effect as pausePlayback, leaving status 4.
     */
    @Override
    public void pause() {
        if (isPlayerReady()) {
            playerService.pause(logTag);
            playerStatus = 4;
        }
    }

    @Override
    public long getDuration() {
        if (isPlayerReady()) {
            return playerService.getDuration(logTag);
        }
        return 0;
    }

    @Override
    public void seekTo(final long msec) {
        if (isPlayerReady()) {
            playerService.seekTo(logTag, msec);
        }
    }

    @Override
    public long getVideoId() {
        return videoId;
    }

    /**
     * Reattaches the service to the given holder and starts it when it is not already playing,
     * putting the service in state 2. Nothing runs until the player is initialised.
     */
    @Override
    public void startPlayerOnSurfaceCreated(SurfaceHolder holder) {
        final String msg = "[startPlayerOnSurfaceCreated]" + "showType:" + showType + ";"
                + "roomid:" + roomId + ";" + "videoId:" + videoId + ";" + "url:" + (TextUtils.isEmpty(videoUrl) ? " " : videoUrl);
        if (playerService != null && playerService.isInitialized(logTag) && !TextUtils.isEmpty(logTag)) {
            playerService.setDisplay(logTag, holder);
            if (!playerService.isPlaying(logTag)) {
                playerService.start(logTag);
                playerService.setState(logTag, 2);
            }
        }
    }

    /**
     * Mirror of the callback above: a playing service is paused and put in state 3, then the
     * surface is released.
     */
    @Override
    public void pausePlayerOnSurfaceDestroyed(SurfaceHolder holder) {
        final String msg = "[startPlayerOnSurfaceCreated]" + "showType:" + showType + ";"
                + "roomid:" + roomId + ";" + "videoId:" + videoId + ";" + "url:" + (TextUtils.isEmpty(videoUrl) ? " " : videoUrl);
        if (playerService != null && playerService.isInitialized(logTag) && !TextUtils.isEmpty(logTag)) {
            if (playerService.isPlaying(logTag)) {
                playerService.pause(logTag);
                playerService.setState(logTag, 3);
            }
            playerService.releaseSurface(logTag);
        }
    }

    @Override
    public void stopPlayerAfterHide() {
        final String msg = "[stopPlayerAfterHide]" + "showType:" + showType + ";"
                + "roomid:" + roomId + ";" + "videoId:" + videoId + ";" + "url:" + (TextUtils.isEmpty(videoUrl) ? " " : videoUrl);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getThat().sendBroadcast(new Intent("com.pingan.papd.liveshow.action_finish_player_activity"));
        setContentLayout();
        bufferingWidth = (int) (ScreenUtil.getScreenWidth(getThat()) * 0.4);
        bufferingHeight = ScreenUtil.getScreenWidth(getThat()) / 3;
        init();
        bindPlayerService();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        // Only the surface is released here. Playback state and the binding stay for onStart and
        // the surface callbacks.
        super.onStop();
        stopped = true;
        if (serviceBound && serviceConnection != null) {
            if (playerService != null) {
                playerService.releaseSurface(logTag);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        reportEnterOrLeave(false);
        if (!activityInitialized) {
            return;
        }
        if (isPlayerReady()
                && playerService.isPlaying(logTag)
                && LiveShowUtils.ShowType.LIVE != showType) {
            pausePlayback();
            savedPositionMs = playerService.getCurrentPosition(logTag);
            if (savedPositionMs > 0) {
                savePositionToPrefs(getThat(), savedPositionMs);
            }
            playerStatus = 2;
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered, the player is released, the service is unbound and the views
        // and surface are dropped. The stored position is overwritten with 0 so the next show
        // starts from the beginning.
        super.onDestroy();
        toggleReceivers();
        releasePlayerService();
        if (serviceBound && serviceConnection != null) {
            if (serviceConnection != null) {
                try {
                    getThat().unbindService(this.serviceConnection);
                } catch (final IllegalArgumentException ex) {
                    final String msg = "IllegalArgumentException :" + ex.toString();
                }
            }
            serviceBound = false;
        }
        if (surfaceContainer != null) {
            surfaceContainer.removeAllViews();
        }
        if (videoView != null) {
            videoView.getHolder().getSurface().release();
            videoView = null;
        }
        savePositionToPrefs(getThat(), 0);
    }

    /**
     * Inflates the standalone buffering view that layoutSurfaceViews places in the root layout,
     * and keeps its inner layout for show and hide.
     */
    private void initBufferingLayout() {
        if (bufferingView != null) {
            bufferingView = null;
        }
        bufferingView = layoutInflater.inflate(R.layout.ls_buffering_layout, null, true);
        if (bufferingLayout != null) {
            bufferingLayout = null;
        }
        bufferingLayout = (RelativeLayout) bufferingView.findViewById(R.id.ls_progress_buffering_layout);
    }

    public void showBufferingLayout(){
        if (bufferingLayout != null) {
            bufferingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBufferingLayout(){
        if (bufferingLayout != null) {
            bufferingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void makeEvent(String eventId, String eventLable) {
        makeEvent(eventId, eventLable, null, null);
    }

    @Override
    public void makeEvent(String eventId, String eventLable, Map<String, Object> map) {
        makeEvent(eventId, eventLable, map, null);
    }

    public void makeEventWithTarget(String eventId, String eventLable, String target) {
        makeEvent(eventId, eventLable, null, target);
    }

    @Override
    public void makeEvent(String eventId, String eventLable, Map<String, Object> map, String target) {
        final Map<String, Object> hashMap = new HashMap<>();
        if (showType == LiveShowUtils.ShowType.LIVE) {
            hashMap.put("para", "life");
            hashMap.put("roomid", roomId);
            hashMap.put("batchid", batchId);
        } else {
            hashMap.put("para", "replace");
            hashMap.put("videoid", videoId);
        }
        hashMap.put("zb_platform", pcMode ? "pc" : "phone");
        hashMap.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(pageSource)) {
            hashMap.put("page_source", pageSource);
        }
        if (map != null) {
            for (final String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        EventReporter.report(getThat(), eventId, hashMap, target);
    }

    @Override
    public void track(final Map<String, Object> objParamsMap, final String eventId) {
    }

    /**
     * Hands the service's video size and aspect to the view, re-measures the container, and forces
     * an aspect relayout when the container size changed. Callers must ensure playerService is
     * non-null.
     */
    protected void updateVideoView() {
        videoView.setFixedSize(1, 0.0f, playerService.getVideoWidth(logTag), playerService.getVideoHeight(logTag),playerService.getVideoAspectRatio(logTag));
        final boolean layoutChanged = updateSurfaceSize();
        updateVideoAspect(playerService.getVideoWidth(logTag), playerService.getVideoHeight(logTag), layoutChanged);
    }

    /**
     * Same flow as openVodUrl: a non-empty URL is stored and a load queued, and an empty one
     * becomes an open-failure message.
     */
    protected void startLive(final String targetUrl) {
        String msg = "---onLiveStart---" + "url:" + targetUrl;
        if (!TextUtils.isEmpty(targetUrl)) {
            videoUrl = targetUrl;
            sendLoadMessage();
        } else {
            handler.sendEmptyMessage(3);
        }
    }


    /**
     * Drag seeking is applied only for single-finger moves.
     */
    private void seekOnDrag(final MotionEvent event, final float distanceX) {
        if (event.getPointerCount() == 1) {
            applyGestureSeek(distanceX, 0);
        }
    }

    /**
     * Caches the container size and reports whether it changed. The ratio is updated only when
     * both sides are non-zero, so videoAspectRatio stays 0 until the first real measure.
     */
    protected boolean updateSurfaceSize() {
        boolean changed = false;
        if (surfaceWidth != surfaceContainer.getWidth()) {
            changed = true;
            surfaceWidth = surfaceContainer.getWidth();
        }
        if (surfaceHeight != surfaceContainer.getHeight()) {
            changed = true;
            surfaceHeight = surfaceContainer.getHeight();
        }
        if (surfaceHeight != 0 && surfaceWidth != 0)
            videoAspectRatio = (float) surfaceWidth / surfaceHeight;
        return changed;
    }

    /**
     * Shows the loader in buffering mode, or hides it when the retry status is on screen.
     */
    private void showBufferingOrRetry() {
        if (isRetryShowing()) {
            hideBuffering();
        } else {
            bufferLoadingView.showBuffering();
            bufferLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as showBufferingOrRetry, but in loading mode. updateStatusView uses it for the
     * loading type.
     */
    private void showBufferingLoader() {
        if (isRetryShowing()) {
            hideBuffering();
        } else {
            bufferLoadingView.showLoading();
            bufferLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full screen width in both orientations. Portrait uses a 16:9 height, for example 1080 * 9 /
     * 16 = 607 with integer division, and landscape uses the full screen height.
     */
    protected void adjustContainerSize(final boolean landscape) {
        ViewGroup.LayoutParams lp = surfaceContainer.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(getThat());
        if (!landscape) {
            lp.height = ScreenUtil.getScreenWidth(getThat()) * 9 / 16;
        } else {
            lp.height = ScreenUtil.getScreenHeight(getThat());
        }
        surfaceContainer.setLayoutParams(lp);
    }

    /**
     * Compares the new network type with the stored one, then updates the stored type before
     * acting, so the change flag reflects only the last broadcast.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            if (skipNextConnectivity) {
                skipNextConnectivity = false;
                return;
            }
            final int newNetWorkType = getNetworkType();
            final boolean networkTypeChanged = networkType != newNetWorkType;
            networkType = newNetWorkType;
            switch (newNetWorkType) {
                // Going offline only marks the network as lost and shows a toast, which for VOD
                // depends on showNetworkToast. Playback state is left for the reconnect path.
                case 0:
                    //提示已无网络
                    networkUnavailableHandled = false;
                    networkConnected = false;
                    if (LiveShowUtils.ShowType.LIVE == showType) {
                        ToastUtil.makeText(context, getResources().getString(R.string.mc_live_connect_net_work_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        if (showNetworkToast) {
                            ToastUtil.makeText(context, getResources().getString(R.string.mc_connect_net_work_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    networkConnected = true;
                    networkUnavailableHandled = false;
                    final String msg = "~~~net work connected~~~" + "mCurrentStatus :" + playerStatus;
                    handleNetworkChanged(networkTypeChanged);

                    break;
                case 2:
                    // Mobile data is handled once until a no-network or Wi-Fi broadcast clears the
                    // flag. The network helper is called only when a load has been requested
                    // (status other than -1).
                    if (!networkUnavailableHandled) {
                        networkUnavailableHandled = true;
                        networkConnected = true;
                        if (-1 != playerStatus) {
                            VideoNetWorkHelper.getNetworkConnected(getThat().getApplicationContext(), PriceFormatter.toNetworkScene(showType));
                        }

                        handleNetworkChanged(networkTypeChanged);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resumes after unlock, but only while this activity is on top, using the same checks as
     * resumePlayerIfReady.
     */
    private class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!isRootActivity()) {
                return;
            }
            resumePlayerIfReady();
        }
    }

    /**
     * In this broadcast, state 0 means unplugged and 1 plugged. Unplugging remembers whether
     * playback was running and pauses VOD. Plugging back in resumes VOD only if it had been
     * playing.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null || !intent.hasExtra("state")) {
                return;
            }
            final int state = intent.getIntExtra("state", -1);
            if (state == 0) {
                wasPlayingBeforeUnplug = isPlaying();
                if (LiveShowUtils.ShowType.LIVE != showType) {
                    pausePlayback();
                }
            } else if (state == 1 && LiveShowUtils.ShowType.LIVE != showType && wasPlayingBeforeUnplug) {
                resumePlayerIfReady();
            }
        }
    }

    /**
     * A success code calls onShareSuccess, which subclasses may override. Failure and cancel clear
     * shareInProgress, and any other code changes nothing.
     */
    private class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (ShareResultConstants.ACTION_SHARE_RESULT.endsWith(action)) {
                final int code = intent.getIntExtra(ShareResultConstants.EXTRA_RESULT_CODE, -1);
                intent.getStringExtra(ShareResultConstants.EXTRA_RESULT_MESSAGE);
                if (code == ShareConstants.SNS_RESULT_SUCCESS) {
                    onShareSuccess();
                } else if (code == ShareConstants.SNS_RESULT_FAILED) {
                    shareInProgress = false;
                } else if (code == ShareConstants.SNS_RESULT_CANCEL) {
                    shareInProgress = false;
                }
            }
        }
    }

    /**
     * screenOn starts true and is read by resumePlayerIfReady. Turning the screen on also
     * re-stacks the container views once both the container and the surface exist.
     */
    private class ScreenStateReceiver extends BroadcastReceiver {

        private boolean screenOn = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                screenOn = false;
            } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                screenOn = true;
                if (surfaceContainer == null || surfaceLayout == null) {
                    return;
                }
                layoutSurfaceViews();
            }
        }
    }

    /**
     * Sent by a newly created show activity. finishRequested is set to false before finish, so the
     * exit helper sees this as a forced close.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            finishRequested = false;
            finish();
            final String msg = logTag + " finished. " + "anytime has one show activity";
        }
    }

}
