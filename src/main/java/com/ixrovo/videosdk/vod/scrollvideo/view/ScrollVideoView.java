/*
 * Embeds a video player in a scrolling item by driving a bound PlayerService through a per-view
 * tag, and draws cover, loading, retry, gesture and controller overlays over it. Playback opens in
 * steps on the handler: openVideo stores the URI and posts message 15, which sets playStatus to 0
 * and posts message 0. Message 0 opens the player only once the surface exists and the service is
 * bound. Service callbacks, the controller and two broadcast receivers feed back into
 * handleMessage, which updates playStatus, the overlays and the listener. The constructor binds
 * the service and registers receivers, so release must be called to undo them.
 */
package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.mediaplayer.LSMediaPlayer;
import com.ixrovo.video.mediaplayer.LocalBinder;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.videosdk.utils.PlayHistoryStore;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.vod.view.MediaPlayerController;
import com.ixrovo.videosdk.vod.view.ScrollBufferLoadingView;
import com.ixrovo.videosdk.vod.view.VideoPlayerListener;
import com.ixrovo.videosdk.vod.view.VideoView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;


import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.PrivateData;
import com.pingan.doctor.R;

/**
 * The view is its own controller callback target: initMediaController registers this instance for
 * every MediaPlayerController listener and as its MediaControl, so controller buttons come back to
 * the overrides below.
 */
@Instrumented
public class ScrollVideoView extends FrameLayout implements NoLeakHandler.HandlerCallback, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, MediaPlayerController.BackListener, MediaPlayerController.ShareListener,
        MediaPlayerController.FullScreenListener, MediaPlayerController.AttentionListener,
        MediaPlayerController.RequestWatchCountListener, MediaPlayerController.OnProgressChangedListener,
        MediaPlayerController.OnShowControlsListener, MediaPlayerController.MediaControl, LiveShowUtils.EventListener {
    /**
     * Both filters are static and shared by every instance; registerReceivers passes them to
     * Context.registerReceiver together with a per-view receiver.
     */
    private static final IntentFilter headsetFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
    private static final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Read by isConnectedNetWork and onRetryClick; set by updateNetworkState and
     * ConnectivityReceiver. A network type of -1 leaves it unchanged.
     */
    protected boolean networkConnected;
    /**
     * Every PlayerService call passes this key, so the service can tell this view's player apart
     * from others; it is built from the simple class name and this object's hashCode.
     */
    private final String playerTag = ScrollVideoView.class.getSimpleName() + hashCode();
    /**
     * Set in onServiceConnected and cleared on disconnect or unbind; message 0 and
     * onSurfaceCreated both check it before opening.
     */
    private boolean serviceBound = false;
    private Context context;
    private long videoId;
    private String videoUrl;
    private String liveUrl;
    private String vodUrl;
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Set when the surface is created. onServiceConnected and message 0 both wait for it, so the
     * player opens on whichever of surface creation and service binding comes last.
     */
    private boolean surfaceReady = false;
    /* status */
    private int playStatus = -2;
    private long bizType;
    private VideoPlayerListener playerListener;
    private int gestureSeekPosition;
    private int totalDuration;
    private int touchStartPosition;
    private int networkType;
    private float videoAspect;
    private float viewAspect;
    private String sourceTag;
    private String posterUrl;
    private String playUri;
    /**
     * Holds 7 by default. Open errors and network loss before the first frame set it to 8 for VOD;
     * handleNetworkChange then reloads from the stored position and puts it back to 7, and
     * resumeIfNeeded skips reopening while it is 8 with playStatus 4.
     */
    private int targetStatus = 7;
    /**
     * Position handed to openPlayer by message 0, which zeroes it afterwards. savePosition also
     * zeroes it after persisting, so callers that still need the value assign it again after the
     * call.
     */
    private long savedPosition;
    private boolean videoStarted;
    /**
     * Seek requested through setVideoInfo or setSeekPos. Message 0 uses it only on the first open
     * after a reset, and a positive value overrides any position loaded from the store.
     */
    private long pendingSeekPos;
    /**
     * Set on the first mobile-network broadcast so later mobile broadcasts are ignored; a Wi-Fi or
     * no-network broadcast clears it.
     */
    private boolean reconnectingFlag = false;
    private ConnectivityReceiver connectivityReceiver;
    private ConnectivityManager connectivityManager;
    private boolean opened = false;
    private boolean released = false;
    private boolean paused = false;
    /**
     * False after a reset; message 0 flips it on the first open, which is the only open that
     * consumes pendingSeekPos.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Held by message 0 while it checks readiness and opens the player.
     */
    private final Object syncLock = new Object();
    private float playbackSpeed = 1.0F;
    /**
     * True between buffer start and buffer complete or open success; resumePlayback does nothing
     * while it is set.
     */
    private boolean buffering = false;
    /**
     * True from onDown until ACTION_UP in handleTouch; while set, a buffer start does not show the
     * buffering overlay over the gesture overlays.
     */
    private boolean gesturing = false;
    /**
     * True from scheduleOpen until message 0 runs; onActivityPause treats a pending open as
     * playback to restore on resume.
     */
    private boolean initMessagePending;
    /**
     * The first CONNECTIVITY_ACTION delivery after registering is skipped, because that broadcast
     * is sticky and arrives at once with the current state rather than a change.
     */
    private boolean skipFirstNetEvent = true;
    /**
     * When false, VOD playback shows no toast on network loss; live playback shows its own toast
     * regardless.
     */
    private boolean showNetErrorToast = true;

    private String pageSource;
    private float gestureDeltaX;
    private boolean hideShareButton = false;
    /**
     * 0 means no gesture, 1 seek, 2 volume and 3 brightness. onScroll sets it and ACTION_UP in
     * handleTouch resets it to 0.
     */
    private int gestureMode = 0;
    /**
     * Set in onDown and cleared at the end of each onScroll, so the gesture mode is chosen only
     * from the first scroll event of a touch.
     */
    private boolean gestureStarted = false;
    /**
     * Follows orientation in onConfigurationChanged and is toggled by the full-screen button;
     * volume and brightness gestures work only while it is set.
     */
    private boolean fullScreen = false;
    private boolean muted = false;
    /**
     * Set by onActivityPause when playback or an open was under way, and consumed once by
     * onActivityResume.
     */
    private boolean shouldPlayOnResume = false;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 means no brightness gesture yet; the first one starts from 0.5 and later ones continue
     * from the last value.
     */
    private float brightness = -1.0F;
    /**
     * Captured on headset unplug so a replug resumes only a video that was playing.
     */
    private boolean wasPlayingBeforeUnplug = false;
    /**
     * Chosen by the host; message 1 shows or hides the controller from it each time an open
     * starts.
     */
    private boolean showControls = true;
    private boolean showLoadingImage = true;
    private boolean gestureProgressEnabled = true;
    /**
     * Set by restartPlayback so the next open-start message shows only the buffering spinner
     * instead of the full loading layout; message 1 clears it.
     */
    private boolean reloadPending = false;
    /**
     * Set at the end of initView; isPlayerReady is false until then.
     */
    private boolean initialized = false;
    private View rootView;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int maxVolume;
    private LiveShowUtils.ShowType showType;
    private LiveShowUtils.StatusType statusType;
    public VideoView videoView;
    private MediaPlayerController mediaController;
    private PlayerService playerService;
    private ServiceConnection serviceConnection;
    private ScrollBufferLoadingView bufferingLayout;
    private FrameLayout thumbnailBg;
    private ImageView circlePlayImage;
    private ImageView thumbnailImage;
    private LinearLayout guideLayout;
    private TextView statusTitle;
    private Button retryButton;
    private TextView statusContent;
    private TextView dividerText;

    /**
     * Attached to videoView in initVideoView; ties the player's display and open timing to the
     * surface lifecycle.
     */
    protected VideoView.SurfaceChangeListener surfaceCallback = new VideoView.SurfaceChangeListener() {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A surface size change can change the view aspect, so the video layout is recomputed.
            if (playerService != null && videoView != null) {
                updateVideoLayout();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            // If the service is already bound, opening is scheduled here; otherwise
            // onServiceConnected does it when the binding arrives.
            surfaceReady = true;
            if (serviceBound) {
                resumeIfNeeded();
            }
            if (playerService != null) {
                // The player needs the new holder after each surface creation, including after a
                // destroy that released the old surface.
                playerService.setDisplay(playerTag, holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Only an initialized player has state worth saving; a player that is not playing just
            // loses its surface.
            if (playerService != null && playerService.isInitialized(playerTag)) {
                if (playerService.isPlaying(playerTag)) {
                    playerService.pause(playerTag);
                    // For VOD the position is persisted and kept in memory. savePosition zeroes
                    // savedPosition, so the assignment after it restores the value; position 42000
                    // ends up both stored and in savedPosition.
                    if (LiveShowUtils.ShowType.LIVE != showType) {
                        long position = playerService.getCurrentPosition(playerTag);
                        if (position > 0) {
                            savePosition(context, position);
                        }
                        savedPosition = position;
                        // Marking the status as 2 means resumeIfNeeded, which skips 5 and
                        // 4-with-8, reopens the video when the surface comes back.
                        playStatus = 2;
                    }
                    playerService.setState(playerTag, 3);
                }
                playerService.releaseSurface(playerTag);
            }
        }
    };

    /**
     * Restarts a stalled player after buffering or a headset replug. It does nothing unless the
     * player is initialized, not buffering and not already playing. While the activity is paused
     * only live playback starts; VOD keeps its pause but the status still becomes 2 and the
     * loading layout is hidden.
     */
    private void resumePlayback(boolean notifyStart) {
        if (!this.isPlayerReady() || this.buffering) {
            return;
        }
        if (!this.playerService.isPlaying(this.playerTag)) {
            if (!paused || showType == LiveShowUtils.ShowType.LIVE) {
                this.playerService.start(this.playerTag);
                // The position right after start goes to onPlayPosition, which is empty in this
                // class.
                long position = this.playerService.getCurrentPosition(this.playerTag);
                this.onPlayPosition(position);
                if (notifyStart && this.playerListener != null) {
                    this.playerListener.onVideoStart();
                }
            }
            this.playStatus = 2;
            // The first argument is a View visibility value; 4 equals View.INVISIBLE, so setStatus
            // only hides the loading layout here.
            setStatus(4, LiveShowUtils.StatusType.loading);
        }
    }

    /**
     * Replaces savedPosition with the persisted last position; message 0 later passes it to
     * openPlayer.
     */
    private void loadResumePosition(Context context) {
        this.savedPosition = PlayHistoryStore.getLastPosition(context);
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound; that is
     * caught so release can continue. Clearing both fields lets initServiceConnection build and
     * bind a new connection.
     */
    private void unbindPlayerService() {
        if (this.serviceBound && this.serviceConnection != null) {
            if (serviceConnection != null) {
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    String tag = "IllegalArgumentException :" + e.toString();
                }
            }
            this.serviceConnection = null;
            this.serviceBound = false;
        }
    }

    /**
     * Each receiver is unregistered in its own try block so a failure on the headset receiver does
     * not skip the connectivity receiver.
     */
    private void unregisterReceivers() {
        String tag = "uninstallManagerReceivers: " + toString();
        try {
            if (null != this.headsetReceiver) {
                context.unregisterReceiver(headsetReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
        try {
            if (null != this.connectivityReceiver) {
                context.unregisterReceiver(connectivityReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Pushes the fullScreen flag to the controller size, portrait mode, share button and
     * full-screen icon; called after the flag is toggled.
     */
    private void applyFullScreenState() {
        this.setMediaControllerSize(this.fullScreen);
        mediaController.setPortraitMode(this.fullScreen);
        this.setFullScreenShareBtnDisplay(this.fullScreen);
        this.setControllerFullScreen(this.fullScreen);
    }

    /**
     * Builds a size hint from the screen width and a 16:9 height, e.g. width 1080 gives 1080 * 9 /
     * 16 = 607 by integer division and the hint "1080x607"; a zero width or height gives no hint.
     */
    private void loadCover() {
        String screenWH;
        int width = ScreenUtil.getScreenWidth(context);
        int height = width * 9 / 16;
        if (0 != width && 0 != height) {
            screenWH = width + "x" + height;
        } else {
            screenWH = "";
        }
        // The loading background gets the poster only when showLoadingImage is set; otherwise it
        // keeps the fixed background drawable. The thumbnail always gets the poster.
        if (this.showLoadingImage) {
            ServiceManager.get().getImageService().displayImage(context, loadingBgImage, posterUrl, screenWH,
                    R.drawable.mp_bg);
        } else {
            this.loadingBgImage.setBackgroundResource(R.drawable.mp_bg);
        }
        ServiceManager.get().getImageService().displayImage(context, thumbnailImage, posterUrl, screenWH,
                R.drawable.mp_bg);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included; a touch
     * exactly on the right or bottom edge counts as inside.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        int left = pos[0];
        int top = pos[1];
        return !((ev.getRawX() < left) || (ev.getRawX() > left + view.getWidth()) || (ev.getRawY() < top) || (ev
                .getRawY() > top + view.getHeight()));
    }

    /**
     * Forwards the horizontal drag to the controller, which computes the seek; seekByGesture
     * passes 0 while the finger moves and handleTouch passes 1 on release.
     */
    private void seekBy(float gestureDeltaX, int seekBy) {
        if (null != mediaController) {
            mediaController.setProgressChanged(gestureDeltaX, seekBy);
        }
    }

    private void initBufferingView() {
        this.bufferingLayout = (ScrollBufferLoadingView) rootView.findViewById(R.id.progress_buffering_layout);
    }

    /*
     * init gesture views
     */
    private void initGestureViews() {
        // These lookups use findViewById on this view, which searches the inflated tree since
        // rootView is inflated into this view.
        gestureVolumeLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gestureBrightLayout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        gestureProgressLayout = (RelativeLayout)findViewById(R.id.gesture_progress_layout);

        progressTimeText = (TextView) findViewById(R.id.geture_tv_progress_time);
        volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        brightPercentText = (TextView) findViewById(R.id.geture_tv_bright_percentage);

        progressImage = (ImageView) findViewById(R.id.gesture_iv_progress);
        volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        brightIcon = (ImageView) findViewById(R.id.gesture_iv_player_bright);
    }

    /**
     * The player type and URL follow showType: live uses liveUrl and VOD uses vodUrl, along with
     * playUri, seekPos, the playback speed and vPlayerListener. The LSMediaPlayer listener is
     * attached right after, since it is keyed by the same tag that initialize creates.
     */
    private void openPlayer(long seekPos) {
        String extra_type = (showType == LiveShowUtils.ShowType.LIVE) ? "live" : "vod";
        String highLightTime = "0";
        playerService.initialize(this.playerTag, extra_type, pageSource, sourceTag, String.valueOf(videoId),
                (showType == LiveShowUtils.ShowType.LIVE) ? liveUrl : vodUrl, highLightTime, this.playUri,
                bizType, seekPos, this.playbackSpeed, vPlayerListener);
        playerService.setLsMediaPlayerListener(this.playerTag, mediaPlayerListener);
    }

    /**
     * The connection is created once. Binding is asynchronous, so onServiceConnected handles the
     * case where the surface already exists, and onSurfaceCreated handles the opposite order.
     */
    private void initServiceConnection() {
        if (null == serviceConnection) {
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    playerService = ((LocalBinder) service).getService();
                    serviceBound = true;
                    if (surfaceReady) {
                        // Loads the persisted position and marks an open as under way before
                        // scheduling message 0, which passes savedPosition to openPlayer.
                        loadResumePosition(context);
                        playStatus = 0;
                        scheduleInit();
                        if (null != playerService && videoView != null) {
                            playerService.setDisplay(playerTag, videoView.getHolder());
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // On disconnect the player's surface is released and the service reference
                    // dropped, so isPlayerReady becomes false and calls through playerService
                    // stop.
                    if (playerService != null) {
                        playerService.releaseSurface(playerTag);
                    }
                    playerService = null;
                    serviceBound = false;
                }
            };
            // bind service
            bindPlayerService();
        }
    }

    /**
     * If a VideoView was already held, its surface is released before the view from the layout is
     * looked up again and given the surface callback.
     */
    private void initVideoView() {
        if (null != videoView) {
            if (null != videoView.getHolder() && null != videoView.getHolder().getSurface()) {
                videoView.getHolder().getSurface().release();
            }
            videoView = null;
        }
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        videoView.setSurfaceChangeListener(surfaceCallback, false);
    }

    /**
     * Builds the view tree, the handler and all helpers, then binds the service and registers
     * receivers. The handler is created before anything that can post to it, loading views exist
     * before setStatus can touch them, and initialized is set last so isPlayerReady stays false
     * during setup.
     */
    private void initView() {
        this.context = getContext();
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.ls_scroll_video_view, ScrollVideoView.this, true);
        handler = new NoLeakHandler(this);
        LayoutInflater.from(context);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        this.thumbnailBg = (FrameLayout) rootView.findViewById(R.id.thumbnail_bg_id);
        this.thumbnailImage = (ImageView) rootView.findViewById(R.id.thumbnail_image_id);
        this.circlePlayImage = (ImageView) rootView.findViewById(R.id.circle_play_iv);
        this.circlePlayImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ScrollVideoView.class);
                openVideo();
            }
        });
        // Long press stays enabled although onLongPress does nothing, so long presses reach the
        // listener without side effects.
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.gestureDetector.setIsLongpressEnabled(true);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The stream maximum and current volume feed the volume gesture and the sound state in
        // tracking events.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        context.sendBroadcast(new Intent("com.pingan.papd.liveshow.action_finish_player_activity"));
        ScreenUtil.getScreenWidth(context);
        int mBrightGap = ScreenUtil.getScreenWidth(context) / 3;
        initBufferingView();
        initLoadingViews();
        initVideoView();
        this.initServiceConnection();
        this.initMediaController();
        this.initGuideLayout();
        this.initGestureViews();
        this.resetVideoAspect();
        this.registerReceivers();
        initialized = true;
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        System.out.println("d.density:" + d.density);
        System.out.println("densityDpi:" + d.densityDpi);
        System.out.println("heightPixels:" + d.heightPixels);
        System.out.println("scaledDensity:" + d.scaledDensity);
        System.out.println("widthPixels:" + d.widthPixels);
        System.out.println("xdpi:" + d.xdpi);
        System.out.println("ydpi:" + d.ydpi);
    }

    /**
     * Run for message 5: sets both channels to full volume and relayouts the video; it does
     * nothing before the player is ready.
     */
    private void restoreVolume() {
        if (!isPlayerReady()) {
            return;
        }
        this.playerService.setVolume(this.playerTag, 1, 1);
        if (null != videoView && isPlayerReady()) {
            updateVideoLayout();
        }
    }

    /**
     * Each receiver is registered only when its field is null, so repeated calls do not register a
     * receiver twice; registration failures are caught and ignored.
     */
    private void registerReceivers() {
        String tag = "manageReceivers: " + toString();
        if (null == this.headsetReceiver) {
            headsetReceiver = new HeadsetPlugReceiver();
            try {
                context.registerReceiver(headsetReceiver, headsetFilter);
            } catch (Exception e) {
                tag = "Exception: " + e.toString();
            }

        }
        if (null == this.connectivityReceiver) {
            connectivityReceiver = new ConnectivityReceiver();
            try {
                context.registerReceiver(connectivityReceiver, connectivityFilter);
            } catch (Exception e) {
                tag = "Exception: " + e.toString();
            }

        }
    }

    /**
     * Multi-finger moves do not seek.
     */
    private void seekByGesture(MotionEvent e2, float gestureDeltaX) {
        if (e2.getPointerCount() == 1) {
            seekBy(gestureDeltaX, 0);
        }
    }

    /**
     * Reacts to a regained network according to playStatus. An open under way (0) is rescheduled.
     * Playing (2) or paused (4) restarts from the current position when the network type changed,
     * and live is stopped when it did not. A paused VOD that failed earlier (4 with target 8)
     * reloads from the stored position and returns the target to 7. Status -1, and any value not
     * listed, does nothing.
     */
    private void handleNetworkChange(boolean networkTypeChanged) {
        if (playStatus != -1) {
            if (playStatus == 0) {
                scheduleInit();
                return;
            }
            if (playStatus == 2) {
                if (networkTypeChanged) {
                    restartPlayback();
                } else if (LiveShowUtils.ShowType.LIVE == showType) {
                    stopPlayback();
                }
                return;
            }
            if (playStatus == 4) {
                if (networkTypeChanged) {
                    restartPlayback();
                } else if (LiveShowUtils.ShowType.LIVE == showType) {
                    stopPlayback();
                } else {
                    if (8 == targetStatus) {
                        playStatus = 2;
                        targetStatus = 7;
                        loadResumePosition(context);
                        scheduleInit();
                    }
                }
            }
        }
    }

    /**
     * A non-empty URL is stored and an open is scheduled. An empty one sends message 3 with arg1
     * 0, which takes the generic retry path.
     */
    private void setPlayUri(String playurl) {
        String tag = "------onPlayUrl------playurl:" + playurl;
        if (!TextUtils.isEmpty(playurl)) {
            this.playUri = playurl;
            scheduleOpen();
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Fits the video inside the view with centered bars. With view 1080x720 (aspect 1.5) and 16:9
     * video (about 1.78), the video is wider, so it gets full width and height 1080 / 1.78, about
     * 607. With a wider view, e.g. 1080x540 (aspect 2), it gets full height and width 540 * 1.78,
     * about 960.
     */
    private void applyVideoLayout() {
        if (this.videoAspect == this.viewAspect) {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-1, -1);
            params1.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params1);
        } else if (this.videoAspect > this.viewAspect) {
            float mulriple = (float) viewWidth / this.videoAspect;
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, (int) (mulriple));
            params2.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params2);
        } else if (this.videoAspect < this.viewAspect) {
            float mulriple = (float) viewHeight * this.videoAspect;
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) mulriple, -1);
            params2.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params2);
        }
        // New layout params are applied through a posted requestLayout on message 4096, not within
        // the current pass.
        handler.sendEmptyMessage(4096);
    }

    private void releasePlayer() {
        if (playerService != null) {
            playerService.release(playerTag);
        }
    }

    /**
     * Reopens at the current position, or at 0 without a service. resetPlayerState clears the
     * prepared flag, so the next message 0 opens afresh while keeping playUri. reloadPending makes
     * the open-start message show only the spinner.
     */
    private void restartPlayback() {
        long pos;
        if (null != playerService) {
            pos = playerService.getCurrentPosition(this.playerTag);
        } else {
            pos = 0;
        }
        this.savedPosition = pos;
        this.resetPlayerState();
        this.targetStatus = 7;
        this.scheduleOpen();
        this.reloadPending = true;
    }

    /**
     * Stores the current position, with negative values clamped to 0, then pauses without
     * notifying the listener. savePosition zeroes savedPosition afterwards, so the value comes
     * back only through loadResumePosition, as handleNetworkChange does.
     */
    private void savePlaybackPosition() {
        if (null != playerService) {
            this.savedPosition = playerService.getCurrentPosition(this.playerTag);
            this.savedPosition = this.savedPosition <= 0 ? 0 : this.savedPosition;
            long pos = this.savedPosition;
            savePosition(context, pos);
            this.pausePlayback(false);
        }
    }

    /**
     * Persists the position and zeroes the in-memory copy; release passes 0 so the stored position
     * is cleared.
     */
    private void savePosition(Context context, long position) {
        PlayHistoryStore.saveLastPosition(context, position);
        savedPosition = 0;
    }

    /**
     * Removing pending 15 and 0 messages makes repeated calls collapse into one open. Message 15
     * then sets playStatus to 0 and posts message 0.
     */
    private void scheduleOpen() {
        handler.removeMessages(15);
        handler.removeMessages(0);
        this.initMessagePending = true;
        handler.sendEmptyMessage(15);
    }

    /**
     * Skips message 15 and posts message 0 directly, so playStatus stays as it is; pending
     * messages are cleared first for the same reason as in scheduleOpen.
     */
    private void scheduleInit() {
        handler.removeMessages(15);
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * The share button is shown in full screen and hidden otherwise, but only for videos no wider
     * than tall (aspect at most 1) and when the host did not hide sharing; in other cases the
     * controller's setting is left alone.
     */
    private void setFullScreenShareBtnDisplay(boolean fullscreen) {
        if (hideShareButton || this.videoAspect > 1.0f) {
            return;
        }
        if (null != mediaController) {
            if (fullscreen) {
                mediaController.setShareVisible(true);
            } else {
                mediaController.setShareVisible(false);
            }
        }
    }

    /**
     * Reopens after a surface comes back unless playback completed or was stopped before readiness
     * (5), or a VOD error is waiting for the network (4 with target 8).
     */
    private void resumeIfNeeded() {
        if (this.playStatus != 5 && !(this.playStatus == 4 && targetStatus == 8)) {
            this.scheduleInit();
        }
    }

    /**
     * bind service
     */
    private void bindPlayerService() {
        // BIND_AUTO_CREATE creates the service when needed. The intent carries showType as read at
        // this moment, and any exception is swallowed so construction goes on without a service.
        try {
            Intent intent = new Intent(context, PlayerService.class);
            intent.putExtra("show_type", showType);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            String tag = "Exception :" + e.toString();
        }
    }

    /**
     * Only the icon changes; the fullScreen flag is kept by the callers.
     */
    private void setControllerFullScreen(boolean fullscreen) {
        if (mediaController == null) {
            return;
        }
        mediaController.setFullScreenIcon(fullscreen);
    }

    /**
     * show loading layout
     */
    private void showBufferingState() {
        // While the retry overlay is visible, the spinner is hidden instead, so it never covers
        // the retry button.
        if (this.isRetryShowing()) {
            hideBuffering();
        } else {
            bufferingLayout.updateBackground();
            bufferingLayout.setVisibility(VISIBLE);
        }
    }

    private void stopPlayback() {
        this.resetPlaybackState();
    }

    /**
     * Applies the state after a successful open. With playStatus 0 or 2 it starts, unless the
     * activity is paused and the video is VOD, and then sets 2; with 4 or 5 it pauses and keeps
     * the status. A video that opens while paused therefore stays paused.
     */
    private void togglePlayPause() {
        if (playStatus == 0 || playStatus == 2) {
            if (paused && showType != LiveShowUtils.ShowType.LIVE) {
                playerService.pause(playerTag);
            } else {
                playerService.start(playerTag);
            }
            playStatus = 2;
        } else if (playStatus == 4) {
            playerService.pause(playerTag);
            playStatus = 4;
        } else if (playStatus == 5) {
            playerService.pause(playerTag);
            playStatus = 5;
        }
    }

    /**
     * Undoes the constructor's work: receivers, the service player, the binding, the layout
     * listener and the media player listener. Removing all handler messages keeps posted service
     * callbacks from running afterwards. Saving position 0 clears the stored position, so a later
     * load reads 0.
     */
    public void release() {
        unregisterReceivers();
        releasePlayer();
        unbindPlayerService();
        try {
            // removeGlobalOnLayoutListener throws IllegalStateException when the observer is no
            // longer alive; that is caught so release finishes.
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (IllegalStateException e) {
            String tag = "IllegalStateException :" + e.toString();
        }
        this.mediaPlayerListener = null;
        handler.removeCallbacksAndMessages(null);
        if (null != videoView) {
            videoView.getHolder().getSurface().release();
            videoView = null;
        }
        savePosition(context, 0);
    }

    /**
     * Reports an open error through message 3 with the code in arg1; onOpenFailed uses it for two
     * specific failure codes.
     */
    public void notifyOpenError(int errCode) {
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = errCode;
        handler.sendMessage(msg);
    }

    /**
     * Sizes the video for a full screen: heightPixel is assigned the screen width and widthPixel
     * the screen height less the status bar. Aspects within 0.01 of each other fill the area, a
     * wider video gets full width and a taller one full height. It requires a bound service, which
     * it uses without a check.
     */
    public void fitVideoToView() {
        int heightPixel = ScreenUtil.getScreenWidth(context);
        int widthPixel = ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context);
        float ratio = ((float) playerService.getVideoWidth(playerTag)) / playerService.getVideoHeight(playerTag);
        float ratio2 = ((float) heightPixel) / widthPixel;
        if (Math.abs(ratio - ratio2) < 0.01) {
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(heightPixel, widthPixel);
            params2.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params2);
        } else if (ratio > ratio2) {
            float mulriple = (float) heightPixel / ratio;
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(heightPixel, (int) (mulriple));
            params2.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params2);
        } else if (ratio < ratio2) {
            float mulriple = (float) widthPixel * ratio;
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) mulriple, widthPixel);
            params2.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params2);
        }
    }

    protected void setMediaTitle(String followId) {
        if (null == mediaController) {
            return;
        }
        mediaController.updateFollowState(followId);
    }

    protected void hideBuffering() {
        bufferingLayout.setVisibility(INVISIBLE);
    }

    /**
     * Syncs the controller with the current showType and orientation; called from
     * initMediaController and on every configuration change.
     */
    protected void applyControllerConfig() {
        if (null != mediaController) {
            mediaController.setShowType(this.showType);
            boolean orientation = Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation;
            mediaController.setMCOrientation(orientation);
            mediaController.applyShowTypeVisibility();
            mediaController.updateOrientationLayout();
            mediaController.setPortraitMode(orientation);
        }
    }

    /**
     * The global layout listener fires once: onGlobalLayout removes it and records the first real
     * view size.
     */
    protected void initGuideLayout() {
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        guideLayout.setOnClickListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    protected void setChannelName(String title) {
        if (null == mediaController) {
            return;
        }
        mediaController.setPersonCount(title);
    }

    /**
     * init loading view
     */
    protected void initLoadingViews() {
        // Retry clicks come back through onClick, which tells retryButton apart from guideLayout.
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        loadingBgImage = (ImageView) rootView.findViewById(R.id.loading_bg_id);
        statusTitle = (TextView) rootView.findViewById(R.id.tv_show_immediately);
        retryButton = (Button) rootView.findViewById(R.id.btn_retry);
        statusContent = (TextView) rootView.findViewById(R.id.tv_show_content);
        dividerText = (TextView) rootView.findViewById(R.id.tv_unshow_line);

        retryButton.setOnClickListener(this);
    }

    /**
     * Registers this view for every controller callback and hides the controls until the first
     * tap. applyControllerConfig uses showType, which is still null until setVideoInfo or
     * setPlayerInfo.
     */
    protected void initMediaController() {
        if (null != mediaController) {
            mediaController = null;
        }
        mediaController = (MediaPlayerController) rootView.findViewById(R.id.scroll_media_player_controller);
        mediaController.setMediaControl(this);
        mediaController.setBackListener(this);
        mediaController.setShareListener(this);
        mediaController.setFullScreenListener(this);
        mediaController.setAttentionListener(this);
        mediaController.setRequestWatchCountListener(this);
        mediaController.setOnProgressChangedListener(this);
        mediaController.setOnShowControlsListener(this);
        mediaController.setEventListener(this);
        mediaController.setFrom("OLD_SCROLL");
        mediaController.hideControls();
        this.applyControllerConfig();
    }

    /**
     * Returns 0 when neither network is connected, or when a network info is missing and Wi-Fi is
     * not connected. It returns 2 for mobile only and 1 whenever wifi is connected, even if mobile
     * is too. It stays -1 when a state is null.
     */
    protected int getNetworkType() {
        // The connectivity manager is fetched lazily and kept for later calls.
        int netType = -1;
        if (null == connectivityManager) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo niMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (activeNetInfo == null || niMobile == null) {
            return activeNetInfo != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED ? 1 : 0;
        }
        NetworkInfo.State wifi = activeNetInfo.getState();
        NetworkInfo.State mobile = niMobile.getState();
        if (wifi != null && mobile != null && wifi != NetworkInfo.State.CONNECTED && mobile == NetworkInfo.State
                .CONNECTED) {
            netType = 2;
        } else if (wifi != null && mobile != null && (wifi != NetworkInfo.State.CONNECTED && mobile != NetworkInfo
                .State.CONNECTED)) {
            netType = 0;
        } else if (wifi != null && wifi == NetworkInfo.State.CONNECTED) {
            netType = 1;
        }
        return netType;
    }

    protected boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * True only after initView finished, with a bound service whose player for this tag is
     * initialized; most playback calls check it first.
     */
    public boolean isPlayerReady() {
        return this.initialized && null != playerService && this.playerService.isInitialized(playerTag);
    }

    /**
     * Retry is showing only when the last recorded status was retry and the loading layout is
     * visible.
     */
    protected boolean isRetryShowing() {
        return statusType == LiveShowUtils.StatusType.retry && loadingLayout.getVisibility() == VISIBLE;
    }

    /**
     * Copies the current view size and returns whether either side changed. viewAspect is updated
     * only when both sides are non-zero, e.g. 1080x608 gives about 1.78; otherwise the old aspect
     * stays.
     */
    protected boolean updateViewSize() {
        boolean sizeChanged = false;
        if (viewWidth != this.getWidth()) {
            this.viewWidth = this.getWidth();
            sizeChanged = true;
        }
        if (viewHeight != this.getHeight()) {
            viewHeight = this.getHeight();
            sizeChanged = true;
        }
        if (viewHeight != 0 && viewWidth != 0) {
            this.viewAspect = (float) viewWidth / viewHeight;
        }
        return sizeChanged;
    }

    /**
     * Remembers whether to play on resume: when an open is pending, buffering is under way, or
     * playStatus is none of -1, 4 and 5 (e.g. 0, 2 or the initial -2). It then shows the cover and
     * pauses.
     */
    public void onActivityPause() {
        paused = true;
        boolean waitingScheduleInit = (playStatus != -1) && (playStatus != 4) && (playStatus != 5);
        if (initMessagePending || buffering || waitingScheduleInit) {
            this.shouldPlayOnResume = true;
        }

        String tag = "onActivityPause shouldPlay:" + shouldPlayOnResume + " mCurrentStatus:" + playStatus
                + " isBuffering:" + buffering + " sendInitDwSuccessMsg:" + initMessagePending;
        showPausedCover();
    }

    /**
     * Clearing paused before resumeFromCover lets start and togglePlayPause play again.
     */
    public void onActivityResume() {
        this.paused = false;
        if (shouldPlayOnResume) {
            this.shouldPlayOnResume = false;
            resumeFromCover();
        }
    }

    /**
     * Returns false, letting the touch pass, when it lands on a shown controller panel, falls
     * outside this view, or comes while the cover is visible. Otherwise ACTION_UP finishes any
     * gesture before the event goes to the gesture detector.
     */
    public boolean handleTouch(MotionEvent event) {
        if (mediaController.controlsShown && (isTouchInside(mediaController.infoPanel, event)
                || isTouchInside(mediaController.controlsPanel, event))) {
            gestureProgressLayout.setVisibility(INVISIBLE);
            return false;
        }
        if (!isTouchInside(this, event)) {
            gestureProgressLayout.setVisibility(INVISIBLE);
            return false;
        }
        // 初始化的时候ThumbnailView 不响应滚动
        if (null != thumbnailBg && thumbnailBg.getVisibility() == VISIBLE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A horizontal seek gesture is applied on release, with the direction taken from the
            // sign of the total drag; a positive gestureDeltaX is reported as forward.
            if (gestureMode == 1 && LiveShowUtils.ShowType.LIVE != showType) {
                seekBy(gestureDeltaX, 1);
                if (gestureDeltaX > 0.f) {
                    if (isFullScreen() && null != playerListener) {
                        playerListener.makeEvent("pajk_fulls_speed_onload", "加载-快进");
                    } else {
                        if (null != playerListener) {
                            playerListener.makeEvent("pajk_play_speed_click", "加载-快进");
                        }
                    }

                } else {
                    if (isFullScreen() && null != playerListener) {
                        playerListener.makeEvent("pajk_fulls_rew_onload", "加载-快退");
                    } else {
                        if (null != playerListener) {
                            playerListener.makeEvent("pajk_play_rew_click", "加载-快退");
                        }
                    }

                }
            }

            // Resetting the gesture state and hiding all three overlays here ends volume and
            // brightness gestures too.
            gesturing = false;
            gestureMode = 0;

            gestureVolumeLayout.setVisibility(INVISIBLE);
            gestureBrightLayout.setVisibility(INVISIBLE);
            gestureProgressLayout.setVisibility(INVISIBLE);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Pauses the player. With softPause the listener hears about it, but only if something was
     * playing. The status is 4 when the player is ready and 5 otherwise, so resumeIfNeeded does
     * not reopen a video paused before readiness.
     */
    protected void pausePlayback(Boolean softPause) {
        if (this.isPlaying() && softPause) {
            if (null != playerListener) {
                playerListener.onVideoPause();
            }
        }
        if (this.isPlayerReady()) {
            playerService.pause(playerTag);
            playStatus = 4;
        } else {
            playStatus = 5;
        }
    }

    /**
     * show cover on onActivityPause()
     */
    public void showPausedCover() {
        // The cover is shown before pausing, so the last frame is hidden while paused.
        thumbnailBg.setVisibility(VISIBLE);
        pausePlayback(true);
    }

    /**
     * This and the next two getters return 0 until the player is ready, so the controller shows
     * zeros before an open completes.
     */
    @Override
    public int getBufferPercentage() {
        if (null != playerService && this.isPlayerReady()) {
            return playerService.getBufferProgress(this.playerTag);
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (null != playerService && this.isPlayerReady()) {
            return playerService.getCurrentPosition(this.playerTag);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (null != playerService && this.isPlayerReady()) {
            return playerService.getDuration(this.playerTag);
        }
        return 0;
    }

    public String getPageSource() {
        return pageSource;
    }

    public long getVideoId() {
        return videoId;
    }

    /**
     * Adds the current sound state to the caller's map, or to a new one when null; volume 0 or
     * below counts as off.
     */
    @Override
    public void track(Map<String, Object> dimens, String name) {
        if (null != playerListener) {
            if (dimens == null) {
                dimens = new HashMap<>();
            }
            String ss = this.currentVolume <= 0 ? "off" : "on";
            dimens.put("state_sound", ss);
            playerListener.makeEvent("", "", dimens, name);
        }
    }

    /* 直接开始播放视频 */
    public void openVideo() {
        // With no URL, the error -1 is posted to the listener rather than delivered inside this
        // call. Otherwise the URI is stored and an open scheduled, the cover gives way to the
        // loading layout, and the listener hears onVideoStart before the player has opened.
        if (TextUtils.isEmpty(this.videoUrl)) {
            ScrollVideoView.this.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (null != playerListener) {
                        playerListener.onVideoPlayError(-1);
                    }
                }
            });
            return;
        }
        // Cleared so a network loss before the first frame shows retry; event 2 from the media
        // player sets it again.
        videoStarted = false;
        setPlayUri(this.videoUrl);
        thumbnailBg.setVisibility(INVISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        setStatus(0, LiveShowUtils.StatusType.loading);
        if (null != mediaController) {
            mediaController.hideControls();
        }
        if (null != playerListener) {
            playerListener.onVideoStart();
        }
    }

    /**
     * All service callbacks arrive here as messages, so the view changes and playStatus updates
     * happen on the handler's thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // open the player once surface and service are ready
                this.initMessagePending = false;
                // Without a URI nothing opens. The display is set after openPlayer, since
                // initialize creates the player for this tag.
                if (released) {
                    return;
                }
                synchronized (syncLock) {
                    if (this.surfaceReady && this.serviceBound && null != this.playerService) {
                        String tag = "mUri : " + this.playUri;
                        if (!TextUtils.isEmpty(this.playUri)) {
                            // The first open after a reset uses pendingSeekPos when positive. E.g.
                            // setVideoInfo with position 30000 makes savedPosition 30000, the
                            // player opens at 30000, and both are zeroed. Later opens use
                            // savedPosition only, and live always opens at 0.
                            if (!prepared.get()) {
                                prepared.set(true);
                                if (null != vPlayerListener) {
                                    if (LiveShowUtils.ShowType.LIVE != showType) {
                                        long seekPos = pendingSeekPos;
                                        if (pendingSeekPos > 0) {
                                            savedPosition = seekPos;
                                            pendingSeekPos = 0;
                                        }
                                        if (savedPosition <= 0) {
                                            openPlayer(0);
                                        } else {
                                            openPlayer(savedPosition);
                                            savedPosition = 0;
                                        }
                                    } else {
                                        openPlayer(0);
                                    }
                                }
                            } else if (null != vPlayerListener) {
                                if (LiveShowUtils.ShowType.LIVE != showType) {
                                    if (savedPosition <= 0) {
                                        openPlayer(0);
                                    } else {
                                        openPlayer(savedPosition);
                                        savedPosition = 0;
                                    }
                                } else {
                                    openPlayer(0);
                                }
                            }
                            if (null != videoView) {
                                playerService.setDisplay(playerTag, videoView.getHolder());
                            }
                        }
                    }
                }
                break;
            case 1: // open start
                // After restartPlayback only the spinner shows; any other open shows the full
                // loading layout.
                if (reloadPending) {
                    showBufferingState();
                } else {
                    setStatus(0, LiveShowUtils.StatusType.loading);
                }
                reloadPending = false;
                if (showControls) {
                    mediaController.setVisibility(VISIBLE);
                } else {
                    mediaController.setVisibility(INVISIBLE);
                }
                break;
            case 2: // open success
                // opened allows the seek overlay in onScroll. togglePlayPause decides whether to
                // start, according to playStatus and the activity pause.
                opened = true;
                buffering = false;
                hideBuffering();
                setStatus(4, LiveShowUtils.StatusType.loading);
                if (videoView != null) {
                    updateVideoLayout();
                }
                {
                    String tag = "mCurrentStatus :" + playStatus;
                }
                if (null != playerListener) {
                    playerListener.onBufferComplete(true, getCurrentPosition(), getDuration());
                }
                togglePlayPause();
                break;
            case 3: // open error
                // Both covers are hidden so the retry layout is visible.
                loadingBgImage.setVisibility(INVISIBLE);
                thumbnailBg.setVisibility(INVISIBLE);
                opened = false;
                if (null != msg.obj) {
                    String tag = "open error: " + (String) msg.obj;
                }
                // For code -160415 a live stream gets no retry overlay, only the listener's error.
                // Every other code shows retry for both types. VOD in either case saves its
                // position and is marked 4 with target 8, so a regained network reloads it.
                if (msg.arg1 == -160415) {
                    if (LiveShowUtils.ShowType.LIVE != showType) {
                        targetStatus = 8;
                        playStatus = 4;
                        setStatus(0, LiveShowUtils.StatusType.retry);
                        savePlaybackPosition();
                    }
                } else {
                    setStatus(0, LiveShowUtils.StatusType.retry);
                    if (LiveShowUtils.ShowType.LIVE != showType) {
                        targetStatus = 8;
                        playStatus = 4;
                        savePlaybackPosition();
                    }
                }
                if (null != playerListener) {
                    playerListener.onVideoPlayError(msg.arg1);
                }
                break;
            case 5:
                restoreVolume();
                break;
            case 11: // buffer start
                // The spinner waits while a gesture is under way, since it would cover the gesture
                // overlays.
                buffering = true;
                if (!gesturing) {
                    showBufferingState();
                }
                if (null != playerListener) {
                    playerListener.onBufferStart();
                }
                break;
            case 13: // buffer complete
                // Both covers are hidden here as well, in case the first frame arrived through
                // buffering instead of event 2.
                buffering = false;
                loadingBgImage.setVisibility(INVISIBLE);
                thumbnailBg.setVisibility(INVISIBLE);
                hideBuffering();
                if (null != playerListener) {
                    playerListener.onBufferComplete(false, getCurrentPosition(), getDuration());
                }
                break;
            case 14: // playback complete
                // A live stream that ends is shown as buffering, matching
                // isReloadVideoAfterPlayComplete returning true for live; VOD shows the stopped
                // state.
                if (LiveShowUtils.ShowType.LIVE == showType) {
                    buffering = true;
                    showBufferingState();
                } else {
                    playStatus = 5;
                    setStatus(0, LiveShowUtils.StatusType.stop);
                }
                if (null != playerListener) {
                    playerListener.onVideoPlayComplete();
                }
                break;
            case 15:
                // Reached from scheduleOpen; marks an open as under way before message 0 runs.
                playStatus = 0;
                scheduleInit();
                break;
            case 16:
                setStatus(0, LiveShowUtils.StatusType.pause);
                break;
            case 17:
                hideBuffering();
                break;
            case 23: // private data from the stream
                if(playerListener != null){
                    // Message 23 carries the PrivateData built in onVideoPrivateData.
                    PrivateData datato = (PrivateData) msg.obj;
                    playerListener.onPrivateData(datato.timeStamp,datato.content);
                }
                break;
            case 4096:
                this.requestLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the view aspect is known and both video sides are non-zero. The layout is
     * redone only when the video aspect changed or the view was resized, e.g. 1280x720 gives 1.78
     * and a second call with the same size and no resize is skipped.
     */
    protected void setVideoAspect(int width, int height, boolean sizeChanged) {
        if (0.0f != viewAspect && width != 0 && height != 0) {
            float vWidth = width;
            float washeight = height;
            float newAspect = vWidth / washeight;
            if (newAspect != this.videoAspect || sizeChanged) {
                this.videoAspect = newAspect;
                applyVideoLayout();
            }
        }
    }

    @Override
    public boolean isConnectedNetWork() {
        return this.networkConnected;
    }

    @Override
    public boolean isPlaying() {
        return this.isPlayerReady() && this.playerService.isPlaying(playerTag);
    }

    /**
     * Clears the prepared flag and service-side info but keeps playUri, so restartPlayback can
     * reopen the same URL; resetPlaybackState also clears the URI.
     */
    protected void resetPlayerState() {
        if (null != prepared) {
            prepared.set(false);
        }
        playStatus = -1;
        if (null != this.playerService) {
            this.playerService.resetInfo(this.playerTag);
        }
    }

    /**
     * Follows ACTION_HEADSET_PLUG, whose state extra is 0 on unplug and 1 on plug. Only VOD
     * reacts: unplugging pauses a playing video, and plugging back resumes it only if it was
     * playing at the unplug.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        wasPlayingBeforeUnplug = isPlaying();
                        if (LiveShowUtils.ShowType.LIVE != showType && wasPlayingBeforeUnplug) {
                            pausePlayback(true);
                        }
                        break;
                    case 1:
                        if (LiveShowUtils.ShowType.LIVE != showType && wasPlayingBeforeUnplug) {
                            resumePlayback(true);
                        }
                        break;
                    default:
                }
            }
        }
    }

    @Override
    public void makeEvent(String mainEventId, String event) {
        if (null != playerListener) {
            playerListener.makeEvent(mainEventId, event);
        }
    }

    @Override
    public void makeEvent(String mainEventId, String event, Map<String, Object> dimens) {
        if (null != playerListener) {
            playerListener.makeEvent(mainEventId, event, dimens);
        }
    }

    /**
     * Like track, adds the sound state into the given map, or a new one when null, before
     * forwarding.
     */
    @Override
    public void makeEvent(String mainEventId, String event, Map<String, Object> dimens, String nextPageName) {
        if (null != playerListener) {
            if (dimens == null) {
                dimens = new HashMap<>();
            }
            String ss = this.currentVolume <= 0 ? "off" : "on";
            dimens.put("state_sound", ss);
            playerListener.makeEvent(mainEventId, event, dimens, nextPageName);
        }
    }

    /**
     * start either resumes a ready player or opens the video afresh.
     */
    public void resumeFromCover() {// pull cover ,resume play
        thumbnailBg.setVisibility(INVISIBLE);
        this.start();
    }

    /**
     * Empty in this class; resumePlayback calls it with the position right after each start.
     */
    protected void onPlayPosition(long position) {
    }

    /**
     * With no network, only a toast is shown. In the disconnect state, or with no URL, the state
     * is reset first. Either way the video opens again.
     */
    protected void onRetryClick() {
        if (!networkConnected) {
            ToastUtil.makeText(context,
                    getResources().getString(R.string.mc_connect_net_work_fail_when_disconnect),
                    0).show();
            return;
        }
        // A disconnect state or a missing URI clears the prepared flag and URI first, so openVideo
        // starts from scratch.
        if (this.statusType == LiveShowUtils.StatusType.disconnect || TextUtils.isEmpty(playUri)) {
            this.resetPlaybackState();
            this.openVideo();
        } else {
            this.openVideo();
        }
    }

    /**
     * Reports follow or unfollow, then always notifies the listener.
     */
    @Override
    public void onAttentionListener(boolean isAttention) {
        if (isAttention) {
            if (null != playerListener) {
                playerListener.makeEvent("pajk_fulls_focus_click", "点击-关注");
            }
        } else {
            if (null != playerListener) {
                playerListener.makeEvent("pajk_fulls_cancel_click", "点击-取消关注");
            }
        }
        if (null != playerListener) {
            playerListener.onAttention();
        }
    }

    @Override
    public void onBackBtnClick() {
        if (null != playerListener) {
            playerListener.onBackPressed();
        }
    }

    /**
     * per is scaled by 1/1000 of the total, e.g. totalDuration 120000 and per 250 give 30000; the
     * result is clamped to 0..totalDuration. The product is computed in long, so large durations
     * do not overflow. The icon follows the drag direction and the text shows target and total
     * times.
     */
    @Override
    public void onChanged(float gestureDeltaX, long per) {
        gestureSeekPosition = (int) (totalDuration * per / 1000);
        if (gestureSeekPosition < 0) {
            gestureSeekPosition = 0;
        }
        if (gestureSeekPosition >= totalDuration) {
            gestureSeekPosition = totalDuration;
        }
        if (gestureDeltaX > 0) {
            progressImage.setImageResource(R.drawable.mc_player_forward);
        } else {
            progressImage.setImageResource(R.drawable.mc_player_backward);
        }
        String my = context.getResources().getString(R.string.ls_gesture_progress_content);
        String content = String.format(my, StringUtils.generateTime(gestureSeekPosition),
                StringUtils.generateTime(totalDuration));
        progressTimeText.setText(content);
    }

    @Override
    public void setSeeking(boolean seeking) {
    }

    @Override
    public void onRequest() {
    }

    /**
     * CrashTrail gets the click first; retry clicks restart the video and guide clicks hide the
     * guide.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ScrollVideoView.class);
        if (v == retryButton) {
            onRetryClick();
        } else if (v == guideLayout && null != guideLayout) {
            guideLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Orientation sets fullScreen: portrait clears it and landscape sets it. The guide shows on
     * the first landscape use, recorded through a stored flag, and the stopped overlay is redrawn
     * for a completed video (status 5).
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyControllerConfig();
        int orientation = newConfig.orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            this.fullScreen = false;
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            this.fullScreen = true;
        }
        if (this.fullScreen) {
            if (!PlayHistoryStore.isGuideShown(context)) {
                guideLayout.setVisibility(VISIBLE);
                PlayHistoryStore.setGuideShown(context, true);
            }
        } else {
            guideLayout.setVisibility(INVISIBLE);
        }
        if (playStatus == 5) {
            setStatus(0, LiveShowUtils.StatusType.stop);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Toggles the fullScreen flag and tells the listener the orientation to use. With sharing
     * hidden it passes whether the screen is portrait now; otherwise it passes false and sizes the
     * video to the screen. The controller is then updated, a tracking event sent and the new state
     * reported.
     */
    @Override
    public void onFullScreenBtnClick() {
        this.fullScreen = !this.fullScreen;
        if (hideShareButton) {
            if (null != playerListener) {
                playerListener.onScreenOrientation(Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation);
            }
        } else {
            if (null != playerListener) {
                playerListener.onScreenOrientation(false);
            }
            fitVideoToView();
        }
        applyFullScreenState();

        if (this.fullScreen) {
            this.makeEvent("pajk_play_full_screen", "全屏按钮", null, "Full_screen");
        } else {
            makeEvent("pajk_live7th3_quit_fullscreen", "点击-退出全屏", null, "Full_screen");
        }
        if (null != playerListener) {
            playerListener.onVideoFullscreen(this.fullScreen);
        }
    }

    /**
     * Runs once: the listener removes itself and records the first measured size.
     */
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = this.getViewTreeObserver();
        if (null != vto) {
            vto.removeGlobalOnLayoutListener(this);
        }
        this.updateViewSize();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only layouts that moved or resized the view recompute the video layout.
        if (changed) {
            this.updateVideoLayout();
        }
    }

    @Override
    public void onShareBtnClick() {
        if (null != playerListener) {
            playerListener.onSharePressed();
        }
    }

    @Override
    public void onShowControls(boolean show) {
        if (null != playerListener) {
            playerListener.onShowControls(show);
        }
    }

    /**
     * Controller pause: the controls stop auto-hiding so they stay visible. Unlike pausePlayback,
     * a player that is not ready leaves playStatus unchanged.
     */
    @Override
    public void pause() {
        if (null != mediaController) {
            mediaController.cancelAutoHide();
        }
        if (this.isPlaying() && null != playerListener) {
            playerListener.onVideoPause();
        }
        if (this.isPlayerReady()) {
            this.playerService.pause(playerTag);
            playStatus = 4;
        }
    }

    /**
     * Seeks made before the player is ready are dropped; setSeekPos covers seeks before opening.
     */
    @Override
    public void seekTo(long pos) {
        if (this.isPlayerReady()) {
            this.playerService.seekTo(playerTag, pos);
        }
    }

    public void setEnableGestureProgress(boolean enableGestureProgress) {
        this.gestureProgressEnabled = enableGestureProgress;
    }

    /**
     * The controller is asked to report its initial state right away, so it needs
     * initMediaController to have run, which the constructor does.
     */
    public void setListener(VideoPlayerListener listener) {
        this.playerListener = listener;
        mediaController.reportInitialState();
    }

    /**
     * Both sizes are set to MATCH_PARENT whatever the argument.
     */
    protected void setMediaControllerSize(boolean fullscreen) {
        ViewGroup.LayoutParams layParams = mediaController.getLayoutParams();
        layParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaController.setLayoutParams(layParams);
    }

    /**
     * The flag is stored even when the player is not ready; onOpenSuccess applies a mute on the
     * next open.
     */
    public void setMute(boolean mute) {
        this.muted = mute;
        if (this.muted) {
            this.setPlayerVolume(0.0f);
        } else {
            this.setPlayerVolume(1.0f);
        }
    }

    public void setPlayerVolume(float value) {
        if (!isPlayerReady()) {
            return;
        }
        this.playerService.setVolume(this.playerTag, value, value);
    }

    public void setSeekPos(long seekPos) {
        this.pendingSeekPos = seekPos;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public void setShowLoadingImage(boolean showLoadingImage) {
        this.showLoadingImage = showLoadingImage;
    }

    /**
     * Toggles the controls, then starts a ready player or opens the video otherwise.
     */
    @Override
    public void start() {
        if (null != mediaController) {
            mediaController.toggleControls();
        }
        if (this.isPlayerReady()) {
            playerService.start(playerTag);
            playStatus = 2;
            if (null != playerListener) {
                playerListener.onVideoStart();
            }
        } else {
            openVideo();
        }
    }

    protected void resetVideoAspect() {
        this.videoAspect = 0.0f;
    }

    /**
     * set play info, load the cover of the video and refresh the network state
     */
    public void setVideoInfo(long videoId, String videoUrl, String liveUrl, String vodUrl, String sourceTag,
                             int bizType, boolean muted, boolean hideShareButton, long position, String posterUrl,
                             String pageSrc, LiveShowUtils.ShowType showType) {
        // Must be called before openVideo: it supplies the URLs, the type and the seek that
        // message 0 and openPlayer read. The int bizType is widened to long, position becomes the
        // pending seek, and the cover is loaded and the network state read at once.
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.liveUrl = liveUrl;
        this.vodUrl = vodUrl;
        this.sourceTag = sourceTag;
        this.bizType = bizType;
        this.pendingSeekPos = position;
        this.hideShareButton = hideShareButton;
        this.muted = muted;
        this.pageSource = pageSrc;
        this.showType = showType;
        this.posterUrl = posterUrl;
        this.loadCover();
        this.updateNetworkState(true);
    }


    /* set show type and controller texts */
    public void setPlayerInfo(LiveShowUtils.ShowType showType, String channelName,
                              String followId, String title) {
        // Unlike applyControllerConfig, it does not call updateOrientationLayout or
        // setPortraitMode, and the texts are set only when the controller exists.
        this.showType = showType;
        if (null != mediaController) {
            mediaController.setShowType(showType);
            boolean orientation = Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation;
            mediaController.setMCOrientation(orientation);
            mediaController.applyShowTypeVisibility();
            this.setChannelName(channelName);
            this.setMediaTitle(followId);
            mediaController.setTitle(title);
        }
    }

    /**
     * setFixedSize gets the video size from the service. The view size is then refreshed, so
     * setVideoAspect can redo the layout if either changed.
     */
    protected void updateVideoLayout() {
        if (playerService != null && videoView != null) {
            videoView.setFixedSize(1, 0.0F, playerService.getVideoWidth(playerTag), playerService.getVideoHeight(playerTag), playerService.getVideoAspectRatio(playerTag));
            boolean sizeChanged = updateViewSize();
            setVideoAspect(playerService.getVideoWidth(playerTag), playerService.getVideoHeight(playerTag), sizeChanged);
        }
    }

    /**
     * Types 1 and 2 count as connected and 0 as disconnected; -1 leaves the flag unchanged. The
     * listener gets the raw type either way.
     */
    protected void updateNetworkState(boolean init) {
        int networkType = getNetworkType();
        this.networkType = networkType;
        if (networkType == 0) {
            networkConnected = false;
        } else if (networkType == 1) {
            networkConnected = true;
        } else if (networkType == 2) {
            networkConnected = true;
        }
        if (null != playerListener) {
            playerListener.onPlayerState(networkType);
        }
    }

    /**
     * visible is a View visibility value. INVISIBLE hides the layout and returns before statusType
     * is recorded; VISIBLE hides the spinner, shows the layout and fills in the title, divider,
     * retry button and content for the type. The loading type shows the spinner again through
     * showBufferingState.
     */
    protected void setStatus(final int visible, LiveShowUtils.StatusType mShowType) {
        if (loadingLayout == null) {
            return;
        }
        if (INVISIBLE == visible) {
            loadingLayout.setVisibility(visible);
            return;
        }
        this.hideBuffering();
        loadingLayout.setVisibility(visible);
        if (mShowType != LiveShowUtils.StatusType.loading) {
            statusTitle.setVisibility(VISIBLE);
        }

        if (LiveShowUtils.StatusType.loading == mShowType) {
            if (null != playerListener) {
                playerListener.makeEvent("pajk_play_warn_buffer", "提示-缓冲");
            }
            statusTitle.setVisibility(View.GONE);
            dividerText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusContent.setVisibility(View.GONE);
            loadingBgImage.setVisibility(VISIBLE);
            this.showBufferingState();
        } else if (LiveShowUtils.StatusType.retry == mShowType) {
            statusTitle.setText(getResources().getString(R.string.mc_status_loading_fail));
            dividerText.setVisibility(VISIBLE);
            retryButton.setVisibility(VISIBLE);
            statusContent.setVisibility(View.GONE);
            loadingBgImage.setVisibility(VISIBLE);
        } else if (LiveShowUtils.StatusType.pause == mShowType) {
            statusTitle.setText(getResources().getString(R.string.mc_status_pause));
            dividerText.setVisibility(VISIBLE);
            retryButton.setVisibility(View.GONE);
            statusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.preview == mShowType) {
            statusTitle.setText(getResources().getString(R.string.mc_status_preview));
            dividerText.setVisibility(VISIBLE);
            retryButton.setVisibility(View.GONE);
            statusContent.setVisibility(VISIBLE);
            String day = "12/25";
            statusContent.setText(String.format(getResources().getString(R.string.mc_status_preview_content), day));
        } else if (LiveShowUtils.StatusType.other == mShowType) {
            statusTitle.setText(getResources().getString(R.string.mc_status_preview));
            dividerText.setVisibility(VISIBLE);
            retryButton.setVisibility(View.GONE);
            statusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.ban == mShowType) {
            statusTitle.setText(getResources().getString(R.string.mc_status_preview_ban));
            dividerText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.stop == mShowType) {
            if (LiveShowUtils.ShowType.LIVE == showType) {
                statusTitle.setText(getResources().getString(R.string.mc_status_preview));
            } else {
                statusTitle.setText(getResources().getString(R.string.mc_status_preview_replay_over));
            }
            dividerText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusContent.setVisibility(View.GONE);
            this.onStopped();
        } else if (LiveShowUtils.StatusType.disconnect == mShowType) {
            statusTitle.setText(getResources().getString(R.string.mc_status_disconnect));
            dividerText.setVisibility(VISIBLE);
            retryButton.setVisibility(VISIBLE);
            statusContent.setVisibility(View.GONE);
        }
        // The type is recorded after the views change, so isRetryShowing sees retry only once its
        // views are set; the delayed invalidate redraws after the change.
        this.statusType = mShowType;
        this.postInvalidateDelayed(200);
    }

    /**
     * Clears the prepared flag, the URI and service-side info, and sets the status to -1 so
     * network changes do nothing until the next open.
     */
    public void resetPlaybackState() {
        if (null != prepared) {
            prepared.set(false);
        }
        playUri = null;
        playStatus = -1;
        if (null != this.playerService) {
            this.playerService.resetInfo(this.playerTag);
        }
    }

    protected void onStopped() {// 流已经结束，播控提示直播结束、回放结束
    }

    /**
     * All constructors end in initView, so each instance binds the service and registers receivers
     * and needs release.
     */
    public ScrollVideoView(Context context) {
        this(context, null);
    }

    public ScrollVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * Handles connectivity changes after the first sticky delivery. The type is compared with the
     * last known one to detect a switch, e.g. Wi-Fi to mobile. No network shows a toast and,
     * before the first frame, retry. Wi-Fi and the first mobile event call handleNetworkChange,
     * and the listener always gets the new type.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (skipFirstNetEvent) {
                    skipFirstNetEvent = false;
                    return;
                }
                int tmpNetType = getNetworkType();
                boolean netTypeChanged = tmpNetType != networkType;
                networkType = tmpNetType;
                switch (tmpNetType) {
                    case 0:
                        reconnectingFlag = false;
                        networkConnected = false;
                        if (LiveShowUtils.ShowType.LIVE == showType) {
                            ToastUtil.makeText(context,
                                    getResources().getString(R.string.mc_live_connect_net_work_fail),
                                    0).show();
                        } else if (showNetErrorToast) {
                            ToastUtil.makeText(context,
                                    getResources().getString(R.string.mc_connect_net_work_fail),
                                    0).show();
                        }
                        // Once the first frame appeared, losing the network leaves the screen as
                        // is; before it, VOD saves its position and waits as 4 with target 8, like
                        // an open error.
                        if (!videoStarted) {
                            setStatus(0, LiveShowUtils.StatusType.retry);
                            if (LiveShowUtils.ShowType.LIVE != showType) {
                                targetStatus = 8;
                                playStatus = 4;
                                savePlaybackPosition();
                            }
                            if (null != playerListener) {
                                playerListener.onVideoPlayError(-1);
                            }
                        }
                        break;
                    case 1:
                        networkConnected = true;
                        reconnectingFlag = false;
                        {
                            String tag = "~~~net work connected~~~mCurrentStatus :" + playStatus;
                        }
                        handleNetworkChange(netTypeChanged);
                        break;
                    case 2:
                        if (!reconnectingFlag) {
                            reconnectingFlag = true;
                            networkConnected = true;
                            // The helper is called only when a player has been set up, i.e.
                            // playStatus is not -1.
                            if (-1 != playStatus) {
                                VideoNetWorkHelper.getNetworkConnected(ScrollVideoView.this.context.getApplicationContext(),
                                        PriceFormatter.getShowTypeValue(showType));
                            }
                            handleNetworkChange(netTypeChanged);
                        }
                        break;
                    default:
                        break;
                }
                if (null != playerListener) {
                    playerListener.onPlayerState(tmpNetType);
                }
            }
        }
    }

    private RelativeLayout loadingLayout;

    /**
     * Created in initView with this view as the callback; service callbacks reach handleMessage
     * through it.
     */
    private NoLeakHandler handler;

    /**
     * Read at startup and by each volume gesture; tracking events report the sound as off when it
     * is 0 or below.
     */
    private int currentVolume;
    private RelativeLayout gestureVolumeLayout;
    private RelativeLayout gestureBrightLayout;
    private RelativeLayout gestureProgressLayout;
    private TextView progressTimeText;
    private TextView volumePercentText;
    private TextView brightPercentText;
    private ImageView progressImage;
    private ImageView volumeIcon;
    private ImageView brightIcon;
    private ImageView loadingBgImage;

    /**
     * Receives PlayerService callbacks for this tag and turns most of them into handler messages,
     * so the view work runs in handleMessage.
     */
    private final PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {

        @Override
        public void onOpenStart() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onOpenSuccess() {
            // Muting is applied before message 2, so a muted video starts silent.
            if (muted) {
                setPlayerVolume(0);
            }
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onOpenFailed(int what, int extra) {
            String tag = "---onOpenFailed--- what :" + what;
            // Only these two codes produce an error message; other open failures are not reported
            // from here.
            if (what == -10000 || what == -1004) {
                notifyOpenError(-160415);
            }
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
        public void onBufferStart() {
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onBufferComplete() {
            // buffering is cleared right away, not when message 13 runs, because resumePlayback
            // refuses to start while it is set.
            handler.sendEmptyMessage(13);
            buffering = false;
            if (null != playerService) {
                resumePlayback(false);
            }

        }

        @Override
        public void onPlaybackComplete() {
            handler.sendEmptyMessage(14);
            // Without a network the ending is shown as a disconnect, so onRetryClick resets the
            // state before reopening.
            if (!networkConnected) {
                setStatus(0, LiveShowUtils.StatusType.disconnect);
            }
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            return LiveShowUtils.ShowType.LIVE == showType;
        }

        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long position) {
            if (isPlaying()) {
                if (loadingBgImage != null && loadingBgImage.getVisibility() == VISIBLE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingBgImage.setVisibility(INVISIBLE);
                        }
                    });
                }
                if (thumbnailBg != null && thumbnailBg.getVisibility() == VISIBLE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            thumbnailBg.setVisibility(INVISIBLE);
                        }
                    });
                }
            }
            if (null != playerListener) {
                playerListener.onVideoPlaying(position, (int) mediaController.getTotalTime());
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int dw, int dh) {
            if (videoView != null) {
                updateVideoLayout();
            }
        }

        @Override
        public void onSubChanged(String sub) {
        }

        @Override
        public void onDownloadRateChanged(int downloadRate) {

        }

        @Override
        public void onVideoPrivateData(long timeStamp, String content) {
            // The values are wrapped in a PrivateData and passed as message 23 to the listener.
            PrivateData data = new PrivateData();
            data.timeStamp = timeStamp;
            data.content = content;
            Message msg = handler.obtainMessage(23, data);
            handler.sendMessage(msg);

        }
    };


    /**
     * Event 2 marks the video as started, hides both covers and tells the listener the player is
     * ready; other events are ignored.
     */
    LSMediaPlayer.LSMediaPlayerListener mediaPlayerListener = new LSMediaPlayer.LSMediaPlayerListener(){

        @Override
        public void onEvent(IMediaPlayer player, int event, Object message) {
            if(event == 2){
                videoStarted = true;
                loadingBgImage.setVisibility(INVISIBLE);
                thumbnailBg.setVisibility(INVISIBLE);
                if(playerListener != null){
                    playerListener.onPlayerReady();
                }
            }
        }
    };


    GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (null != mediaController) {
                mediaController.toggleControls();
                if (playStatus == 4) {
                    mediaController.cancelAutoHide();
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            gesturing = true;
            gestureStarted = true;
            if (null != mediaController) {
                touchStartPosition = (int) mediaController.getCurrentTime();
                gestureSeekPosition = touchStartPosition;
                totalDuration = (int) mediaController.getTotalTime();
            }
            return true;

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float mOldX = e1.getX();
            gestureDeltaX = e2.getX() - e1.getX();
            if (gestureStarted) {
                if (Math.abs(distanceX) >= Math.abs(distanceY) && gestureProgressEnabled) {
                    if (LiveShowUtils.ShowType.LIVE != showType) {
                        if (opened) {
                            gestureProgressLayout.setVisibility(VISIBLE);
                        }
                        gestureVolumeLayout.setVisibility(INVISIBLE);
                        gestureBrightLayout.setVisibility(INVISIBLE);
                        gestureMode = 1;
                    }
                } else {
                    if (isFullScreen()) {
                        if (mOldX > viewWidth * 3.0 / 5) {// 右侧，音量控制
                            gestureVolumeLayout.setVisibility(View.VISIBLE);
                            gestureBrightLayout.setVisibility(View.INVISIBLE);
                            gestureProgressLayout.setVisibility(View.INVISIBLE);
                            gestureMode = 2;
                        } else if (mOldX < viewWidth * 2.0 / 5) {// 左侧，亮度控制
                            gestureBrightLayout.setVisibility(View.VISIBLE);
                            gestureVolumeLayout.setVisibility(View.INVISIBLE);
                            gestureProgressLayout.setVisibility(View.INVISIBLE);
                            gestureMode = 3;
                        }
                    }
                }
            }
            if (gestureMode == 1) {
                // Later events seek only while the movement stays mostly horizontal.
                if (LiveShowUtils.ShowType.LIVE != showType && (Math.abs(distanceX) > Math.abs(distanceY))) {
                    seekByGesture(e2, gestureDeltaX);
                }
            } else if (gestureMode == 2) {
                if (isFullScreen()) {
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {
                        // distanceY is the previous y minus the current one, so an upward move is
                        // positive and raises the volume one step per event of at least 2 dp.
                        if (distanceY >= DensityUtil.dip2px(context, 2.0F)) {
                            if (currentVolume < maxVolume) {
                                currentVolume++;
                            }
                            volumeIcon.setImageResource(R.drawable.mc_player_volume);
                        } else if (distanceY <= -DensityUtil.dip2px(context, 2.0F)) {
                            if (currentVolume > 0) {
                                currentVolume--;
                                if (currentVolume == 0) {
                                    volumeIcon.setImageResource(R.drawable.mc_player_silence);
                                }
                            }
                        }
                        // Integer percentage of the maximum, e.g. volume 7 of 15 gives 700 / 15 =
                        // 46%; the new level is applied to the music stream with no system UI.
                        int percentage = (currentVolume * 100) / maxVolume;
                        volumePercentText.setText(percentage + "%");
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    }
                }
            } else if (gestureMode == 3) {
                // Brightness needs a listener, since the listener applies it.
                if (isFullScreen() && null != playerListener) {
                    brightIcon.setImageResource(R.drawable.mc_player_bright);
                    if (brightness < 0) {
                        brightness = 0.5f;
                    }
                    // The change is this event's y movement divided by ten view heights. For
                    // example, a 500 px movement with viewHeight 1000 adds 0.05. The result is
                    // clamped to 0.01..1, and the listener applies it.
                    brightness = brightness + distanceY / (viewHeight * 10);
                    if (brightness > 1.0f) {
                        brightness = 1.0f;
                    } else if (brightness < 0.01f) {
                        brightness = 0.01f;
                    }
                    playerListener.setBrightness(brightness);
                    int percentage = (int) (brightness * 100);
                    brightPercentText.setText(percentage + "%");
                }
            }
            // Cleared here so later scroll events of the same touch keep the chosen mode.
            gestureStarted = false;
            return false;
        }
    };
}
