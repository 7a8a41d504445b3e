/*
 * Embeds a video player in a FrameLayout and drives playback through a bound PlayerService,
 * addressing this view's player by a per-instance tag. It also shows cover, loading, retry and
 * buffering overlays over the surface. Most player callbacks and every open request become message
 * codes on a NoLeakHandler, and handleMessage applies them to state and views. Opening needs both
 * a connected service and a created surface, and whichever of the two arrives second can send the
 * open message. mCurrentStatus and mErrorStatus are shared by lifecycle calls, the network and
 * headset receivers and touch gestures, and they decide whether a finished open starts, pauses or
 * stays stopped. Touches reach onScrollTouchEvent and a GestureDetector that maps drags to seek,
 * volume or brightness.
 */
package com.ixrovo.video.rn.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.video.R;
import com.ixrovo.video.mediaplayer.LSMediaPlayer;
import com.ixrovo.video.mediaplayer.LocalBinder;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.video.goods.utils.LSToast;
import com.ixrovo.video.floatvideo.LiveShowUtils;
import com.ixrovo.video.floatvideo.NoLeakHandler;
import com.ixrovo.video.rn.utils.RNSharedPreferenceUtil;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.internal.logging.base.Logger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.PrivateData;

/**
 * Implements the controller's listener interfaces and its MediaPlayerControl, so the embedded
 * RNMediaPlayerController calls back into this view for back, share, fullscreen, progress and play
 * control. It also implements the handler callback that receives every queued message code.
 */
@Instrumented
public class RNScrollVideoView extends FrameLayout implements RNVideoViewInterface.VideoPlayer, NoLeakHandler.HandlerCallback,
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, RNMediaPlayerController.BackListener, RNMediaPlayerController.ShareListener,
        RNMediaPlayerController.FullScreenListener, RNMediaPlayerController.AttentionListener, RNMediaPlayerController.RequestWatchCountListener,
        RNMediaPlayerController.OnProgressChangedListener, RNMediaPlayerController.OnShowControlsListener, RNMediaPlayerController.MediaPlayerControl,
        LiveShowUtils.EventHelperListener {

    private static final String TAG = "ScrollVideoViewLogs";

	/* ******************局部常量声明开始****************** */
    private static final int BOTTOM_MARGIN = 2;

    // 状态常量
    private static final int STATE_NOT_INIT = -1;
    /**
     * Starting value of mCurrentStatus before any open or reset. STATE_NOT_INIT (-1) is set by
     * resetPlayer and clearInfoByNewIntent, and onNetWorkConnected and on4GConnect test for the
     * literal -1 to skip reconnect handling.
     */
    private static final int STATE_DEFAULT = -2;
    private static final int STATE_INIT = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    /**
     * Within this class STATE_NEED_RESUME is only passed to the service's setState when the
     * surface goes away during playback; mCurrentStatus itself is never set to it here.
     */
    private static final int STATE_NEED_RESUME = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_RINGING = 6;

    /**
     * mErrorStatus becomes ERROR_STATE_PAUSE when a VOD open fails or the network drops before the
     * first frame. While it is set together with STATE_PAUSED, a new surface does not trigger an
     * open; a later reconnect clears it and reopens.
     */
    private static final int ERROR_STATE_DEFAULT = 7;
    private static final int ERROR_STATE_PAUSE = 8;

    /** Helps to identify callback and to know that this instance is the one that started the service */
    private final String PLAYER_TAG = RNScrollVideoView.class.getSimpleName()+this.hashCode();

    /**
     * These two flags gate opening: onServiceConnected opens only if the surface exists, and
     * onSurfaceCreated opens only if the service is connected, so the open happens on whichever
     * arrives last.
     */
    private boolean mServiceConnected = false;
    private boolean mSurfaceCreated = false;
    private int mCurrentStatus = STATE_DEFAULT;
    private int mErrorStatus = ERROR_STATE_DEFAULT;
    /**
     * Set true on open success and on buffer start, and false on init, open failure and VOD
     * completion.
     */
    private boolean playerStatusReadyForFloatView = false;

    /**
     * Static filters shared by every instance; manageReceivers registers one receiver of each kind
     * per view on the application context.
     */
    private static final IntentFilter HEADSET_FILTER = new IntentFilter(
            Intent.ACTION_HEADSET_PLUG);
    private static final IntentFilter NETWORK_CHANGE_ACTION = new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Given to the service in initMediaPlayer for each open. Event code 2 records that a video
     * frame has been drawn and hides the cover layers; code 3 only notifies the listener. destroy
     * sets this field to null.
     */
    LSMediaPlayer.LSMediaPlayerListener lsMediaPlayerListener = new LSMediaPlayer.LSMediaPlayerListener() {
        private Paint paint = new Paint();
        Matrix matrix = new Matrix();
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(RNScrollVideoView.this.getResources(), R.drawable.mp_bg);

        @Override
        public void onEvent(IMediaPlayer mp, int what, Object event) {
            switch (what) {
                case 3: // audio rendering start
                    if (mListener != null) {
                        mListener.onFirstFrame("audio");
                    }
                    break;
                case 2: // video rendering start
                    // Reset by playVideo; NetWorkReceiver reads it and shows the retry prompt on a
                    // disconnect only while no frame has been shown yet.
                    isHaveShowFirstFrame = true;
                    loadingBgImageView.setVisibility(View.INVISIBLE);
                    loadingLayoutBgIv.setVisibility(View.INVISIBLE);
                    thumbnailbgLayout.setVisibility(View.INVISIBLE);
                    if (mListener != null) {
                        mListener.onFirstFrame("video");
                    }
                    break;
            }
        }
    };

    /**
     * Receives playback, error, analytics and network events; most calls here check it for null
     * first.
     */
    private RNVideoViewInterface.Listener mListener;
    private AudioManager audiomanager;// 音频管理器
    private float deltaX;

    private RelativeLayout loading_layout;
    private LinearLayout guide_layout;
    private TextView mStatusContent;
    private RelativeLayout mVolumeLayout;
    private TextView geture_tv_volume_percentage; // 音量的百分比
    private ImageView gesture_iv_progress, gesture_iv_player_volume, gesture_iv_player_bright;
    private TextView geture_tv_bright_percentage; // 亮度的百分比
    private RelativeLayout gesture_bright_layout, gesture_progress_layout;
    private TextView geture_tv_progress_time;
    private LayoutInflater mInflater;
    private View mRootView;
    private Context mContext;
    public RNVideoView mSurfaceView;
    private RNBufferLoadingView mBufferingView;
    private FrameLayout thumbnailbgLayout;//surfaceview背景
    private ImageView thumbnailImageView;//surfaceview默认图层

    private RNMediaPlayerController mMController;

    private int currentVolume;
    private int maxVolume;
    private int width;
    private int height;
    /**
     * Gesture seek state: onDown copies current and total time from the controller, and onChanged
     * derives playingTime from the controller's progress within that total.
     */
    private int playingTime;
    private int tempPlayingTime;
    private int videoTotalTime;
    private ImageView circlePlayBtn, loadingBgImageView, loadingLayoutBgIv;
    private TextView mStatusTitle, mSpeLine;
    private Button mStatusBtnRetry;
    private FrameLayout mRootLayout;
    /**
     * Start position for the next open. Opens consume it and reset it to 0, and
     * saveCurrentPosition also zeroes it, so code that needs the stored value reads it back
     * through getCurrentPosition(Context).
     */
    private long mCurrentPlayTime;
    private boolean mOpenSuccess = false;
    private boolean mOnStop = false;
    private boolean mOnPause = false;
    /**
     * Held only around the open step of handleMessage, so two queued opens cannot run
     * initMediaPlayer at the same time.
     */
    private final Object mOpenLock = new Object();
    private boolean mIsFullScreen = false;
    /**
     * False until the first open after a reset; only that first open applies mSeeekPos.
     * resetPlayer and clearInfoByNewIntent set it back to false.
     */
    private final AtomicBoolean mOpened = new AtomicBoolean(false);
    private float mCurrentPositionCallBackFrequency = 1.0f;
    private boolean isBuffering = false;
    /**
     * Updated by checkNetWork and NetWorkReceiver; retryOpenVideo refuses to retry and shows a
     * toast while it is false.
     */
    protected boolean isConnectedNetWork;
    private boolean isInTouched = false;
    private boolean mCreated = false; // 确保提前创建view时，其他接口不会在创建之前调用
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering the receiver delivers the current
     * state at once; this flag makes the receiver skip that first delivery.
     */
    private boolean isFirstNetChange = true;
    /**
     * Set when on4GConnect has run; case 2 of NetWorkReceiver calls on4GConnect only while it is
     * false, and both disconnect and Wi-Fi set it false again.
     */
    private boolean isMobileNetWork = false;
    private boolean mIsShowNetToast = true; // 网络变成不可用时，是否显示Toast提示
    private boolean mIsPcLive = false;
    private long mSeeekPos; //重新加载视频时的起始位置
    private boolean isHaveShowFirstFrame;
    private int GESTURE_FLAG = 0;// 1,调节进度，2，调节音量,3.调节亮度
    private boolean firstScroll = false;// 每次触摸屏幕后，第一次scroll的标志
    /**
     * True from sendInitMessage until the open message is handled; onActivityPause counts a
     * pending open as playing, so resume restarts it.
     */
    private boolean sendInitDwSuccessMsg;

    private boolean mIsMuted = false;

    /**
     * Width-to-height ratios: viewRate comes from measureSurfaceContainer, videoRate from
     * reLayoutVideoView. addViews sets videoRate to 0, so the first real video size always differs
     * and triggers a relayout.
     */
    private float viewRate;
    private float videoRate;
    private int playerWidth;
    private int playerHeight;
    /**
     * A value of -1 means unset, and the first brightness drag starts from 0.5.
     */
    private float mBrightness = -1f; // 亮度
    protected int mNetworkStatus;
    /**
     * Remembers whether VOD was playing when the headset was unplugged, so plugging it back in
     * resumes only in that case.
     */
    private boolean mHeadsetPlaying = false;
    /**
     * Set by onActivityPause when something was playing, loading or buffering, and consumed by
     * onActivityResume, which resumes once and clears it.
     */
    private boolean shouldPlay = false;
    private boolean isShowControls = true;
    private boolean isShowLoadingImage = true;
    private boolean isEnableGestureProgress = true;
    /**
     * The last overlay type shown with VISIBLE; hiding the overlay leaves it unchanged.
     * isVideoLoadingLayoutOnRetry and retryOpenVideo read it.
     */
    private LiveShowUtils.StatusType nowLoadingType;
    private LiveShowUtils.ShowType mShowType;
    private long mVideoId;
    private String mDownloadUrl;
    private String mCCRoomId;
    private String mCCVideoId;
    private String mTimeCode;
    private String mBackgroundImage;
    private long mVendor;
    private String mPageSource;
    /**
     * The address being opened, set by onVideoStart. The open step does nothing while it is empty,
     * and clearInfoByNewIntent clears it.
     */
    private String mUri;

    /**
     * Clip window used by the controller's time display; when mLoopingFlag is set,
     * onTimeSetPlayCompeted seeks back to mStartPosition.
     */
    private long mStartPosition;
    private long mEndPosition;

    private final int mVideoMode = 1;

    /**
     * Set only by the 13-argument setMediaInfo. It decides whether reaching the end of the window
     * loops, and it blanks the title on the stop overlay.
     */
    private boolean mLoopingFlag;

    /**
     * Built once by initService, whose null check keeps later calls from binding again;
     * unBindService sets it back to null.
     */
    private ServiceConnection vPlayerServiceConnection;

    private PlayerService mPlayerService;

    private GestureDetector gestureDetector;
    private NoLeakHandler mHandler;

    /**
     * Set once bindService has been called without throwing, and cleared by unBindService; only
     * then does unBindService call unbindService.
     */
    private boolean mIsServiceBounded = false;

    /**
     * Receives surface lifecycle events from RNVideoView, which initSurfaceView registered.
     */
    protected RNVideoView.SurfaceCallback mSurfaceCallback = new RNVideoView.SurfaceCallback() {

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Logger.d(TAG, "---onSurfaceCreated---");
            // The flag is set before the service check, so if the service connects later,
            // onServiceConnected sees the surface and opens.
            mSurfaceCreated = true;
            if (mServiceConnected) {
                sendOpenFileMessageWhenPlayerReady();
            }
            if (mPlayerService != null) {
                // The display is handed over here and again after each open, so whichever runs
                // last attaches the holder.
                mPlayerService.setDisplay(PLAYER_TAG, holder);
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Logger.d(TAG, "---onSurfaceDestroyed---");
            mSurfaceCreated = false;

            // When the surface goes away during playback, the player is paused. For VOD the
            // position is saved and mCurrentStatus is set to STATE_PLAYING, so the next open
            // starts playing again and is not blocked by sendOpenFileMessageWhenPlayerReady.
            if (mPlayerService != null && mPlayerService.isInitialized(PLAYER_TAG)) {
                if (mPlayerService.isPlaying(PLAYER_TAG)) {
                    mPlayerService.pause(PLAYER_TAG);
                    if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        mCurrentPlayTime = mPlayerService.getCurrentPosition(PLAYER_TAG);
                        if (mCurrentPlayTime > 0) {
                            // saveCurrentPosition zeroes mCurrentPlayTime, so the value is read
                            // straight back from preferences. For example, a position of 42000 is
                            // stored, the field becomes 0, and then it is 42000 again for the next
                            // open.
                            saveCurrentPosition(mContext, mCurrentPlayTime);
                            getCurrentPosition(mContext);
                        }
                        mCurrentStatus = STATE_PLAYING;
                    }
                    mPlayerService.setState(PLAYER_TAG, STATE_NEED_RESUME);
                }
                // The surface is released for any initialized player, whether or not it was
                // playing.
                mPlayerService.releaseSurface(PLAYER_TAG);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mPlayerService != null) {
                // A new surface size re-runs the aspect-ratio layout, but only once a service and
                // a surface view exist.
                if (mPlayerService != null && mSurfaceView != null) {
                    setVideoLayout();
                }
            }
        }

    };

    /**
     * Callbacks from the player service, forwarded to the handler.
     */
    private final PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {
        @Override
        public void onOpenStart() {
            // Posting code 1 moves the view work to handleMessage, which shows the loading or
            // buffering overlay for OPEN_START.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onOpenSuccess() {
            // Mute is reapplied on every successful open, so a reopened item stays silent;
            // setPlayerVolume skips the call when the service does not report this player as
            // initialized.
            if (mIsMuted) {
                RNScrollVideoView.this.setPlayerVolume(0f);
            }
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onOpenFailed(final int event, final int error) {
            Logger.log(TAG, "---onOpenFailed--- what :" + event);
            // Only these two event codes reach the failure path, turned into code -160415, which
            // handleMessage case 3 treats as a pause-with-retry for VOD. Any other failure event
            // is only logged.
            if (event == -10000 || event == -1004) {
                RNScrollVideoView.this.handleFailMessageByCode(-160415);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int nom, int den) {
            if (mSurfaceView != null) {
                setVideoLayout();
            }
        }

        @Override
        public void onSubChanged(String text) {
        }

        @Override
        public void onCloseStart() {
            // Close start and completion are queued as codes 21 and 22, and handleMessage only
            // logs them.
            mHandler.sendEmptyMessage(21);
        }

        @Override
        public void onCloseComplete() {
            mHandler.sendEmptyMessage(22);
        }

        @Override
        public void onBufferStart() {
            mHandler.sendEmptyMessage(11);
        }

        @Override
        public void onBufferComplete() {
            mHandler.sendEmptyMessage(13);
            // isBuffering is cleared here directly and again when code 13 is handled.
            isBuffering = false;
        }

        @Override
        public void onPlaybackComplete() {
            Logger.log(TAG, "---onPlaybackComplete---");
            // Completion is queued as code 14. The disconnect overlay is set directly in this
            // callback when the network was already lost.
            mHandler.sendEmptyMessage(14);
            if (!isConnectedNetWork) {
                RNScrollVideoView.this.setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.disconnect);
            }
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            Logger.log(TAG, "---isReloadVideoAfterPlayComplete---");
            // The service is told to reload after completion only for live streams; VOD stops and
            // shows the stop overlay.
            return LiveShowUtils.ShowType.LIVE.equals(mShowType);
        }

        @Override
        public void onDownloadRateChanged(int kbPerSecond) {
        }

        @Override
        public void onVideoPrivateData(long timeStamp, String content) {
            Logger.log(TAG, "---onVideoPrivateData---");
            // Timestamp and text are wrapped in one PrivateData so both fit in Message.obj; case
            // 23 unpacks them.
            PrivateData data = new PrivateData();
            data.timeStamp = timeStamp;
            data.content = content;

            Message msg = mHandler.obtainMessage(23, data);
            mHandler.sendMessage(msg);
        }

        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long position) {
            Logger.log(TAG, "---getCurrentPositionRoughlyByMediaPlayer---" + position);
            // On each position tick while playing, any still-visible cover layer is hidden through
            // a posted runnable, and a post is made only for a layer that is visible. The listener
            // then gets the controller's total time, cast to int, and the reported position.
            if (isPlaying()) {
                if (loadingBgImageView != null && loadingBgImageView.getVisibility() == VISIBLE) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingBgImageView.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                if (loadingLayoutBgIv != null && loadingLayoutBgIv.getVisibility() == VISIBLE) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingLayoutBgIv.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                if (thumbnailbgLayout != null && thumbnailbgLayout.getVisibility() == VISIBLE) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            thumbnailbgLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

            if (mListener != null) {
                mListener.onVideoPlaying((int) mMController.getTotalTime(), position);
            }
        }
    };

    /**
     * Fetched lazily on the first initNetWork call and reused afterwards.
     */
    private ConnectivityManager mCm;

    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    private NetWorkReceiver mNetWorkReceiver;

    private long mRoomId;

    /**
     * Each constructor ends in the three-argument one, which builds the whole view through
     * initView.
     */
    public RNScrollVideoView(Context context) {
        this(context, null);
    }

    public RNScrollVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the orientation from mContext, which is the application context set in initView.
     */
    private boolean isOrientationLandscape(){
        return Configuration.ORIENTATION_LANDSCAPE == mContext.getResources().getConfiguration().orientation;
    }

    public RNScrollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Resets open state so the next open is treated as the first one. mCurrentStatus becomes -1,
     * which makes reconnect handling ignore this view, and the network-reopen flag is cleared so
     * the next OPEN_START shows the full loading layout.
     */
    @Override
    public void clearInfoByNewIntent() {
        if (mOpened != null) {
            mOpened.set(false);
        }
        mUri = null;
        mCurrentStatus = STATE_NOT_INIT;
        if (mPlayerService != null) {
            mPlayerService.resetInfo(PLAYER_TAG);
        }
        mIsOpenFileByNetworkChanged = false;


    }

    /**
     * Does exactly the same reset as clearInfoByNewIntent.
     */
    private void clearTotally() {
        clearInfoByNewIntent();
    }

    /**
     * Linear scan of direct children that compares by identity, not equality; it returns false
     * when there are no children.
     */
    private boolean containView(View view) {
        int nSize = getChildCount();
        for (int i = 0; i < nSize; i++) {
            View v = getChildAt(i);
            if (view == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Teardown order matters. mOnStop is set first so a queued open returns early. Receivers are
     * unregistered and the player released before unbinding. Handler messages are cleared before
     * the surface is released. Finally the saved position is reset to 0.
     */
    @Override
    public void destroy() {
        mOnStop = true;
        uninstallManagerReceivers();
        release();

        unBindService();
        // removeGlobalOnLayoutListener throws IllegalStateException on an observer that is no
        // longer alive; that case is logged and ignored, and onGlobalLayout may already have
        // removed the listener.
        try {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }catch (IllegalStateException e) {
            Logger.log(TAG, "IllegalStateException :" +e.toString());
        }
        lsMediaPlayerListener = null;

        // After this no queued message code or posted runnable will run for this view.
        mHandler.removeCallbacksAndMessages(null);

        if (mSurfaceView != null) {
            mSurfaceView.getHolder().getSurface().release();
            mSurfaceView = null;
        }
        if (mMController != null) {
            mMController.hide();
        }
        // Writes 0 as the stored position, so a later open that reads preferences starts from the
        // beginning.
        saveCurrentPosition(mContext, 0);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * These three getters return 0 until the service reports this player initialized, so callers
     * never touch the service before an open.
     */
    @Override
    public int getBufferPercentage() {
        if (isInitialized()) {
            return mPlayerService.getBufferProgress(PLAYER_TAG);
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {

        if (isInitialized()) {
            return mPlayerService.getCurrentPosition(PLAYER_TAG);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        long durtion = 0;
        if (isInitialized()) {
            durtion = mPlayerService.getDuration(PLAYER_TAG);
        }
        return durtion;
    }

    @Override
    public String getPageSource() {
        return mPageSource;
    }

    @Override
    public long getVideoId() {
        return mVideoId;
    }

    /**
     * Queues failure code 3 with the text in obj and arg1 left at 0, so case 3 takes the general
     * retry branch. For example, handleFailMessage("timeout") logs the text and shows the retry
     * overlay.
     */
    public void handleFailMessage(String str) {
        Message message = mHandler.obtainMessage();
        message.what = 3;
        message.obj = str;
        mHandler.sendMessage(message);
    }

    /**
     * Queues failure code 3 with the code in arg1; -160415 selects the VOD pause-with-retry branch
     * in case 3, and the listener receives the code either way.
     */
    public void handleFailMessageByCode(int code) {
        Message message = mHandler.obtainMessage();
        message.what = 3;
        message.arg1 = code;
        mHandler.sendMessage(message);
    }

    /**
     * Runs every queued code on the handler's thread; the log line in each case names its event.
     * Codes 15 and 0 form the init-then-open sequence, codes 1, 2 and 3 report open start, success
     * and failure, and the rest report buffering, completion and data.
     */
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Reached only through sendInitMessage. It marks the player as initialising, which
            // later lets startOrPausePlayerWhenOpenSuccess start playback, and then queues the
            // open.
            case 15:
                Logger.log(TAG, "------INIT_DW_SUCCESS------");
                mCurrentStatus = STATE_INIT;
                playerStatusReadyForFloatView = false;
                sendOpenFileMessage();
                break;
            case 0:
                // The pending-init flag is cleared before the stop check, so an open dropped here
                // after onActivityPause has already been counted through shouldPlay.
                sendInitDwSuccessMsg = false;
                if (mOnStop) {
                    return;
                }
                synchronized (mOpenLock) {

                    // Without a service nothing is opened; onServiceConnected sends a new open
                    // once the service arrives, if the surface already exists.
                    if (!mServiceConnected || mPlayerService == null) {

                        break;
                    }
                    Logger.log(TAG, "------OPEN_FILE------");
                    Logger.log(TAG, "mUri : " + mUri);
                    if (!TextUtils.isEmpty(mUri)) {
                        if (!mOpened.get()) {
                            Logger.log(TAG, "------first way ------");
                            mOpened.set(true);
                            if (vPlayerListener != null) {

                                // For VOD, an explicit mSeeekPos wins over the stored position and
                                // is used once. For example, mSeeekPos 30000 with mCurrentPlayTime
                                // 0 opens at 30000 and leaves both at 0; live streams always open
                                // at 0.
                                if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                                    if (mSeeekPos > 0) {
                                        mCurrentPlayTime = mSeeekPos;
                                        mSeeekPos = 0;
                                    }
                                    if (mCurrentPlayTime <= 0) {
                                        initMediaPlayer(0);
                                    } else {
                                        initMediaPlayer(mCurrentPlayTime);
                                        mCurrentPlayTime = 0;
                                    }
                                } else {
                                    initMediaPlayer(0);
                                }
                            }

                        } else {
                            // Later opens ignore mSeeekPos and start from mCurrentPlayTime for
                            // VOD, consuming it, or from 0 for live.
                            Logger.log(TAG, "------second way ------");
                            if (vPlayerListener != null) {
                                if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                                    if (mCurrentPlayTime <= 0) {
                                        initMediaPlayer(0);
                                    } else {
                                        initMediaPlayer(mCurrentPlayTime);
                                        mCurrentPlayTime = 0;
                                    }
                                } else {
                                    initMediaPlayer(0);
                                }
                            }

                        }

                        // The display is attached after initialize so the freshly created player
                        // gets the current surface holder.
                        if (mSurfaceView != null) {
                            mPlayerService.setDisplay(PLAYER_TAG, mSurfaceView.getHolder());
                        }
                    }
                }
                break;
            case 1:
                Logger.log(TAG, "------OPEN_START ------");
                // An open caused by a network change shows only the buffering spinner; otherwise
                // the full loading layout appears. The flag is consumed here either way.
                if (mIsOpenFileByNetworkChanged) {
                    showBufferingView();
                } else {
                    setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.loading);
                }
                mIsOpenFileByNetworkChanged = false;
                // Controls are shown at once or hidden as set by setShowControls.
                if (isShowControls) {
                    mMController.setVisibility(View.VISIBLE);
                    mMController.showWithOutAnimation();
                } else {
                    mMController.setVisibility(View.INVISIBLE);
                }

                break;

            case 2:
                Logger.log(TAG, "------OPEN_SUCCESS ------");
                // Open success hides the loading overlays, lays out the video, reports buffer
                // complete with true, and then starts or pauses according to mCurrentStatus.
                playerStatusReadyForFloatView = true;
                mOpenSuccess = true;
                isBuffering  = false;
                hideBufferingView();
                setVideoLoadingLayoutVisibility(View.INVISIBLE, LiveShowUtils.StatusType.loading);
                if (mSurfaceView != null) {
                    setVideoLayout();
                }
                Logger.log(TAG, "mCurrentStatus :" + mCurrentStatus);
                if (mListener != null) {
                    mListener.onBufferComplete(true, getCurrentPosition(), getDuration());
                }
                startOrPausePlayerWhenOpenSuccess();
                break;
            case 3:
                Logger.log(TAG, "------OPEN_FAILED ------");
                // Every failure hides the cover layers first so the retry prompt is not covered.
                loadingBgImageView.setVisibility(View.INVISIBLE);
                loadingLayoutBgIv.setVisibility(View.INVISIBLE);
                thumbnailbgLayout.setVisibility(View.INVISIBLE);

                playerStatusReadyForFloatView = false;
                mOpenSuccess = false;
                Object obj = msg.obj;
                if (obj != null) {
                    Logger.log(TAG, "open error: " + (String) obj);
                }
                // With -160415 only VOD changes: it is marked error-paused, shows retry, and
                // stores its position. A live stream keeps its state and gets no overlay. Any
                // other code shows retry for both, and only VOD is paused.
                if (msg.arg1 == -160415) {
                    if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        mErrorStatus = ERROR_STATE_PAUSE;
                        mCurrentStatus = STATE_PAUSED;
                        setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.retry);
                        saveAndPausePlayer();
                    }
                } else {
                    setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.retry);
                    if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        mErrorStatus = ERROR_STATE_PAUSE;
                        mCurrentStatus = STATE_PAUSED;
                        saveAndPausePlayer();
                    }
                }
                if (mListener != null) {
                    mListener.onVideoPlayError(msg.arg1);
                }

                break;
            case 5:
                Logger.log(TAG, "----LOAD_PREFS----");
                // Resets the volume to full and lays out the video, but only when the player is
                // initialized.
                loadVPlayerPrefs();
                break;

            case 4096:
                Logger.log(TAG, "----VIDEOVIEW_REQUEST_LAYOUT----");
                // Sent by reLayoutVideoViewInner, so requestLayout runs after the new surface
                // layout params are in place.
                requestLayout();
                break;

            case 14:
                Logger.log(TAG, "----PLAY_COMPLETE----");
                // Reached from the service's completion callback or from onTimeSetPlayCompeted.
                // Live completion is shown as buffering while the service reloads; VOD moves to
                // STATE_STOPPED and shows the stop overlay.
                if (LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                    isBuffering = true;
                    showBufferingView();
                } else {
                    playerStatusReadyForFloatView = false;
                    mCurrentStatus = STATE_STOPPED;
                    setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.stop);
                }
                if (mListener != null) {
                    mListener.onVideoPlayComplete();
                }
                break;
            case 13:
                Logger.log(TAG, "----BUFFER_COMPLETE----");
                // Buffer end hides every cover and the spinner, then reports buffer complete with
                // false.
                isBuffering = false;
                loadingBgImageView.setVisibility(View.INVISIBLE);
                loadingLayoutBgIv.setVisibility(View.INVISIBLE);
                thumbnailbgLayout.setVisibility(View.INVISIBLE);
                hideBufferingView();
                if (mListener != null) {

                    mListener.onBufferComplete(false, getCurrentPosition(), getDuration());
                }
                break;
            case 23:
                Logger.log(TAG, "----PRIVATE_DATA----");
                if (mListener != null) {
                    // obj is the PrivateData built in onVideoPrivateData.
                    PrivateData data = (PrivateData) msg.obj;
                    mListener.onPrivateData(data.timeStamp, data.content);
                }
                break;
            case 21:
                Logger.log(TAG, "----CLOSE_START----");
                break;

            case 22:
                Logger.log(TAG, "----CLOSE_COMPLETE----");
                break;

            case 11:
                isBuffering = true;
                playerStatusReadyForFloatView = true;
                // The spinner is not shown while a finger is down, so it does not cover the
                // gesture overlays; the listener is told in both cases.
                if (!isInTouched) {
                    showBufferingView();
                }
                if (mListener != null) {
                    mListener.onBufferStart();
                }
                break;

            case 16:
                Logger.log(TAG, "测试直播异常结束toast");
                // Shows the pause overlay without changing player state.
                setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.pause);
                break;

            case 17:
                hideBufferingView();
                Logger.log(TAG, "测试直播正常结束toast");
                break;

        }
    }

    /**
     * Sizes the surface to the screen minus the status bar, keeping the video's aspect ratio; the
     * service must be bound. For example, on a 1080x1845 area a 1920x1080 video has ratio 1.778
     * against 0.585, so it becomes 1080 wide and 607 high, centred.
     */
    @Override
    public void handlePhoneVideoFullScreen() {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int screenHeight = ScreenUtil.getScreenHeight(mContext) - ScreenUtil.getStatusBarHeight(mContext);

        float videoWidth = mPlayerService.getVideoWidth(PLAYER_TAG);
        float videoHeight = mPlayerService.getVideoHeight(PLAYER_TAG);
        float videoRate = videoWidth / videoHeight;
        float viewRate = (float) screenWidth / (float) screenHeight;

        int bottomMargin;
        if (LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
            bottomMargin = 0;
        } else {
            bottomMargin = DensityUtil.dp2px(mContext, BOTTOM_MARGIN);
        }
        // Ratios within 0.01 of each other are treated as equal and the surface fills the whole
        // area.
        if (Math.abs(videoRate - viewRate) < 0.01) {
            //如果宽高比差值小于0.01，那么默认正常播放
            FrameLayout.LayoutParams params = new LayoutParams(
                    screenWidth, screenHeight);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = bottomMargin;
            mSurfaceView.setLayoutParams(params);

        } else if (videoRate > viewRate) {
            //视频宽高比大于view宽高比，那么按照宽度缩放，上下留白
            float scale = videoWidth / videoHeight;
            FrameLayout.LayoutParams params = new LayoutParams(
                    screenWidth, (int) (screenWidth / scale));
            params.gravity = Gravity.CENTER;
            params.bottomMargin = bottomMargin;
            mSurfaceView.setLayoutParams(params);

        } else if (videoRate < viewRate) {
            //视频宽高比小于view宽高比，那么按照高度缩放
            FrameLayout.LayoutParams params = new LayoutParams(
                    (int) (screenHeight * videoRate), screenHeight);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = bottomMargin;
            mSurfaceView.setLayoutParams(params);

        }
    }


    /**
     * Hides the spinner by making it invisible, so it keeps its place in the layout.
     */
    protected void hideBufferingView() {
        mBufferingView.setVisibility(View.INVISIBLE);
    }

    public void hideFullScreen() {
        if (mMController != null) {
            mMController.setShowFullScreen(false);
        }
    }

    /**
     * The global layout listener removes itself on its first call in onGlobalLayout, which takes
     * the container's first measured size.
     */
    protected void initBaseView() {
        guide_layout = (LinearLayout) findViewById(R.id.guide_layout);
        guide_layout.setOnClickListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Views are looked up in the inflated layout; the retry button goes through onClick, which
     * calls retryOpenVideo.
     */
    protected void initLoadingView() {

        loading_layout = mRootView.findViewById(R.id.loading_layout);
        loadingLayoutBgIv = mRootView.findViewById(R.id.loading_bg_img);

        loadingBgImageView = mRootView.findViewById(R.id.loading_bg_id);

        mStatusTitle = mRootView.findViewById(R.id.tv_show_immediately);
        mStatusBtnRetry = mRootView.findViewById(R.id.btn_retry);
        mStatusContent = mRootView.findViewById(R.id.tv_show_content);
        mSpeLine = mRootView.findViewById(R.id.tv_unshow_line);
        mStatusBtnRetry.setOnClickListener(this);
    }

    /**
     * Takes the controller from the layout and registers this view as both its media control and
     * its event listener; updateMCViews then applies show type and orientation.
     */
    protected void initMediaControllerView() {
        if (mMController != null) {
            mMController = null;
        }
        mMController = mRootView.findViewById(R.id.scroll_media_player_controller);
        mMController.setMediaControl(this);
        mMController.setEventListener(this);
        updateMCViews();
    }

    /**
     * @return 0 when disconnected, 1 on Wi-Fi, 2 on mobile network only, -1 otherwise
     */
    protected int initNetWork() {
        if (mCm == null) {
            mCm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo wifiInfo = mCm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = mCm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device that reports no Wi-Fi or no mobile NetworkInfo counts as disconnected here,
        // unless its Wi-Fi is connected.
        if (wifiInfo == null || mobileInfo == null) {
            return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED ? 1 : 0;
        }

        NetworkInfo.State wifi = wifiInfo.getState();
        NetworkInfo.State mobile = mobileInfo.getState();

        // Wi-Fi connected gives 1 whatever mobile reports; Wi-Fi down with mobile connected gives
        // 2; both down gives 0. The final -1 is left for a state that comes back null.
        if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED == mobile) {
            return 2;
        } else if (wifi != null && mobile != null
                && NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED != mobile) {
            return 0;
        } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean isConnectedNetWork() {
        return isConnectedNetWork;
    }

    protected boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * False before initView has finished, when no service is bound, or when the service does not
     * report this tag as initialized; most player calls check this first.
     */
    @Override
    public boolean isInitialized() {
        if (mCreated) {
            return mPlayerService != null && mPlayerService.isInitialized(PLAYER_TAG);
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return isInitialized() && mPlayerService.isPlaying(PLAYER_TAG);
    }


    /**
     * Lets showBufferingView keep the spinner off while the retry prompt is on screen.
     */
    protected boolean isVideoLoadingLayoutOnRetry() {
        return nowLoadingType == LiveShowUtils.StatusType.retry && loading_layout.getVisibility() == View.VISIBLE;
    }

    /**
     * These overloads forward analytics events to the listener when one is set; the four-argument
     * form drops eventPid.
     */
    @Override
    public void makeEvent(String eventId, String label) {
        if (null != mListener) {
            mListener.makeEvent(eventId, label);
        }
    }

    @Override
    public void makeEventEx(String eventId, String label, Map<String, Object> map) {
        if (null != mListener) {
            mListener.makeEventEx(eventId, label, map);
        }
    }

    @Override
    public void makeEvent(String eventId, String label, Map<String, Object> map) {
        if (null != mListener) {
            mListener.makeEvent(eventId, label, map);
        }
    }

    @Override
    public void makeEvent(String eventId, String label, Map<String, Object> map, String eventPid) {
        makeEvent(eventId, label, map);
    }

    /**
     * Stores the container size and returns true if it changed, which forces a relayout even when
     * the video ratio has not changed. A zero width or height keeps the old viewRate. For example,
     * 1080x607 gives a viewRate of about 1.779.
     */
    protected boolean measureSurfaceContainer() {
        boolean isReset = false;
        if (playerWidth != getWidth()) {
            playerWidth = getWidth();
            isReset = true;
        }
        if (playerHeight != getHeight()) {
            playerHeight = getHeight();
            isReset = true;
        }
        if (playerHeight != 0 && playerWidth != 0) {
            viewRate = (float) playerWidth / (float) playerHeight;
        }
        return isReset;
    }

    /**
     * Runs on Wi-Fi as well, through the fall-through in NetWorkReceiver. Unless the status is -1,
     * it reports the connection with a type mapped from mShowType (live, replay or other) and then
     * applies the reconnect rules.
     */
    protected void on4GConnect(boolean needToOpenFile) {
        Logger.log(TAG, "---mobile network---");
        isConnectedNetWork = true;

        if (-1 != mCurrentStatus) {
            VideoNetWorkHelper.VideoType videoType = VideoNetWorkHelper.VideoType.Others;
            if(LiveShowUtils.ShowType.LIVE == mShowType){
                videoType = VideoNetWorkHelper.VideoType.LiveShow;
            }else if(LiveShowUtils.ShowType.REPLAY == mShowType){
                videoType = VideoNetWorkHelper.VideoType.Video;
            }

            VideoNetWorkHelper.getNetworkConnected(mContext, videoType);
        }
        onNetWorkConnected(needToOpenFile);
    }

    /**
     * Both flags are set, so queued opens return early and open success pauses VOD. Any status
     * except not-initialised, paused or stopped counts as playing, so the default -2 does too. A
     * pending init or buffering also sets shouldPlay; this method never clears it.
     */
    @Override
    public void onActivityPause() {
        mOnPause = true;
        mOnStop = true;

        // 播放状态
        boolean isPlayCurrentStatus = mCurrentStatus !=  STATE_NOT_INIT
                && mCurrentStatus != STATE_PAUSED
                && mCurrentStatus != STATE_STOPPED;

        if (sendInitDwSuccessMsg || isBuffering || isPlayCurrentStatus) {
            shouldPlay = true;
        }
        Logger.d(TAG, "onActivityPause shouldPlay:" + shouldPlay + " mCurrentStatus:" + mCurrentStatus+" isBuffering:" + isBuffering + " sendInitDwSuccessMsg:" +sendInitDwSuccessMsg);
        pauseVideo();
    }

    /**
     * Resume clears the pause flags and restarts playback only if the pause recorded it;
     * resumeVideo then starts or opens.
     */
    @Override
    public void onActivityResume() {
        Logger.d(TAG, "onActivityPause shouldPlay:" + shouldPlay + " mCurrentStatus:" + mCurrentStatus);
        mOnPause = false;
        mOnStop = false;
        if (shouldPlay) {
            shouldPlay = false;
            resumeVideo();
        }
    }

    /**
     * Sends the follow or unfollow analytics event, then tells the listener in both cases.
     */
    @Override
    public void onAttentionListener(boolean attention) {
        if (attention) {
            if (null != mListener) {//关注
                mListener.makeEvent("pajk_fulls_focus_click", "点击-关注");
            }
        } else {
            if (null != mListener) {//取关
                mListener.makeEvent("pajk_fulls_cancel_click", "点击-取消关注");
            }
        }

        if (mListener != null) {
            mListener.onAttention();
        }
    }

    @Override
    public void onBackBtnClick() {
        if (mListener != null) {
            mListener.onBackPressed();
        }
    }

    /**
     * psn is read as parts per thousand of the total. For example, a total of 600 and psn 250 give
     * 150; the result is clamped to 0..total. The sign of sk picks the forward or backward icon.
     */
    @Override
    public void onChanged(float sk, long psn) {
        playingTime = (int) (videoTotalTime * psn / 1000);
        if (playingTime < 0) {
            playingTime = 0;
        }
        if (playingTime >= videoTotalTime) {
            playingTime = videoTotalTime;
        }
        if (sk > 0) {
            gesture_iv_progress.setImageResource(R.drawable.mc_player_forward);
        } else {
            gesture_iv_progress.setImageResource(R.drawable.mc_player_backward);
        }
        geture_tv_progress_time.setText(String.format(
                getStringResource(R.string.ls_gesture_progress_content),
                StringUtils.generateTime(playingTime),
                StringUtils.generateTime(videoTotalTime)));
    }

    /**
     * Reports the click to CrashTrail, then retries on the retry button or hides the landscape
     * guide.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RNScrollVideoView.class);
        int id = v.getId();
        if (id == R.id.btn_retry) {
            retryOpenVideo();
        } else if (id == R.id.guide_layout) {
            if (guide_layout != null) {
                guide_layout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Landscape sets the fullscreen flag and portrait clears it. The guide shows on the first
     * landscape switch only, tracked in shared preferences. A stopped video gets its stop overlay
     * set again after the controller views are updated.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateMCViews();
        int orientation = newConfig.orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mIsFullScreen = false;
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            mIsFullScreen = true;
        }
        if (mIsFullScreen) {
            boolean tag = RNSharedPreferenceUtil.getFirstLandPlayerTag(mContext);
            if (!tag) {
                guide_layout.setVisibility(View.VISIBLE);
                RNSharedPreferenceUtil.setFirstLandPlayerTag(mContext, true);
            }
        } else {
            guide_layout.setVisibility(View.INVISIBLE);
        }
        if (mCurrentStatus == STATE_STOPPED) {
            setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.stop);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The fullscreen flag is toggled before anything else. For PC live the listener is asked to
     * flip orientation; otherwise it is asked for portrait and the surface is resized against the
     * screen size. The controller layout and the analytics event follow the new flag.
     */
    @Override
    public void onFullScreenBtnClick() {
        mIsFullScreen = !mIsFullScreen;

        if(mIsPcLive){
            if (mListener != null) {
                boolean isLand = isOrientationLandscape();
                mListener.onScreenOrientation(!isLand);
            }
        }else {
            if (mListener != null) {
                mListener.onScreenOrientation(false);
            }
            handlePhoneVideoFullScreen();
        }

        handleFullscreenSwitch();
        if(mIsFullScreen){
            makeEvent("pajk_play_full_screen", "全屏按钮");
        }else {
            makeEvent("pajk_live7th3_quit_fullscreen", "点击-退出全屏");
        }

        if (mListener != null) {
            mListener.onVideoFullscreen(mIsFullScreen);
        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so this runs once per registration.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        measureSurfaceContainer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed frame re-runs the video layout, which measures the new container size.
        if (changed) {
            setVideoLayout();
        }
    }

    protected void onPlayComplete() {

        Logger.log(TAG, "---onPlayComplete()---");

    }

    /**
     * Returns false, leaving the event unused, when it lands on the controller's title or seek bar
     * while they show, falls outside this view, or arrives while the cover is visible. Otherwise
     * the event goes to the GestureDetector.
     */
    @Override
    public boolean onScrollTouchEvent(MotionEvent event) {
        if (mMController.isShowing &&
                (inRangeOfView(mMController.mTitleView, event) || inRangeOfView(mMController.mSeekBar, event))) {
            gesture_progress_layout.setVisibility(View.INVISIBLE);
            return false;
        }
        if (!inRangeOfView(this, event)) {
            gesture_progress_layout.setVisibility(View.INVISIBLE);
            return false;
        }
        if (thumbnailbgLayout != null && thumbnailbgLayout.getVisibility() == View.VISIBLE){
            return false;
        }
        // 手指抬起时结束手势
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // On finger up a horizontal VOD drag commits the seek with jump 1 (dragging used 0)
            // and sends a forward or backward event that depends on fullscreen. Then the gesture
            // state and overlays are reset.
            if ((GESTURE_FLAG == 1) && !LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                updateVideoProgressBar(deltaX, 1);

                if (deltaX > 0) {
                    if (isFullScreen()) {
                        if (null != mListener) {//进度条调节功能
                            mListener.makeEvent("pajk_fulls_speed_onload", "加载-快进");
                        }
                    } else {
                        if (null != mListener) {//进度条调节功能
                            mListener.makeEvent("pajk_play_speed_click", "加载-快进");
                        }
                    }
                } else {
                    if (isFullScreen()) {
                        if (null != mListener) {//进度条调节功能
                            mListener.makeEvent("pajk_fulls_rew_onload", "加载-快退");
                        }
                    } else {
                        if (null != mListener) {//进度条调节功能
                            mListener.makeEvent("pajk_play_rew_click", "加载-快退");
                        }
                    }
                }
            }
            isInTouched = false;
            GESTURE_FLAG = 0;
            mVolumeLayout.setVisibility(View.INVISIBLE);
            gesture_bright_layout.setVisibility(View.INVISIBLE);
            gesture_progress_layout.setVisibility(View.INVISIBLE);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * These controller hooks do nothing here; the two seek-step methods return 0.
     */
    @Override
    public void onRequest() {

    }

    @Override
    public long goBack() {
        return 0;
    }

    @Override
    public long goForward() {
        return 0;
    }

    @Override
    public void onShareBtnClick() {
        if (mListener != null) {
            mListener.onSharePressed();
        }
    }

    @Override
    public void onShowControls(boolean isShow) {
        if (mListener != null) {
            mListener.onShowControls(isShow);
        }
    }

    protected void onStartPlay(long pos) {

        Logger.log(TAG, "---onStartPlay---pos-" + pos);
    }

    /**
     * Pauses at the end of the window. When looping with a start of 0 or more, it stores and seeks
     * to the start. saveCurrentPosition zeroes mCurrentPlayTime, and seekToPosition sets it back
     * to the start. Otherwise it queues the completion code 14.
     */
    @Override
    public void onTimeSetPlayCompeted() {
        if (isInitialized()){
            mPlayerService.pause(PLAYER_TAG);
            mCurrentStatus = STATE_PAUSED;
        }
        if (mLoopingFlag && mStartPosition >= 0) {
            mCurrentPlayTime = mStartPosition;
            saveCurrentPosition(mContext,mStartPosition);
            seekToPosition(mStartPosition);
        } else {
            mHandler.sendEmptyMessage(14);
        }
    }


    /**
     * The listener hears onVideoPause only if the player was playing, and the state becomes
     * STATE_PAUSED only if the player is initialized.
     */
    @Override
    public void pause() {
        if (mMController != null) {
            mMController.removeFadeOutMsg();
            mMController.onPaused();
        }
        if (isPlaying()) {
            if (mListener != null) {
                mListener.onVideoPause();
            }
        }
        if (isInitialized()){
            mPlayerService.pause(PLAYER_TAG);
            mCurrentStatus = STATE_PAUSED;
        }
    }

    /**
     * isCallback false lets saveAndPausePlayer pause without notifying the listener. If the player
     * is not initialized, the state becomes STATE_STOPPED instead, which later makes open success
     * pause rather than start.
     */
    protected void pausePlayer(Boolean isCallback) {
        if(isPlaying() && isCallback){
            if (mListener != null) {
                mListener.onVideoPause();
            }
        }

        if (isInitialized()) {
            mPlayerService.pause(PLAYER_TAG);
            mCurrentStatus = STATE_PAUSED;
        } else {
            mCurrentStatus = STATE_STOPPED;
        }
        if (mMController != null) {
            mMController.onPaused();
        }
    }

    @Override
    public void pauseVideo() {
        // VOD shows its cover image while paused; live keeps the last frame area.
        if(!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
            thumbnailImageView.setVisibility(View.VISIBLE);
            thumbnailbgLayout.setVisibility(View.VISIBLE);
        }
        pausePlayer(true);
    }

    /**
     * Undoes pauseVideo: the VOD cover goes away and playback continues, or opens when the player
     * is not initialized.
     */
    @Override
    public void resumeVideo() {
        thumbnailImageView.setVisibility(View.INVISIBLE);
        thumbnailbgLayout.setVisibility(View.INVISIBLE);
        start();
    }

    @Override
    public void playVideo() {
        // With no address the error -1 and the retry overlay are posted rather than applied at
        // once, and nothing is opened.
        if (TextUtils.isEmpty(mDownloadUrl)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mListener != null) {
                            mListener.onVideoPlayError(-1);
                        }
                        thumbnailbgLayout.setVisibility(View.INVISIBLE);
                        RNScrollVideoView.this.setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.retry);
                    }catch (Exception ignored){}
                }
            });
            return;
        }
        // The first-frame flag is cleared so a disconnect before the new first frame shows the
        // retry prompt. onVideoStart then queues the init and open messages.
        isHaveShowFirstFrame =false;
        onVideoStart(mDownloadUrl);
        thumbnailbgLayout.setVisibility(View.INVISIBLE);
        loading_layout.setVisibility(View.VISIBLE);
        setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.loading);

        if (mListener != null) {
            mListener.onVideoStart();
        }
    }

    /**
     * Waits until both the container ratio and a video size are known, and re-lays out only when
     * the video ratio changes or the container was resized.
     */
    protected void reLayoutVideoView(int videoWidth, int videoHeight, boolean isReset) {

        if (0f == viewRate || 0 == videoWidth || 0 == videoHeight) {
            return;
        }
        float rate = (float) videoWidth / (float) videoHeight;
        if (rate != videoRate || isReset) {
            videoRate = rate;
            reLayoutVideoViewInner();
        }

    }

    /**
     * Fits the surface inside the container, centred, with a 2dp bottom margin for non-live. For
     * example, a 1080x607 container (ratio 1.779) with a 4:3 video (1.333) becomes 809 wide and
     * full height. An exactly equal ratio fills both ways.
     */
    private void reLayoutVideoViewInner() {
        int bottomMargin;
        if (LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
            bottomMargin = 0;
        } else {
            bottomMargin = DensityUtil.dp2px(mContext, BOTTOM_MARGIN);
        }
        if (viewRate == videoRate) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = bottomMargin;
            mSurfaceView.setLayoutParams(params);
        } else if (videoRate > viewRate) {
            float height = playerWidth / videoRate;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    -1, (int) height);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = bottomMargin;
            mSurfaceView.setLayoutParams(params);
        } else if (videoRate < viewRate) {
            float width = playerHeight * videoRate;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) width, -1);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = bottomMargin;
            mSurfaceView.setLayoutParams(params);
        }
        mHandler.sendEmptyMessage(4096);
    }

    /**
     * Releases this view's player in the service.
     */
    private void release() {
        // Releases only this view's player in the service, addressed by its tag.
        if (mPlayerService != null) {
            mPlayerService.release(PLAYER_TAG);
        }
    }

    /**
     * Restores the player to the not-initialized state so a new media item can be opened.
     */
    protected void resetPlayer() {
        // Unlike clearInfoByNewIntent, it keeps mUri, so reopenFile can open the same address
        // again.
        if (mOpened != null) {
            mOpened.set(false);
        }
        mCurrentStatus = STATE_NOT_INIT;
        if (mPlayerService != null) {
            mPlayerService.resetInfo(PLAYER_TAG);
        }
    }

    /**
     * Reads the position, clamps negative values to 0, stores it, and pauses silently. Because
     * storing zeroes mCurrentPlayTime, the position afterwards lives only in preferences until
     * getCurrentPosition(Context) reads it.
     */
    private void saveAndPausePlayer() {
        if(mPlayerService == null){
            return;
        }
        mCurrentPlayTime = mPlayerService.getCurrentPosition(PLAYER_TAG);
        mCurrentPlayTime = mCurrentPlayTime <= 0 ? 0 : mCurrentPlayTime;
        saveCurrentPosition(mContext, mCurrentPlayTime);
        pausePlayer(false);
    }

    /**
     * Writes the position to shared preferences and clears the in-memory copy, so each stored
     * value is used at most once unless it is read back.
     */
    private void saveCurrentPosition(Context context, long currentPosition) {
        RNSharedPreferenceUtil.setPlayCurrentPosition(context, currentPosition);
        mCurrentPlayTime = 0;
    }

    private void sendOpenFileMessage() {
        // Pending init and open messages are dropped first, so at most one open is queued; calling
        // this twice quickly still opens once.
        mHandler.removeMessages(15);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Sets the pending flag, then queues code 15, which moves to STATE_INIT and in turn queues the
     * open.
     */
    private void sendInitMessage(){
        Logger.trace(TAG, "sendInitMessage");
        mHandler.removeMessages(15);
        mHandler.removeMessages(0);
        sendInitDwSuccessMsg = true;
        mHandler.sendEmptyMessage(15);
    }

    private void sendOpenFileMessageWhenPlayerReady() {
        // A stopped player, or one paused after an error, is not reopened just because a surface
        // appeared; it waits for retry or a reconnect.
        if(mCurrentStatus == STATE_STOPPED){
            return;
        }
        if(mCurrentStatus == STATE_PAUSED && mErrorStatus == ERROR_STATE_PAUSE){
            return;
        }
        Logger.trace(TAG, "sendOpenFileMessageWhenPlayerReady");
        sendOpenFileMessage();
    }

    private void setFullScreenShareBtnDisplay(boolean isFullScreen) {
        if (!mIsPcLive) {
            int rateSign = videoRate > 1.0F ? 1 : videoRate == 1.0F ? 0 : -1;
        }
    }

    /**
     * The controller fills the view in both modes; the flag does not change its size.
     */
    protected void setMediaControllerSize(boolean isFullScreen) {
        ViewGroup.LayoutParams imageViewParams = mMController.getLayoutParams();

        imageViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mMController.setLayoutParams(imageViewParams);
    }

    @Override
    public void setListener(RNVideoViewInterface.Listener listener) {
        mListener = listener;
    }

    /**
     * Stores the item and updates the cover, background and network status (reported to the
     * listener), but does not open anything; playback starts through playVideo or start.
     */
    @Override
    public void setMediaInfo(long videoId, String downloadUrl,
                             String ccRoomId, String ccVideoId,
                             String timeCode, int vendor, boolean isMute,
                             boolean isPcLive, long seeekPos, String backgroundImage,
                             String pageSource, LiveShowUtils.ShowType showType) {
        mVideoId = videoId;
        mDownloadUrl = downloadUrl;
        mCCRoomId = ccRoomId;
        mCCVideoId = ccVideoId;
        mTimeCode = timeCode;
        mVendor = vendor;
        mSeeekPos = seeekPos;
        mIsPcLive = isPcLive;
        mIsMuted = isMute;
        mPageSource = pageSource;
        mShowType = showType;
        mBackgroundImage = backgroundImage;
        updateBackgroundPic();
        reLayoutBg();
        checkNetWork(true);
    }

    /**
     * 设置静音
     * <p>
     * true:静音， false不静音
     */
    public void setMute(boolean isMuted) {
        // The flag is kept so onOpenSuccess reapplies it; the volume changes at once only when the
        // player is initialized.
        mIsMuted = isMuted;
        if (isMuted) {
            setPlayerVolume(0.0f);
        } else {
            setPlayerVolume(1.0f);
        }
    }

    @Override
    public void setPlayerVolume(float volume) {
        if (!isInitialized()) {
            return;
        }
        mPlayerService.setVolume(PLAYER_TAG, volume, volume);
    }

    /**
     * Unlike seekTo, it also stores the time, so an open that happens before the player is
     * initialized starts there.
     */
    @Override
    public void seekToPosition(long time) {
        mCurrentPlayTime = time;
        if (isInitialized()) {
            mPlayerService.seekTo(PLAYER_TAG, time);
        }
    }

    @Override
    public void seekTo(long time) {
        if (isInitialized()) {
            mPlayerService.seekTo(PLAYER_TAG, time);
        }
    }

    public void setEnableGestureProgress(boolean isEnableGestureProgress) {
        this.isEnableGestureProgress = isEnableGestureProgress;
    }

    /**
     * The window goes to the controller only for VOD with 0 <= start < end, so setStartPosition
     * should come first. For example, start 10 and end 0 are skipped.
     */
    public void setEndPosition(long endPosition) {
        mEndPosition = endPosition;
        if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
            if (mMController != null && mStartPosition >= 0 && endPosition > 0 && endPosition > mStartPosition) {
                mMController.setControllerTimePosition(mStartPosition, endPosition);
            }
        }
    }

    public void setSeekPos(long seekPos) {
        mSeeekPos = seekPos;
    }

    public void setShowControls(boolean isShowControls) {
        this.isShowControls = isShowControls;
    }

    @Override
    public void setShowInfo(LiveShowUtils.ShowType type,
                            String roomNumber, String roomId, String title) {
        // Only the type is used; roomNumber, roomId and title are ignored.
        mShowType = type;
        if (mMController != null) {
            mMController.setShowType(mShowType);
            boolean isLand = isOrientationLandscape();
            mMController.setMCOrientation(isLand);
            mMController.updateMCViews();
        }
    }

    public void setShowLoadingImage(boolean isShowLoadingImage) {
        this.isShowLoadingImage = isShowLoadingImage;

    }

    public void setStartPosition(long startPosition) {
        mStartPosition = startPosition;

    }

    /**
     * Gives the video size to RNVideoView, then re-measures the container and re-lays out the
     * surface, forcing the relayout if the container was resized.
     */
    protected void setVideoLayout() {

        if (mPlayerService == null || mSurfaceView == null) {
            return;
        }
        mSurfaceView.setVideoLayout(
                1, 0,
                mPlayerService.getVideoWidth(PLAYER_TAG),
                mPlayerService.getVideoHeight(PLAYER_TAG),
                mPlayerService.getVideoAspectRatio(PLAYER_TAG));
        boolean isReset = measureSurfaceContainer();
        reLayoutVideoView(mPlayerService.getVideoWidth(PLAYER_TAG), mPlayerService.getVideoHeight(PLAYER_TAG),
                isReset);
    }

    protected void setVideoLoadingLayoutVisibility(int visibility, LiveShowUtils.StatusType statusType) {

        Logger.log(TAG, "---setVideoLoadingLayoutVisibility---" + statusType +",visibility-"+visibility);

        if(loading_layout == null){
            return;
        }
        // Hiding touches only the layout and leaves nowLoadingType and the subviews as they were.
        if(View.INVISIBLE == visibility){
            loading_layout.setVisibility(visibility);
            return;
        }
        // Showing an overlay hides the spinner first. The loading type then switches it back on,
        // while the other types fill in the title, separator, retry button and text for their
        // state.
        hideBufferingView();
        loading_layout.setVisibility(visibility);
        loadingLayoutBgIv.setVisibility(visibility);
        if (statusType != LiveShowUtils.StatusType.loading) {
            mStatusTitle.setVisibility(View.VISIBLE);
        }
        if (LiveShowUtils.StatusType.loading == statusType) {
            if (null != mListener) {//缓冲提示
                mListener.makeEvent("pajk_play_warn_buffer", "提示-缓冲");
            }
            mStatusTitle.setVisibility(View.GONE);
            mSpeLine.setVisibility(View.GONE);
            mStatusBtnRetry.setVisibility(View.GONE);
            mStatusContent.setVisibility(View.GONE);
            showBufferingView();
        } else if (LiveShowUtils.StatusType.retry == statusType) {
            mStatusTitle.setText(getStringResource(R.string.mc_status_loading_fail));
            mSpeLine.setVisibility(View.VISIBLE);
            mStatusBtnRetry.setVisibility(View.VISIBLE);
            mStatusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.pause == statusType) {
            mStatusTitle.setText(getStringResource(R.string.mc_status_pause));
            mSpeLine.setVisibility(View.VISIBLE);
            mStatusBtnRetry.setVisibility(View.GONE);
            mStatusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.preview == statusType) {
            mStatusTitle.setText(getStringResource(R.string.mc_status_preview));
            mSpeLine.setVisibility(View.VISIBLE);
            mStatusBtnRetry.setVisibility(View.GONE);
            mStatusContent.setVisibility(View.VISIBLE);
            mStatusContent.setText(String.format(
                    getStringResource(R.string.mc_status_preview_content),
                    "12/25"));
        } else if (LiveShowUtils.StatusType.other == statusType) {
            mStatusTitle.setText(getStringResource(R.string.mc_status_preview));
            mSpeLine.setVisibility(View.VISIBLE);
            mStatusBtnRetry.setVisibility(View.GONE);
            mStatusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.ban == statusType) {
            mStatusTitle.setText(getStringResource(R.string.mc_status_preview_ban));
            mSpeLine.setVisibility(View.GONE);
            mStatusBtnRetry.setVisibility(View.GONE);
            mStatusContent.setVisibility(View.GONE);
        } else if (LiveShowUtils.StatusType.stop == statusType) {
            // Live streams show the preview title. VOD shows a replay-over title, or an empty one
            // when looping.
            if(LiveShowUtils.ShowType.LIVE.equals(mShowType)){
                mStatusTitle.setText(getStringResource(R.string.mc_status_preview));
            }else{
                if (mLoopingFlag) {
                    mStatusTitle.setText("");
                } else {
                    mStatusTitle.setText(getStringResource(R.string.mc_status_preview_replay_over));
                }
            }
            mSpeLine.setVisibility(View.GONE);
            mStatusBtnRetry.setVisibility(View.GONE);
            mStatusContent.setVisibility(View.GONE);
            onPlayComplete();
        } else if (LiveShowUtils.StatusType.disconnect == statusType) {
            mStatusTitle.setText(getStringResource(R.string.mc_status_disconnect));
            mSpeLine.setVisibility(View.VISIBLE);
            mStatusBtnRetry.setVisibility(View.VISIBLE);
            mStatusContent.setVisibility(View.GONE);
        }
        // The type is recorded and a redraw is scheduled 200 ms later.
        nowLoadingType = statusType;
        postInvalidateDelayed(200);
    }

    @Override
    public void start() {
        if (mMController != null) {
            mMController.showWithOutAnimation();
        }

        // An initialized player simply resumes. Otherwise playVideo opens mDownloadUrl from
        // scratch, which also covers a view whose player was reset.
        if (isInitialized()) {
            mPlayerService.start(PLAYER_TAG);
            mCurrentStatus = STATE_PLAYING;
            if (mListener != null) {
                mListener.onVideoStart();
            }
        } else {
            playVideo();
        }
    }

    @Override
    public void stop() {
        // The listener is told onVideoStop even when no player was initialized; stopPlayer below
        // stops without telling anyone.
        if (isInitialized()) {
            mPlayerService.stopPlayer(PLAYER_TAG);
            mCurrentStatus = STATE_STOPPED;
        }
        if (mListener != null) {
            mListener.onVideoStop();
        }
    }

    protected void stopPlayer() {
        if (isInitialized()) {
            mPlayerService.stopPlayer(PLAYER_TAG);
        }
    }

    private void updateBackgroundPic(){


        // With loading images turned off, the loading layer gets the default drawable. The cover
        // is loaded through the image service with the same drawable as fallback.
        if(!isShowLoadingImage){
            loadingBgImageView.setBackgroundResource(R.drawable.mp_bg);
        }
        ServiceManager.get().getImageService().displayImage(mContext, thumbnailImageView, mBackgroundImage,
                "", R.drawable.mp_bg);

    }




    protected void updateFollowView(String name) {
        if (mMController != null) {
            mMController.updateFollowViews(name);
        }
    }

    protected void updateMCViews() {
        if (mMController != null) {
            mMController.setShowType(mShowType);
            boolean isLand = isOrientationLandscape();
            mMController.setMCOrientation(isLand);
            mMController.updateMCViews();
            mMController.updateOtherViews();
        }

    }

    protected void updateViewNum(String name) {
        if (mMController != null) {
            mMController.updateWatchViews(name);
        }
    }

    protected void addViews(){
        // Resetting videoRate makes the first reLayoutVideoView call with a real video size apply
        // its layout.
        videoRate = 0.0f;
    }


    /**
     * Set by reopenFileWhenNetworkChanged after the init message is queued, and read and cleared
     * when OPEN_START is handled.
     */
    private boolean mIsOpenFileByNetworkChanged = false;

    private void bindServiceFromActivity() {
        Logger.trace(TAG, "bindServiceFromActivity");
        try {
            final Intent serviceIntent = new Intent(mContext, PlayerService.class);
            serviceIntent.putExtra("show_type", mShowType);
            // BIND_AUTO_CREATE creates the service if needed; the show type travels as an extra.
            // Exceptions are logged and leave mIsServiceBounded false.
            final boolean isBounded = mContext.bindService(serviceIntent, vPlayerServiceConnection, Context.BIND_AUTO_CREATE);
            Logger.d(TAG, "isBounded = " + isBounded);
            mIsServiceBounded = true;
        } catch (Exception e) {
            Logger.log(TAG, "Exception :" + e.toString());
        }
    }

    private String getStringResource(int id) {
        return mContext.getResources().getString(id);
    }


    private void handleFullscreenSwitch() {
        setMediaControllerSize(mIsFullScreen);
        setFullScreenShareBtnDisplay(mIsFullScreen);
        changePhoneFullScreenBtnImage(mIsFullScreen);
    }

    public void hideAttention() {

    }

    private void initBufferingView() {

        mBufferingView = mRootView.findViewById(R.id.progress_buffering_layout);
    }

    private void initGetureView() {
        mVolumeLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright = (ImageView) findViewById(R.id.gesture_iv_player_bright);

    }

    /**
     * Builds the service player for this tag. Live uses the room id with "live", VOD uses the
     * video id with "vod", and the start position is passed through. The service must already be
     * bound.
     */
    private void initMediaPlayer(long startPos) {

        String showType = LiveShowUtils.ShowType.LIVE.equals(mShowType) ? "live" : "vod";
        String ouRoomId = LiveShowUtils.ShowType.LIVE.equals(mShowType) ? mCCRoomId : mCCVideoId;

        mPlayerService.initialize
                (PLAYER_TAG, showType, mPageSource, mTimeCode,
                        String.valueOf(mVideoId), ouRoomId, "0", mUri, mVendor,
                        startPos, mCurrentPositionCallBackFrequency, vPlayerListener);
        mPlayerService.setLsMediaPlayerListener(PLAYER_TAG, lsMediaPlayerListener);
    }

    /**
     * The connection object is created only once. On connect it opens at once only if the surface
     * exists, loading the stored position and setting STATE_INIT; unlike the surface path, it does
     * not skip stopped or error-paused states.
     */
    private void initService() {

        if (vPlayerServiceConnection == null) {
            vPlayerServiceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Logger.d(TAG, "onServiceConnected");
                    // We've bound to the player service, cast the IBinder and get the service
                    mPlayerService = ((LocalBinder) service).getService();
                    mServiceConnected = true;
                    if (mSurfaceCreated) {
                        getCurrentPosition(mContext);
                        mCurrentStatus = STATE_INIT;
                        sendOpenFileMessage();
                        if (mPlayerService != null && mSurfaceView != null) {
                            mPlayerService.setDisplay(PLAYER_TAG, mSurfaceView.getHolder());
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.d(TAG, "onServiceDisconnected");
                    // The service is asked to release this view's surface before the reference is
                    // dropped, and the connected flag goes false so the surface callback will not
                    // open.
                    if (mPlayerService != null) {
                        mPlayerService.releaseSurface(PLAYER_TAG);
                    }
                    mPlayerService = null;
                    mServiceConnected = false;
                }
            };
            bindServiceFromActivity();
        }
    }

    private void initSurfaceView() {

        // Any earlier surface is released before the layout's RNVideoView is taken and given
        // mSurfaceCallback.
        if (null != mSurfaceView) {
            if (mSurfaceView.getHolder() != null && mSurfaceView.getHolder().getSurface() != null) {
                mSurfaceView.getHolder().getSurface().release();
            }
            mSurfaceView = null;
        }


        mSurfaceView =  (RNVideoView)mRootView.findViewById(R.id.video_view);
        mSurfaceView.initialize(mSurfaceCallback, false);
    }

    private void initView() {

        // Everything uses the application context, including the receivers and the service
        // binding.
        mContext = getContext().getApplicationContext();
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.video_view_scroll_video_view, this, true);
        mHandler = new NoLeakHandler(this);
        mInflater = LayoutInflater.from(mContext);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        mRootLayout = mRootView.findViewById(R.id.root);
        thumbnailbgLayout = mRootView.findViewById(R.id.thumbnail_bg_id);
        thumbnailImageView = mRootView.findViewById(R.id.thumbnail_image_id);

        circlePlayBtn = (ImageView) mRootView.findViewById(R.id.circle_play_iv);
        circlePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RNScrollVideoView.class);
                start();
            }
        });

        gestureDetector = new GestureDetector(mContext, onGestureListener);
        gestureDetector.setIsLongpressEnabled(true);
        audiomanager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);

        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获取当前值
        currentVolume = audiomanager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // A broadcast with this action is sent each time a view is constructed.
        mContext.sendBroadcast(new Intent(
                "com.pingan.papd.liveshow.action_finish_player_activity"));

        // For example, a 1080-pixel-wide screen gives width 432 and height 360.
        width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.4);
        height = ScreenUtil.getScreenWidth(mContext) / 3;

        // Overlay views are looked up before the surface and service are set up, because their
        // callbacks can touch them. mCreated is set last, so isInitialized stays false during
        // setup.
        initBufferingView();
        initLoadingView();
        initSurfaceView();
        initService();

        initMediaControllerView();

        initBaseView();
        initGetureView();
        addViews();
        manageReceivers();
        mCreated = true;


        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        System.out.println("d.density:" + d.density);
        System.out.println("densityDpi:" + d.densityDpi);
        System.out.println("heightPixels:" + d.heightPixels);
        System.out.println("scaledDensity:" + d.scaledDensity);
        System.out.println("widthPixels:" + d.widthPixels);
        System.out.println("xdpi:" + d.xdpi);
        System.out.println("ydpi:" + d.ydpi);
    }


    private void loadVPlayerPrefs() {
        if (!isInitialized()) {
            return;
        }

        mPlayerService.setVolume(PLAYER_TAG,1f,1f);

        if (mSurfaceView != null && isInitialized()) {
            setVideoLayout();
        }

    }

    /**
     * Each receiver is created and registered once per view; a registration failure is logged and
     * the field stays set. uninstallManagerReceivers undoes both.
     */
    private void manageReceivers() {
        Logger.trace(TAG, "manageReceivers: " + this.toString());
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
            try {
                mContext.registerReceiver(mHeadsetPlugReceiver, HEADSET_FILTER);
            } catch (Exception e) {
                Logger.log(TAG, "Exception: " + e.toString());
            }
        }
        if (mNetWorkReceiver == null) {
            mNetWorkReceiver = new NetWorkReceiver();
            try {
                mContext.registerReceiver(mNetWorkReceiver, NETWORK_CHANGE_ACTION);
            } catch (Exception e) {
                Logger.log(TAG, "Exception: " + e.toString());
            }
        }
    }

    private void onHorizontalScroll(MotionEvent event, float deltaX) {

        // Only single-finger drags move the preview progress, with jump 0.
        if (event.getPointerCount() == 1) {
            updateVideoProgressBar(deltaX, 0);
        }
    }

    private void onNetWorkConnected(boolean needToOpenFile) {

        // Reconnect rules: STATE_INIT reopens. For PLAYING and PAUSED, a changed network reopens.
        // An unchanged network clears a live stream, and a VOD error-pause resumes by reloading
        // the stored position. Other states are left alone.
        if (-1 == mCurrentStatus) {
            return;
        }
        switch (mCurrentStatus) {
            case STATE_INIT:
                sendOpenFileMessage();
                break;
            case STATE_PLAYING:
                if (!needToOpenFile) {
                    if (LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        clearTotally();
                        break;
                    }
                } else {
                    reopenFileWhenNetworkChanged();
                }
                break;

            case STATE_PAUSED:
                if (!needToOpenFile) {
                    if (LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        clearTotally();
                        break;
                    }
                    if (ERROR_STATE_PAUSE == mErrorStatus) {
                        mCurrentStatus = STATE_PLAYING;
                        mErrorStatus = ERROR_STATE_DEFAULT;
                        getCurrentPosition(mContext);
                        sendOpenFileMessage();
                    }
                } else {
                    reopenFileWhenNetworkChanged();
                }
                break;
        }
    }

    private void onVideoStart(String playUrl) {

        Logger.d(TAG, "------onPlayUrl------playurl:" + playUrl);

        // An empty address queues code 3 with arg1 0, the general failure branch; otherwise the
        // init-then-open sequence starts.
        if (!TextUtils.isEmpty(playUrl)) {
            mUri = playUrl;
            sendInitMessage();
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Live gets a plain color background, everything else the scroll-view drawable.
     */
    private void reLayoutBg() {
        if (mRootLayout == null) {
            return;
        }
        if (mShowType == LiveShowUtils.ShowType.LIVE) {
            mRootLayout.setBackgroundResource(R.color.rn_medoia_bg);
        } else {
            mRootLayout.setBackground(getResources().getDrawable(R.drawable.rn_scroll_view_bg));
        }
    }

    private void reopenFile() {
        // The position is read before resetPlayer clears the open state, and the next open starts
        // from it.
        mCurrentPlayTime = mPlayerService != null ? mPlayerService.getCurrentPosition(PLAYER_TAG) : 0;
        resetPlayer();
        mErrorStatus = ERROR_STATE_DEFAULT;
        sendInitMessage();
    }

    private void reopenFileWhenNetworkChanged() {
        reopenFile();
        mIsOpenFileByNetworkChanged = true;
    }


    /**
     * Reads the saved play position from shared preferences.<br>
     */
    private void getCurrentPosition(Context context) {
        // Overwrites mCurrentPlayTime with the stored value. It is separate from the no-argument
        // getCurrentPosition, which asks the service.
        mCurrentPlayTime = RNSharedPreferenceUtil.getPlayCurrentPosition(context);
    }



    protected void retryOpenVideo() {
        // Offline retries only show a toast.
        if (!isConnectedNetWork) {
            LSToast.makeText(mContext, getStringResource(R.string.mc_connect_net_work_fail_when_disconnect), Toast.LENGTH_SHORT).show();
            return;
        }
        // After a disconnect prompt, or with no url, retry resets state first. Either way it opens
        // mDownloadUrl again.
        if (LiveShowUtils.StatusType.disconnect == nowLoadingType || TextUtils.isEmpty(mUri)) {
            clearInfoByNewIntent();
            playVideo();
        } else {
            playVideo();
        }
    }


    /**
     * Same as the other setMediaInfo, and it also sets looping and hands the stored start and end
     * window to the controller for VOD. The background is set before the cover here.
     */
    @Override
    public void setMediaInfo(long videoId, String downloadUrl,
                             String ccRoomId, String ccVideoId,
                             String timeCode, int vendor, boolean isMute,
                             boolean isPcLive, long seeekPos, String backgroundImage,
                             String pageSource, LiveShowUtils.ShowType showType, boolean mLoopingFlag) {
        mVideoId = videoId;
        mDownloadUrl = downloadUrl;
        mCCRoomId = ccRoomId;
        mCCVideoId = ccVideoId;
        mTimeCode = timeCode;
        mVendor = vendor;
        mSeeekPos = seeekPos;
        mIsPcLive = isPcLive;

        mIsMuted = isMute;
        mPageSource = pageSource;
        mShowType = showType;
        mBackgroundImage = backgroundImage;
        this.mLoopingFlag = mLoopingFlag;

        if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
            if (mMController != null && mStartPosition >= 0 && mEndPosition > 0 && mEndPosition > mStartPosition) {
                mMController.setControllerTimePosition(mStartPosition, mEndPosition);
            }
        }
        reLayoutBg();
        updateBackgroundPic();
        checkNetWork(true);

    }

    /**
     * These MediaPlayerControl methods are empty in this view, and scale returns 0.
     */
    @Override
    public void showMenu() {

    }

    @Override
    public void snapshot() {

    }

    @Override
    public void next() {

    }

    @Override
    public void previous() {

    }

    @Override
    public void removeLoadingView() {

    }

    @Override
    public float scale(float scaleFactor) {
        return 0.0f;
    }

    @Override
    public void toggleVideoMode(int mode) {

    }

    /**
     * Checks if current touch event is in range of view specified.
     *
     * @param v     The view to check
     * @param event the current touch event
     * @return true if event is in range of view, false otherwise.
     */
    private boolean inRangeOfView(View v, MotionEvent event) {

        // Compares raw screen coordinates against the view's on-screen box, edges included. For
        // example, with left 0 and width 100, rawX 100 is inside and 101 is outside.
        boolean result = false;
        int posArray[] = new int[2];
        v.getLocationOnScreen(posArray);
        int left = posArray[0];
        int top = posArray[1];
        if (((event.getRawX() < left) || (event.getRawX() > (left + v.getWidth())))
                || ((event.getRawY() < top) || (event.getRawY() > (top + v.getHeight())))) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Unbinds from the player service if it was bound.
     */
    private void unBindService() {
        // Unbinds only if this view bound. An IllegalArgumentException from unbindService is
        // logged, and the state is reset either way.
        if (vPlayerServiceConnection != null && mIsServiceBounded) {
            if (vPlayerServiceConnection != null) {
                Logger.trace(TAG, "unBindService");
                try {
                    mContext.unbindService(vPlayerServiceConnection);
                } catch (IllegalArgumentException err) {
                    Logger.log(TAG, "IllegalArgumentException :" + err.toString());
                }
            }
            vPlayerServiceConnection = null;
            mServiceConnected = false;
            mIsServiceBounded = false;
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * both calls ignore it.
     */
    private void uninstallManagerReceivers() {
        Logger.trace(TAG, "uninstallManagerReceivers: " + this.toString());
        try {
            if (mHeadsetPlugReceiver != null) {
                mContext.unregisterReceiver(mHeadsetPlugReceiver);
            }
        } catch (IllegalArgumentException err) {
            // do nothing
        }
        try {
            if (mNetWorkReceiver != null) {
                mContext.unregisterReceiver(mNetWorkReceiver);
            }
        } catch (IllegalArgumentException err) {
            // do nothing
        }
    }

    private void updateVideoProgressBar(float sk, int jump) {
        if (mMController != null) {
            // jump 0 previews progress while dragging, and 1 commits it on finger up.
            mMController.setProgressChanged(sk, jump);
        }
    }

    private void changePhoneFullScreenBtnImage(boolean isFullScreen) {

    }


    /**
     * Records the status and sets the connected flag for 0, 1 and 2, leaving it as it was for -1.
     * The listener gets the status with changed set to false.
     */
    protected void checkNetWork(boolean isUserClicked) {

        mNetworkStatus = initNetWork();
        final int netWorkStatus = mNetworkStatus;
        switch (netWorkStatus) {
            // no network
            case 0:
                isConnectedNetWork = false;
                break;
            case 1:// wifi
                isConnectedNetWork = true;
                break;
            case 2: // mobile network
                isConnectedNetWork = true;
                break;
            default:
                break;
        }
        if(mListener != null){
            mListener.networkChanged(netWorkStatus,false);
        }
    }

    private void showBufferingView() {

        // The spinner stays hidden while the retry prompt shows; otherwise it is recolored and
        // shown.
        if (isVideoLoadingLayoutOnRetry()) {
            hideBufferingView();
        } else {
            mBufferingView.setColor();
            mBufferingView.setVisibility(View.VISIBLE);
        }
    }

    private void startOrPausePlayerWhenOpenSuccess() {
        // A player opened while initialising or playing starts, except a VOD whose activity is
        // paused, which is paused but kept as PLAYING so resume restarts it. Paused and stopped
        // players are paused and keep their state.
        if (mCurrentStatus == STATE_INIT || mCurrentStatus == STATE_PLAYING) {
            if (mOnPause && mShowType != LiveShowUtils.ShowType.LIVE) {
                mPlayerService.pause(PLAYER_TAG);
            } else {
                mPlayerService.start(PLAYER_TAG);
            }
            mCurrentStatus = STATE_PLAYING;
        } else if (mCurrentStatus == STATE_PAUSED) {
            mPlayerService.pause(PLAYER_TAG);
            mCurrentStatus = STATE_PAUSED;
        } else if (mCurrentStatus == STATE_STOPPED) {
            mPlayerService.pause(PLAYER_TAG);
            mCurrentStatus = STATE_STOPPED;
        }
    }

    private void startPlayer(boolean notifyListener) {
        // Used when a headset is plugged back in; it does nothing while buffering or already
        // playing. With the activity paused for VOD it only marks PLAYING and hides the loading
        // overlay.
        if (isInitialized() && !isBuffering && !mPlayerService.isPlaying(PLAYER_TAG)) {
            if (mOnPause && mShowType != LiveShowUtils.ShowType.LIVE) {
                Logger.trace(TAG, "[startPlayer]video is onPause, so not start player");
            } else {
                mPlayerService.start(PLAYER_TAG);
                onStartPlay(mPlayerService.getCurrentPosition(PLAYER_TAG));
                if (notifyListener) {
                    if (mListener != null) {
                        mListener.onVideoStart();
                    }
                }
            }
            mCurrentStatus = STATE_PLAYING;
            setVideoLoadingLayoutVisibility(View.INVISIBLE, LiveShowUtils.StatusType.loading);
        }
    }

    /**
     * Applies connectivity changes. The status is compared with the last one, and that change
     * becomes the needToOpenFile argument; for example, Wi-Fi (1) to mobile (2) reopens playing or
     * paused video.
     */
    private class NetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                if(isFirstNetChange){
                    isFirstNetChange = false;
                    return;
                }
                boolean isConnectedChanged = false;
                /*mNetworkStatus 0表示断网，1表示wifi，2表示4g**/
                final int networkStatus = initNetWork();
                if(networkStatus != mNetworkStatus){
                    isConnectedChanged = true;
                }
                mNetworkStatus = networkStatus;

                switch (networkStatus) {
                    case 0:
                        isMobileNetWork = false;
                        isConnectedNetWork = false;
                        if (LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                            LSToast.makeText(context, getStringResource(R.string.mc_live_connect_net_work_fail),
                                    Toast.LENGTH_SHORT).show();
                        } else if (mIsShowNetToast) {
                            LSToast.makeText(context,
                                    getStringResource(R.string.mc_connect_net_work_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Before the first frame a disconnect shows retry, stores and pauses VOD,
                        // and reports -1; after it, only the toast appears.
                        if(!isHaveShowFirstFrame){
                            setVideoLoadingLayoutVisibility(View.VISIBLE, LiveShowUtils.StatusType.retry);
                            if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                                mErrorStatus = ERROR_STATE_PAUSE;
                                mCurrentStatus = STATE_PAUSED;
                                saveAndPausePlayer();
                            }
                            if (mListener != null) {
                                mListener.onVideoPlayError(-1);
                            }
                        }

                        break;
                   // Wi-Fi runs the reconnect rules, then falls into the mobile case with
                   // isMobileNetWork false, so on4GConnect runs them a second time.
                   case 1:
                        isConnectedNetWork = true;
                        isMobileNetWork = false;
                        Logger.d(TAG, "~~~net work connected~~~" + "mCurrentStatus :" + mCurrentStatus);
                        onNetWorkConnected(isConnectedChanged);
                        // falls through to the mobile network handling
                    case 2:
                       // On mobile, on4GConnect runs only for the first mobile broadcast after a
                       // disconnect or Wi-Fi.
                       if (!isMobileNetWork) {
                           isMobileNetWork = true;
                           on4GConnect(isConnectedChanged);
                       }
           }
                if(mListener != null){
                    mListener.networkChanged(networkStatus,isConnectedChanged);
                }
            }
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The standard headset "state" extra is 0 for unplugged and 1 for plugged. Only VOD
            // reacts: unplugging pauses if playing, and plugging resumes if it was playing at
            // unplug.
            if (intent != null && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    mHeadsetPlaying = isPlaying();
                    if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        if (mHeadsetPlaying) {
                            pausePlayer(true);
                        }
                    }
                } else if (state == 1) {
                    if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        if (mHeadsetPlaying) {
                            startPlayer(true);
                        }
                    }
                }
            }
        }
    }

    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener(){
        @Override
        public boolean onDown(MotionEvent event) {
            isInTouched = true;
            firstScroll = true;// 设定是触屏开始
            if (null != mMController) {
                tempPlayingTime = (int) mMController.getCurrentTime();
                playingTime = tempPlayingTime;
                videoTotalTime = (int) mMController.getTotalTime();
            }
            return true;
        }

        // 滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // A missing down or move event ends the scroll with false.
            if (null == e1 || null == e2)
            {
                return false;
            }
            float mOldX = e1.getX();

            // deltaX is the total distance from touch-down, not the step since the last callback.
            deltaX = e2.getX() - e1.getX();
            // The first scroll of a touch picks the gesture. A mostly horizontal drag is a seek
            // (VOD only). In fullscreen, a vertical drag in the right two-fifths sets volume and
            // in the left two-fifths sets brightness. For example, with playerWidth 1000, x > 600
            // is volume and x < 400 is brightness.
            if (firstScroll) {

                // 首次滑动时确定手势类型：水平方向滑动时调整进度
                if ((Math.abs(distanceX) >= Math.abs(distanceY)) && isEnableGestureProgress) {

                    if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                        if (mOpenSuccess) {
                            gesture_progress_layout.setVisibility(View.VISIBLE);
                        }
                        // 隐藏调节音量或者亮度的界面
                        mVolumeLayout.setVisibility(View.INVISIBLE);
                        gesture_bright_layout.setVisibility(View.INVISIBLE);
                        GESTURE_FLAG = 1;// 改变手势标志
                    }
                } else {
                    // 不处于全屏状态，不响应竖直滑动效果
                    if (isFullScreen()) {
                        if (mOldX > playerWidth * 3.0 / 5) {
                            // 右侧竖直滑动调节音量
                            mVolumeLayout.setVisibility(View.VISIBLE);
                            gesture_bright_layout.setVisibility(View.INVISIBLE);
                            gesture_progress_layout.setVisibility(View.INVISIBLE);
                            GESTURE_FLAG = 2;// 音量调节手势
                        } else if (mOldX < playerWidth * 2.0 / 5) {
                            gesture_bright_layout.setVisibility(View.VISIBLE);
                            mVolumeLayout.setVisibility(View.INVISIBLE);
                            gesture_progress_layout.setVisibility(View.INVISIBLE);
                            GESTURE_FLAG = 3;// 改变亮度调节手势标志
                        }
                    }
                }
            }
            if (GESTURE_FLAG == 1) {
                // 横向滑动
                if (!LiveShowUtils.ShowType.LIVE.equals(mShowType)) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        onHorizontalScroll(e2, deltaX);
                    }
                }
            } else if (GESTURE_FLAG == 2) {
                // 处于全屏状态才相应声音的调节
                if (isFullScreen()) {
                    // 获取当前的音量值
                    currentVolume = audiomanager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                    // distanceY is the previous y minus the current y, so a positive value means
                    // the finger moved up. Each callback moving at least 2dp up or down changes
                    // the volume by one step.
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {
                        if (distanceY >= DensityUtil.dp2px(mContext, BOTTOM_MARGIN)) {
                            if (currentVolume < maxVolume) {
                                currentVolume++;
                            }
                            gesture_iv_player_volume
                                    .setImageResource(R.drawable.mc_player_volume);
                        } else if (distanceY <= -DensityUtil.dp2px(
                                mContext, BOTTOM_MARGIN)) {
                            if (currentVolume > 0) {
                                currentVolume--;
                                if (currentVolume == 0) {
                                    gesture_iv_player_volume
                                            .setImageResource(R.drawable.mc_player_silence);
                                }

                            }
                        }
                        // Integer percentage: for example, volume 8 of 15 gives 800 / 15 = 53%.
                        int percentage = (currentVolume * 100) / maxVolume;
                        // 显示
                        geture_tv_volume_percentage.setText(percentage + "%");
                        audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                currentVolume, 0);
                    }
                }

            } else if (GESTURE_FLAG == 3) {
                // Brightness moves by distanceY / (playerHeight * 10) per callback and is clamped
                // to 0.01..1. For example, height 600 and distanceY 30 add 0.005. It only applies
                // in fullscreen with a listener set.
                if (isFullScreen() && mListener != null) {
                    gesture_iv_player_bright
                            .setImageResource(R.drawable.mc_player_bright);
                    // 亮度
                    if (mBrightness < 0) {
                        mBrightness = (float) 0.5;
                    }
                    mBrightness = mBrightness
                            + (distanceY / (playerHeight * 10));
                    if (mBrightness > 1) {
                        mBrightness = 1;
                    } else if (mBrightness < 0.01) {
                        mBrightness = (float) 0.01;
                    }

                    mListener.setBrightness(mBrightness);
                    // 显示
                    geture_tv_bright_percentage.setText((int) (mBrightness * 100)
                            + "%");
                }
            }

            // Cleared so the gesture type stays fixed until the next touch-down.
            firstScroll = false;

            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            return false;
        }

        // 点击一下
        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // Taps act only while playing. Live taps go to the listener's onVideoClick. VOD taps
            // pause with the cover background shown but its image hidden.
            if (isPlaying()) {
                if(LiveShowUtils.ShowType.LIVE.equals(mShowType)){
                    mListener.onVideoClick();
                } else {
                    thumbnailbgLayout.setVisibility(View.VISIBLE);
                    thumbnailImageView.setVisibility(View.GONE);
                    pausePlayer(true);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }
    };

}
