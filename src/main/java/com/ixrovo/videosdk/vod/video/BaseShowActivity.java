package com.ixrovo.videosdk.vod.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGood;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.video.launcher.modulebasic.share.ShareConstants;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.MediaPlayerManager;
import com.ixrovo.videocore.bridge.UserInfoConfig;
import com.ixrovo.videocore.entity.MediaInfo;
import com.ixrovo.videocore.entity.MediaPlayerBusinessType;
import com.ixrovo.videocore.mediaplayer.IPlayer;
import com.ixrovo.videocore.mediaplayer.IPlayerEventListener;
import com.ixrovo.videocore.mediaplayer.IVPlayerListener;
import com.ixrovo.videosdk.base.BaseFragmentDefaultActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.common.ShareResultConstants;
import com.ixrovo.videosdk.compoundimage.PosterDrawLayout;
import com.ixrovo.videosdk.compoundimage.PosterView;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.MediaPlayerUrlState;
import com.ixrovo.videosdk.liveshow.base.LSBroadcastTopView;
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
import com.ixrovo.videosdk.vod.video.player.PhoneVideoView;
import com.ixrovo.videosdk.vod.view.BufferLoadingView;
import com.ixrovo.videosdk.vod.view.MediaPlayerController;
import com.ixrovo.videosdk.vod.view.VideoView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import video.sdk.core.service.EventReporter;
import com.ixrovo.videosdk.common.RoomExitHelper;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.common.ShowSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import com.pingan.doctor.R;

@Instrumented
public abstract class BaseShowActivity extends BaseFragmentDefaultActivity implements MediaPlayerController.MediaControl,
        NoLeakHandler.HandlerCallback,
        MediaPlayerController.BackListener ,
        MediaPlayerController.ShareListener,
        GestureDetector.OnGestureListener,
        View.OnTouchListener,
        MediaPlayerController.FullScreenListener,
        View.OnClickListener,
        MediaPlayerController.AttentionListener,
        MediaPlayerController.RequestWatchCountListener,
        MediaPlayerController.OnProgressChangedListener,LSFloatVideoView.FloatViewListener, LiveShowUtils.EventListener {

    private static final IntentFilter CONNECTIVITY_FILTER = new IntentFilter(
            "android.net.conn.CONNECTIVITY_CHANGE");
    private static final IntentFilter FINISH_FILTER = new IntentFilter("com.pingan.papd.liveshow.action_finish_player_activity");
    private static final IntentFilter SHARE_FILTER = new IntentFilter(ShareResultConstants.ACTION);

    private static final IntentFilter USER_PRESENT_FILTER = new IntentFilter("android.intent.action.USER_PRESENT");
    private static final IntentFilter HEADSET_FILTER = new IntentFilter("android.intent.action.HEADSET_PLUG");

    private static final IntentFilter SCREEN_FILTER;
    static {
        SCREEN_FILTER = new IntentFilter("android.intent.action.SCREEN_ON");
        SCREEN_FILTER.addAction("android.intent.action.SCREEN_OFF");
    }

    // event types reported to the server when playback opens or completes
    private static int PLAY_EVENT_OPEN = 1;
    private static int PLAY_EVENT_CLOSE = 2;

    private UserPresentReceiver userPresentReceiver;
    private int lastCurrentTime;
    protected View fullScreenView;
    private ConnectivityReceiver connectivityReceiver;
    protected ImageView fullScreenIcon;
    private FinishReceiver finishReceiver;
    private ShareResultReceiver shareReceiver;
    protected boolean networkConnected;   // 是否有网络
    protected MediaPlayerManager mediaManager;
    private MediaPlayerManager.OnInitializeListener initListener;
    protected LayoutInflater layoutInflater;
    protected RelativeLayout loadingLayout;
    protected FrameLayout chatContainer;
    protected LinearLayout guideLayout;
    protected long playPosition;        // 播放进度的记录
    protected TextView statusTitle;
    protected long pendingPosition;
    protected TextView statusContent;
    public String eventSource;
    protected TextView unshowLine;
    protected View statusView;
    protected Button retryButton;
    protected View surfaceLayout;
    private RelativeLayout volumeLayout; // sound
    private RelativeLayout brightLayout; // bright
    private View mediaControllerView;
    private BufferLoadingView loadingView;
    private TextView volumePercentText;
    private TextView brightPercentText;
    private float touchDeltaX;
    private ImageView volumeIcon;
    protected LiveShowUtils.ShowType showType;
    private ImageView brightIcon;
    protected boolean hasPendingShare;
    private RelativeLayout progressLayout;
    protected String pendingShareId;
    private TextView progressTimeText;
    protected String pendingShareUrl;
    private ImageView progressIcon;
    protected boolean isLandscape;
    // 手势滑动，控制手机音量、亮度、屏幕进度
    protected GestureDetector gestureDetector;
    protected Dialog networkDialog;        // 网络切换提示框
    protected String liveId;
    protected String vodId;

    private int surfaceWidth;
    private int surfaceHeight;
    protected RelativeLayout surfaceContainer; // surface containers
    protected LiveShowUtils.StatusType statusType;
    public long roomId;
    protected long videoId;
    public String timeCode;
    protected long vendor;
    // 页面来源
    public String pageSource;
    private AudioManager audioManager;
    private ConnectivityManager connectivityManager;
    private int maxVolume;
    private int currentVolume;
    protected VideoView videoView;
    private float screenRatio;
    protected MediaPlayerController mediaController;
    private float videoAspectRatio;
    protected NoLeakHandler uiHandler;
    private int viewWidth;
    protected PosterView posterView;
    protected String playUrl;

    private int viewHeight;
    protected LSBroadcastTopView broadcastTopView;
    private ScreenStateReceiver screenStateReceiver;
    private int gestureProgress;
    protected int networkStatus;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private int gestureDuration;
    private boolean receiversRegistered = false;
    private boolean wasPlayingBeforeHeadset = false;

    private boolean surfaceCreated = false;
    private boolean playerInitialized = false;
    private boolean initialized = false;
    // 0: none, 1: progress, 2: volume, 3: brightness
    private int gestureMode = 0;
    private boolean gestureStarted = false;
    private float brightness = -1.0F;
    private boolean buffering = false;
    private final AtomicBoolean openFileFlag = new AtomicBoolean(false);
    protected int playStatus = -2;
    private int reopenState = 7;
    private final Object playLock = new Object();
    private boolean skipNextNetworkEvent = true;
    private boolean mobileNetworkShown = false;
    private boolean touching = false;
    protected boolean showNetworkToast = true;
    protected float positionFrequencyValue = 0.0F;
    protected boolean stopped = false;
    protected boolean paused = false;
    protected boolean pcMode = false;
    protected float initialScale = 1.0F;
    protected View rootLayout;
    protected boolean sharing = false;
    protected boolean floatEnabled = true;
    protected boolean playerOpened = false;
    private boolean resumeReloadPending = false;
    protected VideoView.SurfaceChangeListener surfaceChangeCallback = new VideoView.SurfaceChangeListener() {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtil.w("zzh", "BaseShowActivity onSurfaceChanged");
            MediaPlayerManager playerService = mediaManager;
            if (playerService != null && videoView != null) {
                BaseShowActivity.this.updateVideoSize();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            LogUtil.w("zzh", "BaseShowActivity onSurfaceCreated");
            LogUtil.e("BaseShowActivity", "---onSurfaceCreated---");
            BaseShowActivity.this.surfaceCreated = true;

            if (BaseShowActivity.this.playerInitialized) {
                BaseShowActivity.this.restorePlaybackPosition(getThat());
                BaseShowActivity.this.openFileWhenReady();
            }

            MediaPlayerManager playerService = BaseShowActivity.this.mediaManager;
            if (playerService != null) {
                playerService.setDisplay(holder);
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            LogUtil.w("zzh", "BaseShowActivity onSurfaceDestroyed");
            LogUtil.e("BaseShowActivity", "---onSurfaceDestroyed---");
            MediaPlayerManager playerService = mediaManager;
            if (playerService != null && playerService.isInitedPlayer()) {
                if (playerService.isPlaying()) {
                    playerService.pausePlayer();
                    if (!BaseShowActivity.this.isLiveShow()) {
                        playPosition = playerService.getCurrentPosition();
                        if (playPosition > 0) {
                            BaseShowActivity.this.savePlaybackState(BaseShowActivity.this.getThat(), playPosition);
                        }

                        playStatus = 2;
                    }
                }

                playerService.releaseSurface();
            }

        }
    };
    IPlayerEventListener playerEventListener = new IPlayerEventListener() {
        @Override
        public void onEvent(IPlayer iPlayer, int event, Object args) {
            if (event == 2) {
                reportPlayEvent(videoId, PLAY_EVENT_OPEN, eventSource);
            }
        }
    };
    private final IVPlayerListener playerListener = new IVPlayerListener() {
        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long position) {
            BaseShowActivity.this.onPositionUpdate(position);
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            return BaseShowActivity.this.isReloadAfterComplete();
        }

        @Override
        public void onBufferComplete() {
            uiHandler.sendEmptyMessage(13);
            buffering = false;
            if (mediaManager != null) {
                startPlayerIfVisible();
            }
        }

        @Override
        public void onBufferStart() {
            uiHandler.sendEmptyMessage(11);
        }

        @Override
        public void onCloseComplete() {
            uiHandler.sendEmptyMessage(22);
        }

        @Override
        public void onCloseStart() {
            uiHandler.sendEmptyMessage(21);
        }

        @Override
        public void onOpenFailed(int code, int extra) {
            LogUtil.e("BaseShowActivity", "---onOpenFailed--- what :" + code);
            //断网或地址错误,重试
            if (code == -10000 || code == -1004) {
                sendOpenFailed(-160415);
            }
        }

        @Override
        public void onOpenStart() {
            uiHandler.sendEmptyMessage(1);
        }

        @Override
        public void onOpenSuccess() {
            uiHandler.sendEmptyMessage(2);
        }

        @Override
        public void onPlaybackComplete() {
            if (isPlaybackFinished()) return;
            uiHandler.sendEmptyMessage(14);
            if (!networkConnected) {
                showStatus(View.VISIBLE, LiveShowUtils.StatusType.disconnect);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int arNum, int arDen) {
            if (videoView != null) {
                updateVideoSize();
            }

        }

        @Override
        public void onVideoPrivateData(long pts, String privateData) {
        }
    };
    protected PosterDrawLayout.PosterCallback posterListener = new PosterDrawLayout.PosterCallback() {
        @Override
        public void onFail() {
            LogUtil.d("BaseShowActivity", "onFail");
            onPosterFail();
        }

        @Override
        public void onSuccess(String path) {
            LogUtil.d("BaseShowActivity", "onSuccess path : " + path);
            BaseShowActivity.this.onPosterSuccess(path);
        }
    };
    BroadcastReceiver exploreReceiver;

    public BaseShowActivity() {
        MediaPlayerBusinessType type = MediaPlayerBusinessType.TYPE_LIVE;
        exploreReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (!isAnalyticsEnabled()) {
                        return;
                    }

                    if (intent == null) {
                        return;
                    }
                    String isExists = intent.getAction();
                    if (!TextUtils.isEmpty(isExists)) {
                        if (isExists.equals("action_video_watch_explain")) {
                            Api_ADROUTER_AdGood good = (Api_ADROUTER_AdGood)intent.getSerializableExtra("extra_watch_explain_item");
                            if (good != null) {
                                Api_LiveSaleApi_Good api_liveSaleApi_good = new Api_LiveSaleApi_Good();
                                api_liveSaleApi_good.itemTitle = good.name;
                                api_liveSaleApi_good.price = Math.round(Float.valueOf(good.price).floatValue() * 100.0);
                                api_liveSaleApi_good.origPrice = Math.round(Float.valueOf(good.origPrice).floatValue() * 100.0);
                                api_liveSaleApi_good.imgUrl = good.pictures;
                                api_liveSaleApi_good.itemCount = good.itemCount;
                                api_liveSaleApi_good.type = good.type;
                                api_liveSaleApi_good.sellerId = good.sellerId;
                                api_liveSaleApi_good.storeName = good.storeName;
                                api_liveSaleApi_good.source = good.source;
                                api_liveSaleApi_good.orderUrl = good.orderUrl;
                                api_liveSaleApi_good.goodsDetailUrl = good.goodsDetailUrl;
                                api_liveSaleApi_good.storeId = good.storeId;
                                api_liveSaleApi_good.promotionalPhrase = good.promotionalPhrase;
                                api_liveSaleApi_good.explainState = good.explainState;
                                api_liveSaleApi_good.explainStartTime = good.explainStartTime;
                                api_liveSaleApi_good.timeOffset = good.timeOffset;
                                api_liveSaleApi_good.spuId = String.valueOf( good.spuId);
                                api_liveSaleApi_good.subType = good.subType;
                                api_liveSaleApi_good.index = good.index;
                                api_liveSaleApi_good.pullSeekUrl = good.pullSeekUrl;
                                BaseShowActivity.this.showExplainGood(api_liveSaleApi_good);
                                BaseShowActivity.this.showGoodDetail(api_liveSaleApi_good);
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        };
    }

    private void seekOnGesture(float moreX, int seekMode) {
        if (this.mediaController != null) {
            this.mediaController.setProgressChanged(moreX, seekMode);
        }

    }

    private void resetVolume() {
        if (this.isPlayerReady()) {
            this.mediaManager.setVolume(1.0F, 1.0F);
            if (this.videoView != null && this.isPlayerReady()) {
                this.updateVideoSize();
            }
        }

    }

    private void toggleReceivers() {
        if (!this.receiversRegistered) {
            this.screenStateReceiver = new ScreenStateReceiver();
            this.getThat().registerReceiver(this.screenStateReceiver, SCREEN_FILTER);
            this.userPresentReceiver = new UserPresentReceiver();
            this.getThat().registerReceiver(this.userPresentReceiver, USER_PRESENT_FILTER);
            this.headsetPlugReceiver = new HeadsetPlugReceiver();
            this.getThat().registerReceiver(this.headsetPlugReceiver, HEADSET_FILTER);
            this.connectivityReceiver = new ConnectivityReceiver();
            this.getThat().registerReceiver(this.connectivityReceiver, CONNECTIVITY_FILTER);
            this.finishReceiver = new FinishReceiver();
            this.getThat().registerReceiver(this.finishReceiver, FINISH_FILTER);
            this.shareReceiver = new ShareResultReceiver();
            LocalBroadcastManager.getInstance(this.getThat()).registerReceiver(this.shareReceiver, SHARE_FILTER);

            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.exploreReceiver, new IntentFilter("action_video_watch_explain"));

            this.receiversRegistered = true;
        } else {
            try {
                if (this.screenStateReceiver != null) {
                    this.getThat().unregisterReceiver(this.screenStateReceiver);
                }

                if (this.userPresentReceiver != null) {
                    this.getThat().unregisterReceiver(this.userPresentReceiver);
                }

                if (this.headsetPlugReceiver != null) {
                    this.getThat().unregisterReceiver(this.headsetPlugReceiver);
                }

                if (this.connectivityReceiver != null) {
                    this.getThat().unregisterReceiver(this.connectivityReceiver);
                }

                if (this.finishReceiver != null) {
                    this.getThat().unregisterReceiver(this.finishReceiver);
                }

                // 分享
                if (this.shareReceiver != null) {
                    LocalBroadcastManager.getInstance(this.getThat()).unregisterReceiver(this.shareReceiver);
                }

                if (this.exploreReceiver != null) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.exploreReceiver);
                }
            } catch (IllegalArgumentException e) {
            }

            this.receiversRegistered = false;
        }

    }

    private void restorePlaybackPosition(Context context) {
        if (this.isLiveShow() && !this.isVodRecord()) {
            this.playPosition = 0L;
        } else {
            MediaPlayerUrlState state = PlayHistoryStore.get(context);
            if (state != null && state.uniqueId != 0L && state.uniqueId == this.getUniqueId() && !TextUtils.isEmpty(state.url) && !TextUtils.isEmpty(this.playUrl) && state.url.equalsIgnoreCase(this.playUrl)) {
                this.playPosition = state.position;
            } else {
                this.playPosition = 0L;
            }
        }

    }

    private void seekOnDrag(MotionEvent e2, float moreX) {
        if (e2.getPointerCount() == 1) {
            this.seekOnGesture(moreX, 0);
        }

    }

    private void sendOpenFailed(int error) {
        Message message = this.uiHandler.obtainMessage();
        message.what = 3;
        message.arg1 = error;
        this.uiHandler.sendMessage(message);
    }

    private void reportPlayEvent(long videoId, int openOrClose, String eventSource) {
        if (videoId != 0L) {
            ShowRequestService.sendEvent(this.getThat(), videoId, openOrClose, eventSource, new NetworkService.OnResponseListener<Api_BoolResp>() {
                @Override
                public void onComplete(boolean isSuccess, Api_BoolResp response, int code, String message) {
                }

                @Override
                public void onInernError(int code, String message) {
                }
            });
        }
    }

    private void dismissNetworkDialog() {
        if (this.networkDialog != null && this.networkDialog.isShowing()) {
            this.networkDialog.dismiss();
        }

    }

    protected void releasePlayer() {
        if (this.isPlayerReady()) {
            this.mediaManager.releasePlayer();
        }

    }

    // keeps the current position and re-initialises the player
    private void saveStateAndStop() {
        this.playPosition = this.mediaManager != null ? this.mediaManager.getCurrentPosition() : 0L;
        this.resetState();
        this.reopenState = 7;
        this.sendInitMessage();
        this.resumeReloadPending = true;
    }

    private void initLoadingView() {
        this.loadingView = new BufferLoadingView(this.getThat());
    }

    private void showNetworkChangeDialog() {
        this.networkDialog = DialogHelper.create(this, this.getThat(),
                this.getResources().getString(R.string.ls_dialog_network_change_title),
                this.getResources().getString(R.string.ls_dialog_network_change_content),
                this.getResources().getString(R.string.ls_dialog_network_change_btn_ok),
                this.getResources().getString(R.string.ls_dialog_network_change_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, BaseShowActivity.class);
                        BaseShowActivity.this.makeEvent("pajk_play_flow_watch", "点击-继续使用流量观看");
                        BaseShowActivity.this.onRetryNetwork();
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, BaseShowActivity.class);
                        BaseShowActivity.this.finishActivity();
                    }
                });
    }

    private void savePositionAndReopen() {
        if (this.mediaManager != null) {
            long currentPosition = this.mediaManager.getCurrentPosition();
            this.playPosition = currentPosition;
            this.savePlaybackState(this.getThat(), currentPosition <= 0L ? 0L : currentPosition);
            this.pausePlayer();
        }

    }

    private void init() {
        this.playStatus = -1;
        this.uiHandler = new NoLeakHandler(this);

        this.layoutInflater = LayoutInflater.from(this);
        this.gestureDetector = new GestureDetector(this.getThat(), this);
        this.gestureDetector.setIsLongpressEnabled(true);
        this.audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        this.currentVolume = this.audioManager.getStreamVolume(3);
        this.connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.showNetworkChangeDialog();
        /**
         * 初始化UserInfoConfig
         */
        UserInfoConfig.setConfig(() -> ServiceManager.get().getUserInfoService().getUserId());

        this.initPlayerManager();
        this.findGestureViews();
        this.initBaseView();
        this.initContentViews();
        this.initViews();
        this.refreshVideoContainer();
        this.updateContainerSize(this.isLandscape);
        this.setVolumeControlStream(3);
        this.getWindow().setBackgroundDrawable(null);
        this.toggleReceivers();
        this.initialized = true;
        this.updateConnectionStatus(true);
    }

    private boolean isRootActivity() {
        return ApplicationUtil.isTopActivity(this.getApplicationContext(), this.getClass().getName());
    }

    private void savePlaybackState(Context context, long position) {
        if (this.isLiveShow() && !this.isVodRecord()) {
            PlayHistoryStore.save(context, null);
        } else {
            MediaPlayerUrlState state = new MediaPlayerUrlState();
            state.position = position;
            state.url = this.playUrl;
            state.uniqueId = this.getUniqueId();
            PlayHistoryStore.save(context, state);
        }

        this.playPosition = 0L;
    }

    private void findGestureViews() {
        this.volumeLayout = this.findViewById(R.id.gesture_volume_layout);
        this.brightLayout= this.findViewById(R.id.gesture_bright_layout);
        this.progressLayout = this.findViewById(R.id.gesture_progress_layout);
        this.progressTimeText = this.findViewById(R.id.geture_tv_progress_time);
        this.volumePercentText = this.findViewById(R.id.geture_tv_volume_percentage);
        this.brightPercentText = this.findViewById(R.id.geture_tv_bright_percentage);
        this.progressIcon = this.findViewById(R.id.gesture_iv_progress);
        this.volumeIcon = this.findViewById(R.id.gesture_iv_player_volume);
        this.brightIcon = this.findViewById(R.id.gesture_iv_player_bright);
    }

    private void openFileWhenReady() {
        LogUtil.i("BaseShowActivity", "sendOpenFileMessageWhenPlayerReady, mCurrentStatus:" + this.playStatus);
        if (this.playStatus != 5 && (this.playStatus != 4 || this.reopenState != 8)) {
            this.sendOpenFileMessage();
        }

    }

    private void prepareMediaSource(long position) {
        String showTypeName = this.getShowTypeName();
        String roomId = this.isLiveShow() ? this.liveId : this.vodId;
        if (this.mediaManager != null) {
            MediaInfo videoInfo = new MediaInfo();
            videoInfo.setmVideoType(showTypeName);
            videoInfo.setmPageSource(this.pageSource);
            videoInfo.setmTimeCode(this.timeCode);
            videoInfo.setmVideoId(String.valueOf(this.videoId));
            videoInfo.setmRoomId(roomId);
            videoInfo.setmInfoId("0");
            videoInfo.setmUri(this.playUrl);
            videoInfo.setmVendor(this.vendor);
            videoInfo.setmSeekTo(position);
            videoInfo.setmCurrentPositionCallbackFrequency(this.positionFrequencyValue);
            this.mediaManager.setDataSourceAndPrepare(videoInfo, this.playerListener);
            this.mediaManager.setPlayerEventListener(this.playerEventListener);
        }

    }

    private void initPlayerManager() {
        if (this.mediaManager == null)
        this.mediaManager = new MediaPlayerManager(this.getApplicationContext(), MediaPlayerBusinessType.TYPE_LIVE);
        /**
         * 初始化UserInfoConfig
         */
        UserInfoConfig.setConfig(() -> ServiceManager.get().getUserInfoService().getUserId());
        if (this.initListener == null) {
            initListener = new MediaPlayerManager.OnInitializeListener() {
                @Override
                public void onFail() {
                    if (mediaManager != null) {
                        mediaManager.releaseSurface();
                    }

                    mediaManager = null;
                    playerInitialized = false;
                }

                @Override
                public void onSuccess() {
                    playerInitialized = true;
                    if (surfaceCreated) {
                        restorePlaybackPosition(BaseShowActivity.this);
                        playStatus = 0;
                        sendOpenFileMessage();
                        if (mediaManager != null && videoView != null) {
                            mediaManager.setDisplay(videoView.getHolder());
                        }
                    }
                }
            };
        }
        this.mediaManager.initEnv(this.initListener);
    }

    private boolean isDocLiveType() {
        Intent intent = this.getIntent();
        int pushAction = -1;
        if (intent != null) {
            pushAction = intent.getIntExtra("extras_push_action", -1);
        }

        LogUtil.d("BaseShowActivity", "isDocLiveType: pushAction=" + pushAction + ", PushAction.LIVE_PUSH_DOC.pushAction=" + 1035);
        return 1035 == pushAction;
    }

    private void startOrPauseOnOpen() {
        if (this.playStatus == 0 || this.playStatus == 2) {
            if(mediaManager != null) {
                if ((this.paused) && !this.isLiveShow()) {
                    mediaManager.pausePlayer();
                    LogUtil.i("BaseShowActivity", "[startOrPausePlayerWhenOpenSuccess]pause player.status:" + this.playStatus);
                } else {
                    mediaManager.startPlayer();
                    LogUtil.i("BaseShowActivity", "[startOrPausePlayerWhenOpenSuccess]start player.status:" + this.playStatus);
                }

            }
            this.playStatus = 2;
        } else if (this.playStatus == 4) {
            if (this.mediaManager != null) {
                this.mediaManager.pausePlayer();
            }
            this.playStatus = 4;
        }

    }

    protected boolean isReloadAfterComplete() {
        return this.isLiveShow();
    }

    protected void updateControllerState() {
        if (this.mediaController != null) {
            this.mediaController.setShowType(this.showType);
            boolean isLandscape = 2 == this.getResources().getConfiguration().orientation;
            this.mediaController.setMCOrientation(isLandscape);
            this.mediaController.applyShowTypeVisibility();
            this.mediaController.updateOrientationLayout();
        }

    }

    protected boolean isRetryVisible() {
        return this.statusType == LiveShowUtils.StatusType.retry && this.loadingLayout != null && this.loadingLayout.getVisibility() == View.VISIBLE;
    }

    protected void initPlayViews() {
        if (this.surfaceLayout == null) {
            this.initVideoView();
        }else{
            this.initVideoView();
            this.attachViewsToContainer(false);
        }
    }

    protected void setControllerTitle(String title) {
        if (this.mediaController != null) {
            this.mediaController.setTitle(title);
        }

    }

    protected void setPortraitAspectLayout(float moreWidth) {
        if (!this.pcMode) {
            if (0.0F != moreWidth) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                params.addRule(13);
                if (moreWidth < this.getScreenRatio()) {
                    int verticalMargin = (int)(-((float)this.getViewWidth() / moreWidth - (float)this.getViewHeight()) / 2.0F);
                    params.setMargins(0, verticalMargin, 0, verticalMargin);
                } else {
                    int margin = (int)(-((float)this.getViewHeight() * moreWidth - (float)this.getViewWidth()) / 2.0F);
                    params.setMargins(margin, 0, margin, 0);
                }

                if (this.videoView != null && this.videoView instanceof PhoneVideoView) {
                    PhoneVideoView vodView = (PhoneVideoView)this.videoView;
                    vodView.layoutPending = true;
                }

                if (this.surfaceLayout != null) {
                    this.surfaceLayout.setLayoutParams(params);
                }
            }

        }
    }

    protected void refreshVideoContainer() {
        this.attachViewsToContainer(true);
    }

    protected void layoutVideoByAspect(float moreWidth) {
        if (0.0F != moreWidth) {
            try {
                RelativeLayout.LayoutParams params;
                int margin;
                if (moreWidth < this.getScreenRatio()) {
                    params = new RelativeLayout.LayoutParams(-1, -1);
                    margin = (int)(-((float)this.getViewWidth() / moreWidth - (float)this.getViewHeight()) / 2.0F);
                    params.setMargins(0, margin, 0, margin);
                    params.addRule(13);
                    if (this.videoView != null) {
                        PhoneVideoView vodView = (PhoneVideoView)this.videoView;
                        vodView.layoutPending = true;
                    }

                    if (this.surfaceLayout != null) {
                        this.surfaceLayout.setLayoutParams(params);
                    }
                } else {
                    float layoutHeight = (float)this.getViewWidth() / moreWidth;
                    int height = (int) layoutHeight;
                    params = new RelativeLayout.LayoutParams(-1, height);
                    this.getViewWidth();
                    this.getViewHeight();
                    params.setMargins(0, 0, 0, 0);
                    params.addRule(10);
                    if (this.videoView != null) {
                        PhoneVideoView vodView = (PhoneVideoView)this.videoView;
                        vodView.layoutPending = true;
                    }

                    if (this.surfaceLayout != null) {
                        this.surfaceLayout.setLayoutParams(params);
                    }
                    LogUtil.d("testtt", getViewWidth() + "： height: " + getViewHeight());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
                    layoutParams.height = height;
                    surfaceContainer.setLayoutParams(layoutParams);

                    checkSizeChanged();
                }
            } catch (Exception e) {
            }

        }
    }

    protected void attachViewsToContainer(boolean changeAspectRatio) {
        try {
            if (this.surfaceContainer != null) {
                this.surfaceContainer.removeAllViews();
                if (this.surfaceLayout != null) {
                    if (this.surfaceLayout.getParent() != null) {
                        ((ViewGroup)this.surfaceLayout.getParent()).removeView(this.surfaceLayout);
                    }

                    this.surfaceContainer.addView(this.surfaceLayout, 0);
                    RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(-1, -1);
                    surfaceParams.addRule(13);
                    this.surfaceLayout.setLayoutParams(surfaceParams);
                    if (changeAspectRatio) {
                        this.videoAspectRatio = 0.0F;
                    }
                }

                if (this.statusView != null) {
                    this.surfaceContainer.addView(this.statusView);
                    this.statusView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                }

                if (this.mediaControllerView != null) {
                    this.surfaceContainer.addView(this.mediaControllerView);
                    this.mediaControllerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                }

                if (this.loadingView != null) {
                    RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(this.surfaceWidth, this.surfaceHeight);
                    loadingParams.addRule(13);
                    this.surfaceContainer.addView(this.loadingView, loadingParams);
                }

                if (this.fullScreenView != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(11);
                    params.addRule(12);
                    this.surfaceContainer.addView(this.fullScreenView, params);
                }
            }
        } catch (Exception e) {
        }

    }

    public void makeEventWithSource(String eventName, String action, String eventSource) {
        this.makeEvent(eventName, action, (Map) null, eventSource);
    }

    // 0: no network, 1: wifi, 2: mobile network
    protected void updateConnectionStatus(boolean notifyMobile) {
        int status = this.updateNetworkStatus();
        switch (status) {
            case 0:
                this.networkConnected = false;
                this.showErrorView(1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, BaseShowActivity.class);
                        BaseShowActivity.this.updateConnectionStatus(false);
                    }
                });
                break;
            case 1:
                this.networkConnected = true;
                this.hideNetErrorView();
                this.hideLoading();
                break;
            case 2:
                this.networkConnected = true;
                this.hideNetErrorView();
                this.hideLoading();
                this.notifyMobileNetwork(notifyMobile);
                break;
        }

        this.networkStatus = status;
    }

    protected void resetPlayerInfo() {
        if (this.openFileFlag != null) {
            this.openFileFlag.set(false);
        }

        this.playUrl = null;
        this.playStatus = -1;
        if (this.mediaManager != null) {
            this.mediaManager.resetInfo();
        }

    }

    protected boolean checkSizeChanged() {
        boolean isChanged = false;
        if (this.viewWidth != this.surfaceContainer.getWidth()) {
            this.viewWidth = this.surfaceContainer.getWidth();
            isChanged = true;
        }

        if (this.viewHeight != this.surfaceContainer.getHeight()) {
            this.viewHeight = this.surfaceContainer.getHeight();
            isChanged = true;
        }

        if (this.viewHeight != 0 && this.viewWidth != 0) {
            this.screenRatio = (float)this.viewWidth / (float)this.viewHeight;
        }

        return isChanged;
    }

    protected void resetAndRefresh() {
        this.resetPlayerInfo();
        this.hideLoading();
    }

    protected boolean isStopped() {
        return this.stopped;
    }

    protected void onMobileNetwork(boolean backFromBg) {
        LogUtil.e("BaseShowActivity", "---mobile network---");
        this.networkConnected = true;
        if (-1 != this.playStatus) {
            VideoNetWorkHelper.getNetworkConnected(this.getThat().getApplicationContext(), PriceFormatter.getSceneName(this.showType));
        }

        this.onNetworkResume(backFromBg);
    }

    protected void notifyMobileNetwork(boolean notify) {
        if (notify) {
            VideoNetWorkHelper.getNetworkConnected(this.getThat().getApplicationContext(), PriceFormatter.getSceneName(this.showType));
        }
    }

    public boolean isLoggedIn() {
        return ShowSettings.getInstance().isEnabled();
    }

    public String getPageSource() {
        return this.pageSource;
    }

    protected void onLiveStart(String url) {
        LogUtil.e("BaseShowActivity", "---onLiveStart---url:" + url);
        if (!TextUtils.isEmpty(url)) {
            this.playUrl = url;
            this.sendInitMessage();
        } else {
            this.uiHandler.sendEmptyMessage(3);
        }

    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    protected void finishActivity() {
        this.finish();
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    protected void onRetryNetwork() {
        this.hideLoading();
        if (this.networkDialog != null) {
            this.networkDialog.dismiss();
        }

    }

    public boolean isAnalyticsEnabled() {
        return ShowSettings.getInstance().isEnabled();
    }

    protected void onNetworkResume(boolean backFromBg) {
        if (this.playStatus == -1) {
            this.hideNetErrorView();
            this.dismissNetworkDialog();
            this.hideLoading();
        } else if (this.playStatus == 0) {
            this.sendOpenFileMessage();
        } else if (this.playStatus == 2) {
            if (!backFromBg) {
                if (this.isLiveShow()) {
                    this.resetAndRefresh();
                }
            } else {
                this.saveStateAndStop();
            }
        } else if (this.playStatus == 4) {
            if (!backFromBg) {
                if (this.isLiveShow()) {
                    this.resetAndRefresh();
                } else if (this.reopenState == 8) {
                    this.playStatus = 2;
                    this.reopenState = 7;
                    this.restorePlaybackPosition(this.getThat());
                    this.sendOpenFileMessage();
                }
            } else {
                this.saveStateAndStop();
            }
        }

    }

    public float getAspectRatio() {
        return this.videoAspectRatio;
    }

    protected String getShowTypeName() {
        return this.isLiveShow() ? "live" : "vod";
    }

    public float getScreenRatio() {
        return this.screenRatio;
    }

    protected void sendOpenFailedMessage(String error) {
        Message message = this.uiHandler.obtainMessage();
        message.what = 3;
        message.obj = error;
        this.uiHandler.sendMessage(message);
    }

    protected void onPlayUrl(String url) {
        LogUtil.e("BaseShowActivity", "------onPlayUrl------playurl:" + url);
        if (!TextUtils.isEmpty(url)) {
            this.playUrl = url;
            this.sendInitMessage();
        } else {
            this.uiHandler.sendEmptyMessage(3);
        }

    }

    protected void pausePlayer() {
        if (this.isPlayerReady()) {
            this.mediaManager.pausePlayer();
            this.playStatus = 4;
        }

    }

    @Override
    public void addVideoViewToActivity() {
        LogUtil.i("BaseShowActivity", "[addVideoViewToActivity]showType:" + this.showType + ";roomid:" + this.roomId + ";videoId:" + this.videoId + ";url:" + (TextUtils.isEmpty(this.playUrl) ? " " : this.playUrl));
        this.initPlayViews();
    }

    protected void hideBufferLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

    }

    protected void updateAspectRatio(int changedWidth, int changedHeight, boolean screenChanged) {
        if (this.surfaceLayout != null && 0.0F != this.screenRatio && changedWidth != 0 && changedHeight != 0) {
            float cutRatio = (float)changedWidth / (float)changedHeight;
            if (cutRatio != this.videoAspectRatio || screenChanged) {
                this.videoAspectRatio = cutRatio;
                this.applyVideoLayout();
            }

        }
    }

    protected void applyVideoLayout() {
        if (this.videoView != null && this.videoView instanceof PhoneVideoView && this.pcMode) {
            PhoneVideoView vodView = (PhoneVideoView)this.videoView;
            vodView.layoutPending = true;
        }

        RelativeLayout.LayoutParams params;
        if (Math.abs(this.videoAspectRatio - this.screenRatio) < 0.01) {
            params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(13);
            this.surfaceLayout.setLayoutParams(params);
        } else if (this.videoAspectRatio > this.screenRatio) {
            float layoutHeight = (float)this.viewWidth / this.videoAspectRatio;
            params = new RelativeLayout.LayoutParams(-1, (int)layoutHeight);
            params.addRule(13);
            this.surfaceLayout.setLayoutParams(params);
        } else if (this.videoAspectRatio < this.screenRatio) {
            float layoutWidth = (float)this.viewHeight * this.videoAspectRatio;
            params = new RelativeLayout.LayoutParams((int)layoutWidth, -1);
            int right = (int)(((float) ScreenUtil.getScreenWidth(this) - layoutWidth) / 2.0F);
            params.setMargins(right, 0, right, 0);
            params.addRule(13);
            this.surfaceLayout.setLayoutParams(params);
        }

        if (this.uiHandler != null) {
            this.uiHandler.sendEmptyMessageDelayed(4096, 500L);
        }

    }

    protected void closeFloatVideo(boolean saveData) {
        try {
            ServiceManager.get().getFloatVideoService().closeOtherFloatVideo(this.getThat());
        } catch (Exception e) {
        }

        if (ApplicationUtil.isForegroundApp(this.getThat())) {
            LSFloatVideoView.getInstance(this).setShowable(true);
        }
        if(!floatEnabled){
            return;
        }

        LSFloatVideoView.getInstance(this).hide(saveData);
    }

    protected void initBaseView() {
        LogUtil.d("BaseShowActivity", "BaseShow initBaseView");

        try {
            this.posterView = findViewById(R.id.poster_view);
            if (this.posterView != null) {
                this.posterView.setListener(this.posterListener);
            }
        } catch (Exception e) {
        }

        this.broadcastTopView = this.findViewById(R.id.broadcast_view);
        this.surfaceContainer = this.findViewById(R.id.surface_container);
        this.chatContainer = this.findViewById(R.id.fl_chat_fragment);
        this.guideLayout = this.findViewById(R.id.guide_layout);
        this.guideLayout.setOnClickListener(this);
        this.surfaceContainer.setLongClickable(true);
        this.surfaceContainer.setOnTouchListener(this);
        this.surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BaseShowActivity.this.surfaceContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                BaseShowActivity.this.checkSizeChanged();
            }
        });
    }

    protected void reinitViews() {
        this.setupLayout();
        this.findGestureViews();
        this.initBaseView();
        this.initContentViews();
        this.initViews();
        this.refreshVideoContainer();
        boolean landscape = 2 == this.getResources().getConfiguration().orientation;
        this.updateContainerSize(landscape);
    }

    @Override
    public void finish() {
        RoomExitHelper.exit(this.getThat(), this.isDocLiveType(), this.hasPendingShare, this.pendingShareId, this.pendingShareUrl);
        super.finish();
    }

    protected void resetState() {
        if (this.openFileFlag != null) {
            this.openFileFlag.set(false);
        }

        this.playStatus = -1;
        if (this.mediaManager != null) {
            this.mediaManager.resetInfo();
        }

    }

    @Override
    public int getBufferPercentage() {
        return this.isPlayerReady() ? this.mediaManager.getBufferProgress() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return this.isPlayerReady() ? this.mediaManager.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return this.isPlayerReady() ? this.mediaManager.getDuration() : 0L;
    }

    @Override
    public void track(Map<String, Object> callTipsEntity, String action) {
        Map<String, Object> param = new HashMap<>();
        if (this.isLiveShow()) {
            param.put("para", "life");
            param.put("roomid", this.roomId);
            param.put("batchid", this.timeCode);
        } else {
            param.put("para", "replace");
            param.put("videoid", this.videoId);
        }

        param.put("zb_platform", this.pcMode ? "pc" : "phone");
        param.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(this.pageSource)) {
            param.put("page_source", this.pageSource);
        }

        if (callTipsEntity != null) {
            for (String key : callTipsEntity.keySet()) {
                param.put(key, callTipsEntity.get(key));
            }
        }

        ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", param, action);
    }

    protected void retryPlay() {
        if (!this.networkConnected) {
            ToastUtil.makeText(this.getThat(), this.getResources().getString(R.string.mc_connect_net_work_fail_when_disconnect), Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.statusType != LiveShowUtils.StatusType.disconnect && !TextUtils.isEmpty(this.playUrl)) {
            if (this.statusType == LiveShowUtils.StatusType.retry) {
                if (this.mediaManager != null) {
                    this.mediaManager.resetInfo();
                }

                this.playStatus = -1;
                if (!this.isLiveShow() || this.isVodRecord()) {
                    this.restorePlaybackPosition(this.getThat());
                }
                LogUtil.e("BaseShowActivity", "play video error, so reset player and start, mCurrentPlayTime:" + this.playPosition);
            }
            this.startPlay(this.playUrl, this.liveId, this.vodId, this.timeCode, this.vendor, this.showType);
        } else {
            this.resetPlayerInfo();
            this.hideLoading();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // open the media source once both the surface and the player are ready
                if (this.isStopped()) {
                    return;
                }
                synchronized (this.playLock) {
                    if (this.surfaceCreated && this.playerInitialized && this.mediaManager != null) {
                        LogUtil.e("BaseShowActivity", "------OPEN_FILE------");
                        LogUtil.e("BaseShowActivity", "mUri : " + this.playUrl);
                        if (!TextUtils.isEmpty(this.playUrl)) {
                            if (!this.openFileFlag.get()) {
                                LogUtil.e("BaseShowActivity", "------first way ------");
                                this.openFileFlag.set(true);
                                if (this.isLiveShow()) {
                                    this.prepareMediaSource(0L);
                                } else if (this.pendingPosition > 0L) {
                                    this.playPosition = this.pendingPosition;
                                    this.pendingPosition = 0L;
                                    this.prepareMediaSource(this.playPosition);
                                    this.playPosition = 0L;
                                } else if (this.playPosition <= 0L) {
                                    this.prepareMediaSource(0L);
                                } else {
                                    this.prepareMediaSource(this.playPosition);
                                    this.playPosition = 0L;
                                }
                            } else {
                                LogUtil.e("BaseShowActivity", "------second way ------");
                                if (this.playerListener != null) {
                                    if (this.isLiveShow() && !this.isVodRecord()) {
                                        this.prepareMediaSource(0L);
                                    } else if (this.pendingPosition > 0L) {
                                        this.playPosition = this.pendingPosition;
                                        this.pendingPosition = 0L;
                                        this.prepareMediaSource(this.playPosition);
                                        this.playPosition = 0L;
                                    } else if (this.playPosition <= 0L) {
                                        this.prepareMediaSource(0L);
                                    } else {
                                        this.prepareMediaSource(this.playPosition);
                                        this.playPosition = 0L;
                                    }
                                }
                            }

                            if (this.videoView != null) {
                                this.mediaManager.setDisplay(this.videoView.getHolder());
                            }
                        }
                    }
                }
                break;
            case 1:
                LogUtil.e("BaseShowActivity", "------OPEN_START ------");
                if (this.resumeReloadPending) {
                    this.showBufferLoading();
                } else {
                    this.showStatus(View.VISIBLE, LiveShowUtils.StatusType.loading);
                }

                this.resumeReloadPending = false;
                break;
            case 2:
                LogUtil.e("BaseShowActivity", "------OPEN_SUCCESS ------");
                this.playerOpened = true;
                this.buffering = false;
                this.hideBufferLoading();
                this.showStatus(View.GONE, LiveShowUtils.StatusType.loading);
                if (this.videoView != null) {
                    this.updateVideoSize();
                }

                LogUtil.e("BaseShowActivity", "mCurrentStatus :" + this.playStatus);
                this.startOrPauseOnOpen();
                break;
            case 3:
                LogUtil.e("BaseShowActivity", "------OPEN_FAILED ------");
                this.playerOpened = false;
                if (msg.obj != null) {
                    LogUtil.e("BaseShowActivity", "open error: " + (String)msg.obj);
                }

                if (msg.arg1 == -160415) {
                    if (!this.isLiveShow() || this.isVodRecord()) {
                        this.reopenState = 8;
                        this.playStatus = 4;
                        this.showStatus(View.VISIBLE, LiveShowUtils.StatusType.retry);
                        this.savePositionAndReopen();
                    }
                } else {
                    this.showStatus(View.VISIBLE, LiveShowUtils.StatusType.retry);
                    if (!this.isLiveShow() || this.isVodRecord()) {
                        this.reopenState = 8;
                        this.playStatus = 4;
                        this.savePositionAndReopen();
                    }
                }
                break;
            case 5:
                this.resetVolume();
                break;
            case 11:
                this.buffering = true;
                this.playerOpened = true;
                if (!this.touching) {
                    this.showBufferLoading();
                }
                break;
            case 13:
                this.buffering = false;
                this.hideBufferLoading();
                break;
            case 14:
                this.reportPlayEvent(this.videoId, PLAY_EVENT_CLOSE, this.eventSource);
                if (this.isLiveShow()) {
                    this.buffering = true;
                    this.showBufferLoading();
                } else {
                    this.playerOpened = false;
                    this.playStatus = 5;
                    this.showStatus(View.VISIBLE, LiveShowUtils.StatusType.stop);
                }
                break;
            case 15:
                LogUtil.e("BaseShowActivity", "------INIT_DW_SUCCESS------");
                this.playStatus = 0;
                this.playerOpened = false;
                this.sendOpenFileMessage();
                break;
            case 16:
                LogUtil.e("BaseShowActivity", "测试直播异常结束toast");
                this.showStatus(View.VISIBLE, LiveShowUtils.StatusType.pause);
                break;
            case 17:
                this.hideBufferLoading();
                LogUtil.e("BaseShowActivity", "测试直播正常结束toast");
                break;
            case 4096:
                if (this.surfaceLayout != null) {
                    this.surfaceLayout.requestLayout();
                }
                break;
            default:
                break;
        }

        if (LSFloatVideoView.isFloatViewShowing()) {
            LSFloatVideoView.getInstance(this).handlePlayerMessage(this, msg);
        }

    }

    @Override
    public boolean isConnectedNetWork() {
        return this.networkConnected;
    }

    @Override
    public boolean isPlaying() {
        return this.isPlayerReady() && this.mediaManager.isPlaying();
    }

    protected void initFullScreenButton() {
        if (this.fullScreenView != null) {
            this.fullScreenView = null;
        }

        this.fullScreenView = this.layoutInflater.inflate(R.layout.layout_fullscreen_icon, null, true);
        this.fullScreenIcon = (ImageView) this.fullScreenView.findViewById(R.id.icon_full_screen);
        this.fullScreenView.findViewById(R.id.rl_full_screen_outer_view).setOnClickListener(view -> {
            this.onFullScreenBtnClick();
        });
    }

    protected void sendInitMessage() {
        LogUtil.i("BaseShowActivity", "sendInitMessage");
        this.uiHandler.removeMessages(15);
        this.uiHandler.removeMessages(0);
        this.uiHandler.sendEmptyMessage(15);
    }

    protected void initStatusViews() {
        if (this.statusView != null) {
            this.statusView = null;
        }

        this.statusView = this.layoutInflater.inflate(R.layout.phone_live_status_layout, null, true);
        if (this.loadingLayout != null) {
            this.loadingLayout = null;
        }

        this.loadingLayout = this.statusView.findViewById(R.id.loading_layout);
        this.loadingLayout.setBackgroundResource(this.pcMode ? R.drawable.mp_bg : R.drawable.mp_phone_bg);
        if (this.statusTitle != null) {
            this.statusTitle = null;
        }

        this.statusTitle = this.statusView.findViewById(R.id.tv_show_immediately);
        if (this.statusContent != null) {
            this.statusContent = null;
        }

        this.statusContent = this.statusView.findViewById(R.id.tv_show_content);
        if (this.unshowLine != null) {
            this.unshowLine = null;
        }

        this.unshowLine = this.statusView.findViewById(R.id.tv_unshow_line);
        if (this.retryButton != null) {
            this.retryButton = null;
        }

        this.retryButton = this.statusView.findViewById(R.id.btn_retry);
        this.retryButton.setOnClickListener(this);
    }

    protected void sendOpenFileMessage() {
        this.uiHandler.removeMessages(15);
        this.uiHandler.removeMessages(0);
        this.uiHandler.sendEmptyMessage(0);
    }

    protected void setAnimationEnabled() {
        if (this.mediaController != null) {
            this.mediaController.setIsAnimationEnabled(true);
            this.mediaController.showControls();
        }

    }

    @Override
    public void makeEvent(String eventName, String action) {
        this.makeEvent(eventName, action, (Map) null, (String) null);
    }

    protected void initMediaController() {
        if (this.mediaControllerView != null) {
            this.mediaControllerView = null;
        }
        this.mediaControllerView = new MediaPlayerController(this.getThat());
        this.mediaControllerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        if (this.mediaController != null) {
            this.mediaController = null;
        }

        this.mediaController = (MediaPlayerController)this.mediaControllerView;
        this.mediaController.setMediaControl(this);
        this.mediaController.setBackListener(this);
        this.mediaController.setShareListener(this);
        this.mediaController.setFullScreenListener(this);
        this.mediaController.setAttentionListener(this);
        this.mediaController.setRequestWatchCountListener(this);
        this.mediaController.setOnProgressChangedListener(this);
        this.mediaController.setEventListener(this);
        if (this.isLiveShow()) {
            this.mediaController.setFrom("LIVE");
        } else {
            this.mediaController.setFrom("WEB_CAST");
        }

        this.setAnimationEnabled();
        if (this.mediaController != null) {
            this.mediaController.reportInitialState();
        }

    }

    public void reportEnterLeave(boolean isEnter) {
        Map<String, Object> callTipsEntity = new HashMap<>();
        String action;
        String eventName;
        if (this.isLiveShow()) {
            if (isEnter) {
                callTipsEntity.put("进入直播间时间", System.currentTimeMillis());
                this.makeEvent("pajk_live_arrive_room", "进入直播", callTipsEntity, "live_broadcast.studio.0.0");
                return;
            }
            callTipsEntity.put("离开直播间时间", System.currentTimeMillis());
            action = "pajk_live_live_room";
            eventName = "离开直播";
        } else if (isEnter) {
            callTipsEntity.put("进入时间", System.currentTimeMillis());
            action = "pajk_unicast_click";
            eventName = "进入点播";
        } else {
            callTipsEntity.put("退出时间", System.currentTimeMillis());
            action = "pajk_unicast_return";
            eventName = "退出点播";
        }
        this.makeEvent(action, eventName, callTipsEntity);

    }

    @Override
    public boolean needShowFloatView() {
        return this.playStatus >= 0 && this.playerOpened && !this.getThat().isFinishing();
    }

    protected void updateContainerSize(boolean isLandscape) {
        if (this.surfaceContainer != null) {
            ViewGroup.LayoutParams layout = this.surfaceContainer.getLayoutParams();
            if (!isLandscape) {
                layout.width = ScreenUtil.getScreenWidth(this.getThat());
                layout.height = layout.width * 9 / 16;
            } else {
                layout.height = ScreenUtil.getScreenHeight(this.getThat());
                layout.width = layout.height * 16 / 9;
            }

            this.surfaceContainer.setLayoutParams(layout);
        }

    }

    @Override
    public void onBackBtnClick() {
        if (2 == this.getResources().getConfiguration().orientation) {
            this.makeEvent("pajk_fulls_return_click", "返回按钮");
        } else if (1 == this.getResources().getConfiguration().orientation) {
            this.makeEvent("pajk_play_click_return", "点击-返回/关闭");
        }

        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onChanged(float offsetPercent, long duration) {
        this.gestureProgress = (int)((long)this.gestureDuration * duration / 1000L);
        if (this.gestureProgress < 0) {
            this.gestureProgress = 0;
        }

        if (this.gestureProgress >= this.gestureDuration) {
            this.gestureProgress = this.gestureDuration;
        }

        if (this.progressIcon != null) {
            if (offsetPercent > 0.0F) {
                this.progressIcon.setImageResource(R.drawable.mc_player_forward);
            } else {
                this.progressIcon.setImageResource(R.drawable.mc_player_backward);
            }
        }

        if (this.progressTimeText != null) {
            this.progressTimeText.setText(String.format(this.getThat().getResources().getString(R.string.ls_gesture_progress_content), StringUtils.generateTime((long)this.gestureProgress), StringUtils.generateTime((long)this.gestureDuration)));
        }

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, BaseShowActivity.class);
        if (view == this.retryButton) {
            this.retryPlay();
        } else if (view == this.guideLayout && this.guideLayout != null) {
            this.guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.w("zzh", "BaseShowActivity L:" + Configuration.ORIENTATION_LANDSCAPE + " P:" + Configuration.ORIENTATION_PORTRAIT);
        LogUtil.w("zzh", "BaseShowActivity onConfigurationChanged newConfig.orientation=" + newConfig.orientation);
        LogUtil.w("zzh", "BaseShowActivity onConfigurationChanged getResources().getConfiguration().orientation=" + this.getResources().getConfiguration().orientation);
        LogUtil.w("zzh", "BaseShowActivity onConfigurationChanged that.getResources().getConfiguration().orientation=" + this.getThat().getResources().getConfiguration().orientation);
        this.isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        this.updateContainerSize(this.isLandscape);
        this.attachViewsToContainer(false);
        if (this.mediaController != null) {
            this.mediaController.setMCOrientation(2 == this.getResources().getConfiguration().orientation);
            this.mediaController.updateOrientationLayout();
            this.mediaController.applyShowTypeVisibility();
        }

        if (this.isLandscape) {
            if (!PlayHistoryStore.isTipShown(this.getThat())) {
                this.guideLayout.setVisibility(0);
                PlayHistoryStore.setTipShown(this.getThat(), true);
            }

            if (this.chatContainer != null) {
                this.chatContainer.setVisibility(8);
            }
        } else {
            this.guideLayout.setVisibility(8);
            if (this.chatContainer != null) {
                this.chatContainer.setVisibility(0);
            }
        }

        if (this.playStatus == 5) {
            this.showStatus(View.VISIBLE, LiveShowUtils.StatusType.stop);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getThat().sendBroadcast(new Intent("com.pingan.papd.liveshow.action_finish_player_activity"));
        this.setupLayout();
        this.surfaceWidth = -1;
        this.surfaceHeight = -1;
        this.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.toggleReceivers();
        this.releasePlayer();
        if (this.playerInitialized) {
            if (this.mediaManager != null) {
                this.mediaManager.onDestory();
            }
        }

        this.playerInitialized = false;
        if (this.surfaceContainer != null) {
            this.surfaceContainer.removeAllViews();
        }

        if (this.videoView != null) {
            try {
                this.videoView.getHolder().getSurface().release();
                this.videoView = null;
            } catch (Exception e) {
            }
        }

        this.savePlaybackState(this, 0L);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.touching = true;
        this.gestureStarted = true;
        if (this.mediaController != null) {
            this.gestureProgress = this.lastCurrentTime = (int)this.mediaController.getCurrentTime();
            this.gestureDuration = (int)this.mediaController.getTotalTime();
        }

        return false;
    }

    @Override
    public void onFullScreenBtnClick() {
        Map<String, Object> callTipsEntity = new HashMap<>();
        callTipsEntity.put("adid", "TT256");
        if (2 == this.getThat().getResources().getConfiguration().orientation) {
            this.makeEvent("pajk_fulls_return_click", "返回按钮");
            this.getThat().setRequestedOrientation(1);
        } else if (1 == this.getThat().getResources().getConfiguration().orientation) {
            this.makeEvent("pajk_play_full_screen", "全屏按钮", callTipsEntity, "webcast.video_play.Full_screen.1");
            this.getThat().setRequestedOrientation(0);
        }

        this.onFullScreenRequested();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        LogUtil.e("BaseShowActivity", "---onPause---");
        super.onPause();
        this.paused = true;
        this.reportEnterLeave(false);
        if (this.initialized) {
            if (this.isPlayerReady()) {
                if (this.mediaManager.isPlaying()) {
                    if (!this.isLiveShow() || this.isVodRecord()) {
                        this.pausePlayer();
                        this.playPosition = this.mediaManager.getCurrentPosition();
                        if (this.playPosition > 0L) {
                            this.savePlaybackState(this.getThat(), this.playPosition);
                        }

                        this.playStatus = 2;
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        LogUtil.e("BaseShowActivity", "------onResume-----");
        super.onResume();
        this.paused = false;
        this.sharing = false;
        this.reportEnterLeave(true);
        if (this.initialized && this.playerInitialized && this.isPlayerReady() && !this.mediaManager.isPlaying()) {
            if (!this.isLiveShow() || this.isVodRecord()) {
                this.restorePlaybackPosition(getThat());
                this.openFileWhenReady();
            }
        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null && e2 != null) {
            float endX = e1.getX();
            this.touchDeltaX = e2.getX() - e1.getX();
            if (this.gestureStarted) {
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    if (!this.isLiveShow()) {
                        this.progressLayout.setVisibility(0);
                        this.volumeLayout.setVisibility(8);
                        this.brightLayout.setVisibility(8);
                        this.gestureMode = 1;
                    }
                } else if ((double)endX > (double)this.viewWidth * 3.0D / 5.0D) {
                    this.volumeLayout.setVisibility('\u0000');
                    this.brightLayout.setVisibility(8);
                    this.progressLayout.setVisibility(8);
                    this.gestureMode = 2;
                } else if ((double)endX < (double)this.viewWidth * 2.0D / 5.0D) {
                    this.brightLayout.setVisibility('\u0000');
                    this.volumeLayout.setVisibility(8);
                    this.progressLayout.setVisibility(8);
                    this.gestureMode = 3;
                }
            }

            if (this.gestureMode == 1) {
                if (!this.isLiveShow() && Math.abs(distanceX) > Math.abs(distanceY)) {
                    this.seekOnDrag(e2, this.touchDeltaX);
                }
            } else if (this.gestureMode == 2) {
                this.currentVolume = this.audioManager.getStreamVolume(3);
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (distanceY >= (float)DensityUtil.dip2px(this, 2.0F)) {
                        if (this.currentVolume < this.maxVolume) {
                            ++this.currentVolume;
                        }

                        this.volumeIcon.setImageResource(R.drawable.mc_player_volume);
                    } else if (distanceY <= (float)(-DensityUtil.dip2px(this, 2.0F)) && this.currentVolume > 0) {
                        --this.currentVolume;
                        if (this.currentVolume == 0) {
                            this.volumeIcon.setImageResource(R.drawable.mc_player_silence);
                        }
                    }

                    int percentage = this.currentVolume * 100 / this.maxVolume;
                    this.volumePercentText.setText(percentage + "%");
                    this.audioManager.setStreamVolume('\u0003', this.currentVolume, 0);
                }
            } else if (this.gestureMode == 3) {
                this.brightIcon.setImageResource(R.drawable.mc_player_bright);
                if (this.brightness < 0.0F) {
                    this.brightness = this.getWindow().getAttributes().screenBrightness;
                    if (this.brightness <= 0.0F) {
                        this.brightness = 0.5F;
                    }

                    if (this.brightness < 0.01F) {
                        this.brightness = 0.01F;
                    }
                }

                WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
                this.brightness += distanceY / (float)(this.viewHeight * 10);
                if (this.brightness > 1.0F) {
                    this.brightness = 1.0F;
                } else if (this.brightness < 0.01F) {
                    this.brightness = 0.01F;
                }

                layoutParams.screenBrightness = this.brightness;
                this.getWindow().setAttributes(layoutParams);
                this.brightPercentText.setText((int)(layoutParams.screenBrightness * 100.0F) + "%");
            }

            this.gestureStarted = false;
        }

        return false;
    }

    @Override
    public void onShareBtnClick() {
        this.sharing = true;
        this.makeEvent("pajk_play_click_share", "点击-分享按钮");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (this.mediaController != null) {
            this.mediaController.toggleControls();
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.stopped = false;
        LogUtil.e("BaseShowActivity", "---onStart---");
    }

    @Override
    public void onStop() {
        LogUtil.e("BaseShowActivity", "---onStop---");
        super.onStop();
        this.stopped = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.gestureMode == 1 && !this.isLiveShow()) {
                this.seekOnGesture(this.touchDeltaX, 1);
                if (this.touchDeltaX > 0.0F) {
                    if (this.isFullScreen()) {
                        this.makeEvent("pajk_fulls_speed_onload", "加载-快进");
                    } else {
                        this.makeEvent("pajk_play_speed_click", "加载-快进");
                    }
                } else if (this.isFullScreen()) {
                    this.makeEvent("pajk_fulls_rew_onload", "加载-快退");
                } else {
                    this.makeEvent("pajk_play_rew_click", "加载-快退");
                }
            }

            this.touching = false;
            this.gestureMode = 0;
            this.volumeLayout.setVisibility(8);
            this.brightLayout.setVisibility(8);
            this.progressLayout.setVisibility(8);
        }

        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void pause() {
        if (this.isPlayerReady()) {
            this.mediaManager.pausePlayer();
            this.playStatus = 4;
        }

    }

    @Override
    public void pausePlayerOnSurfaceDestroyed(SurfaceHolder holder) {
        LogUtil.w("zzh", "BaseShowActivity pausePlayerOnSurfaceDestroyed");
        LogUtil.i("BaseShowActivity", "[startPlayerOnSurfaceCreated]showType:" + this.showType + ";roomid:" + this.roomId + ";videoId:" + this.videoId + ";url:" + (TextUtils.isEmpty(this.playUrl) ? " " : this.playUrl));
        if (this.mediaManager != null && this.mediaManager.isInitedPlayer()) {
            if (this.mediaManager.isPlaying()) {
                this.mediaManager.pausePlayer();
            }
            this.mediaManager.releaseSurface();
        }
    }

    protected int updateNetworkStatus() {
        int status = this.getNetworkStatus();
        this.onNetworkStatusChanged(status);
        return status;
    }

    protected void setShowInfo(LiveShowUtils.ShowType showType, String url, String title, String titleDesc) {
        this.showType = showType;
        if (this.mediaController != null) {
            this.mediaController.setShowType(showType);
            boolean landscape = 2 == this.getResources().getConfiguration().orientation;
            this.mediaController.setMCOrientation(landscape);
            this.mediaController.applyShowTypeVisibility();
            this.setControllerTitle(url);
            this.setTitleText(title);
            this.mediaController.setTitle(titleDesc);
        }

    }

    // -1: unknown, 0: no network, 1: wifi connected, 2: only mobile network connected
    protected int getNetworkStatus() {
        if (this.connectivityManager == null) {
            this.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        ConnectivityManager manager = this.connectivityManager;
        if (manager == null) {
            return -1;
        }

        NetworkInfo wifiInfo = manager.getNetworkInfo(1);
        NetworkInfo mobileInfo = this.connectivityManager.getNetworkInfo(0);
        if (wifiInfo != null && mobileInfo != null) {
            NetworkInfo.State wifiState = wifiInfo.getState();
            NetworkInfo.State mobileState = mobileInfo.getState();
            if (wifiState != null && mobileState != null) {
                if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                    return 2;
                }
                if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                    return 0;
                }
            }

            if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                return 1;
            }
            return -1;
        }
        if (wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
            return 1;
        }
        return 0;
    }

    protected void updateVideoSize() {
        int videoWidth = this.mediaManager != null ? this.mediaManager.getVideoWidth() : 0;
        int videoHeight = this.mediaManager != null ? this.mediaManager.getVideoHeight() : 0;
        float aspectRatio = this.mediaManager != null ? this.mediaManager.getVideoAspectRatio() : 0.0F;
        if (this.videoView != null) {
            this.videoView.setFixedSize(1, 0.0F, videoWidth, videoHeight, aspectRatio);
        }

        this.updateAspectRatio(videoWidth, videoHeight, this.checkSizeChanged());
    }

    protected void initVideoView() {
        if (this.surfaceLayout != null) {
            this.surfaceLayout = null;
        }

        this.surfaceLayout = this.layoutInflater.inflate(R.layout.surface_phone_layout, null, true);
        if (this.videoView != null) {
            if (this.videoView.getHolder() != null && this.videoView.getHolder().getSurface() != null) {
                this.videoView.getHolder().getSurface().release();
            }

            this.videoView = null;
        }

        this.videoView = this.surfaceLayout.findViewById(R.id.video_view);
        this.videoView.setSurfaceChangeListener(this.surfaceChangeCallback, false);
    }

    protected void showStatus(int showOrHide, LiveShowUtils.StatusType statusType) {
        try {
            if (this.loadingLayout == null) return;
            if (View.GONE == showOrHide) {
                this.loadingLayout.setVisibility(showOrHide);
            } else {
                this.hideBufferLoading();
                this.loadingLayout.setVisibility(showOrHide);
                if (statusType != LiveShowUtils.StatusType.loading) {
                    this.statusTitle.setVisibility('\u0000');
                }

                if (LiveShowUtils.StatusType.loading == statusType) {
                    this.makeEvent("pajk_play_warn_buffer", "提示-缓冲");
                    this.statusTitle.setVisibility(View.GONE);
                    this.unshowLine.setVisibility(View.GONE);
                    this.retryButton.setVisibility(View.GONE);
                    this.statusContent.setVisibility(View.GONE);
                    this.showBufferLoadingAnim();
                } else if (LiveShowUtils.StatusType.retry == statusType) {
                    this.statusTitle.setText(this.getResources().getString(R.string.mc_status_loading_fail));
                    this.unshowLine.setVisibility(View.VISIBLE);
                    this.retryButton.setVisibility(View.VISIBLE);
                    this.statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.pause == statusType) {
                    this.statusTitle.setText(this.getResources().getString(R.string.mc_status_pause));
                    this.unshowLine.setVisibility('\u0000');
                    this.retryButton.setVisibility(View.GONE);
                    this.statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.preview == statusType) {
                    this.statusTitle.setText(this.getResources().getString(R.string.mc_status_preview));
                    this.unshowLine.setVisibility(View.VISIBLE);
                    this.retryButton.setVisibility(View.GONE);
                    this.statusContent.setVisibility(View.VISIBLE);
                    this.statusContent.setText(String.format(this.getResources().getString(R.string.mc_status_preview_content), new Object[]{"12/25"}));
                } else if (LiveShowUtils.StatusType.other == statusType) {
                    this.statusTitle.setText(this.getResources().getString(R.string.mc_status_preview));
                    this.unshowLine.setVisibility(View.VISIBLE);
                    this.retryButton.setVisibility(View.GONE);
                    this.statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.ban == statusType) {
                    this.statusTitle.setText(this.getResources().getString(R.string.mc_status_preview_ban));
                    this.unshowLine.setVisibility(View.GONE);
                    this.retryButton.setVisibility(View.GONE);
                    this.statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.stop == statusType) {
                    if (this.isLiveShow()) {
                        this.statusTitle.setText(this.getResources().getString(R.string.mc_status_preview));
                    } else {
                        this.statusTitle.setText(this.getResources().getString(R.string.mc_status_preview_replay_over));
                    }

                    this.unshowLine.setVisibility(View.GONE);
                    this.retryButton.setVisibility(View.GONE);
                    this.statusContent.setVisibility(View.GONE);
                    this.onStopStatus();
                } else if (LiveShowUtils.StatusType.disconnect == statusType) {
                    this.statusTitle.setText(this.getResources().getString(R.string.mc_status_disconnect));
                    this.unshowLine.setVisibility(View.VISIBLE);
                    this.retryButton.setVisibility(View.VISIBLE);
                    this.statusContent.setVisibility(View.GONE);
                }

                this.statusType = statusType;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void seekTo(long pos) {
        if (this.isPlayerReady()) {
            this.mediaManager.seekTo(pos);
        }

    }

    @Override
    public void start() {
        if (this.isPlayerReady()) {
            this.mediaManager.startPlayer();
            this.playStatus = 2;
            this.showStatus(View.GONE, LiveShowUtils.StatusType.loading);
        }

    }

    @Override
    public void startPlayerOnSurfaceCreated(SurfaceHolder holder) {
        LogUtil.w("zzh", "BaseShowActivity startPlayerOnSurfaceCreated");
        LogUtil.i("BaseShowActivity", "[startPlayerOnSurfaceCreated]showType:" + this.showType + ";roomid:" + this.roomId + ";videoId:" + this.videoId + ";url:" + (TextUtils.isEmpty(this.playUrl) ? " " : this.playUrl));
        if (this.mediaManager == null) {
            LogUtil.w("zzh", "BaseShowActivity startPlayerOnSurfaceCreated playerService == null");
            return;
        }
        LogUtil.w("zzh", "startPlayerOnSurfaceCreated PLAYER_TAG:BaseShowActivity");
        LogUtil.w("zzh", "startPlayerOnSurfaceCreated isInitialized:" + this.mediaManager.isInitedPlayer());
        if (!this.mediaManager.isInitedPlayer()) {
            LogUtil.w("zzh", "BaseShowActivity startPlayerOnSurfaceCreated playerService not isInitialized");
            return;
        }
        this.mediaManager.setDisplay(holder);
        if (this.mediaManager.isPlaying()) {
            LogUtil.w("zzh", "BaseShowActivity startPlayerOnSurfaceCreated playerService isPlaying");
            return;
        }
        this.mediaManager.startPlayer();
        LogUtil.w("zzh", "BaseShowActivity startPlayerOnSurfaceCreated playerService start");
    }

    @Override
    public void stopPlayerAfterHide() {
        LogUtil.i("BaseShowActivity", "[stopPlayerAfterHide]showType:" + this.showType + ";roomid:" + this.roomId + ";videoId:" + this.videoId + ";url:" + (TextUtils.isEmpty(this.playUrl) ? " " : this.playUrl));
        long position = this.mediaManager != null ? this.mediaManager.getCurrentPosition() : 0L;
        this.savePlaybackState(this.getThat(), position);
    }

    protected void initViews() {
        this.rootLayout = this.findViewById(R.id.root_layout);
        this.initVideoView();
        this.initMediaController();
        this.initFullScreenButton();
        this.initStatusViews();
        this.initLoadingView();
    }

    protected void showBufferLoading() {
        if (this.isRetryVisible()) {
            this.hideBufferLoading();
        } else {
            if (this.loadingView != null) {
                this.loadingView.showBuffering();
                this.loadingView.setVisibility('\u0000');
            }

        }
    }

    protected void showBufferLoadingAnim() {
        if (this.isRetryVisible()) {
            this.hideBufferLoading();
        } else {
            if (this.loadingView != null) {
                this.loadingView.showLoadingAnim();
                this.loadingView.setVisibility('\u0000');
            }

        }
    }

    public boolean showFloatView() {
        long id = this.isLiveShow() ? this.roomId : this.videoId;
        LSFloatVideoView videoView = LSFloatVideoView.getInstance(this);
        if (this.mediaManager != null) {
            LogUtil.w("zzh", "BaseShowActivity showFloatView isInitialized:" + this.mediaManager.isInitedPlayer());
        }
        return videoView.showFloatView(this, this.videoView, this.showType, id, this.pcMode, this.buffering, this);
    }

    public void startPlay(String playUrl, String liveId, String vodId, String timeCode, long vendor, LiveShowUtils.ShowType showType) {
        this.timeCode = timeCode;
        this.liveId = liveId;
        this.vodId = vodId;
        this.vendor = vendor;
        if (this.isLiveShow()) {
            this.onLiveStart(playUrl);
        } else {
            this.onPlayUrl(playUrl);
        }

    }

    protected boolean isFullScreen() {
        return 2 == this.getResources().getConfiguration().orientation;
    }

    protected boolean isPlayerReady() {
        return this.initialized && this.mediaManager != null && this.mediaManager.isInitedPlayer();
    }

    protected void startPlayerIfVisible() {
        if (this.isPlayerReady()) {
            if (this.screenStateReceiver != null && this.screenStateReceiver.screenOn) {
                if (!this.buffering && !this.mediaManager.isPlaying()) {
                    if (!this.paused || this.isLiveShow()) {
                        this.mediaManager.startPlayer();
                        this.onPlayerStarted(this.mediaManager.getCurrentPosition());
                    } else {
                        LogUtil.i("BaseShowActivity", "[startPlayer]video is onPause, so not start player");
                    }

                    this.playStatus = 2;
                    this.showStatus(View.GONE, LiveShowUtils.StatusType.loading);
                }
            }
        }
    }

    public boolean isLiveShow() {
        return this.showType == LiveShowUtils.ShowType.LIVE;
    }

    protected void setTitleText(String text) {
        if (this.mediaController != null) {
            this.mediaController.updateFollowState(text);
            if (!this.isLoggedIn()) {
                this.mediaController.setShowAttentionView(false);
            }
        }

    }

    @Override
    public void makeEvent(String action, String eventName, Map<String, Object> callTipsEntity) {
        this.makeEvent(action, eventName, callTipsEntity, (String)null);
    }

    @Override
    public void makeEvent(String action, String eventName, Map<String, Object> callTipsEntity, String eventSource) {
        Map<String, Object> param = new HashMap<>();
        if (this.isLiveShow()) {
            param.put("para", "life");
            param.put("roomid", this.roomId);
            param.put("batchid", this.timeCode);
        } else {
            param.put("para", "replace");
            param.put("videoid", this.videoId);
        }

        param.put("zb_platform", this.pcMode ? "pc" : "phone");
        param.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(this.pageSource)) {
            param.put("page_source", this.pageSource);
        }

        if (callTipsEntity != null) {
            for (String key : callTipsEntity.keySet()) {
                param.put(key, callTipsEntity.get(key));
            }
        }

        EventReporter.report(getThat(), action, param, eventSource);
    }

    protected abstract void showGoodDetail(Api_LiveSaleApi_Good good);

    protected void onFullScreenRequested() {
    }

    public void onPositionUpdate(long position) {
    }

    protected abstract long getUniqueId();

    protected void onNetworkStatusChanged(int status) {
    }

    protected void onStopStatus() {
    }

    protected void onPosterFail() {
    }

    protected void onPosterSuccess(String path) {
    }

    protected abstract void showExplainGood(Api_LiveSaleApi_Good good);

    protected void onShareSuccess() {
    }

    protected void onPlayerStarted(long position) {
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {

    }

    protected void hideLoading() {
    }

    @Override
    public void gotoShowActivity() {
    }

    protected abstract void initContentViews();

    @Override
    protected void initData() {

    }

    public void onOrientationChanged(boolean landscape) {
    }

    @Override
    public void onAttentionListener(boolean isAttention) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    protected abstract void setupLayout();

    // a drag to the end pauses playback in the controller; nothing more is kept here
    @Override
    public void setSeeking(boolean seeking) {
    }

    // explained goods belong to replays, not to a show that is live
    protected boolean isExplainEnabled() {
        return !this.isLiveShow();
    }

    protected boolean isVodRecord() {
        return false;
    }

    protected boolean isPlaybackFinished() {
        return false;
    }

    private class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ShareResultConstants.ACTION.endsWith(action)) {
                int code = intent.getIntExtra(ShareResultConstants.EXTRA_CODE, -1);
                intent.getStringExtra(ShareResultConstants.EXTRA_MESSAGE);
                if (code == ShareConstants.SNS_RESULT_SUCCESS) {
                    BaseShowActivity.this.onShareSuccess();
                } else if (code == ShareConstants.SNS_RESULT_FAILED) {
                    BaseShowActivity.this.sharing = false;
                } else if (code == ShareConstants.SNS_RESULT_CANCEL ) {
                    BaseShowActivity.this.sharing = false;
                }
            }

        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseShowActivity.this.pendingShareId = null;
            BaseShowActivity.this.pendingShareUrl = null;
            BaseShowActivity.this.hasPendingShare = false;
            BaseShowActivity.this.finish();
            LogUtil.i("BaseShowActivity", "BaseShowActivity finished. anytime has one show activity");
        }
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (BaseShowActivity.this.skipNextNetworkEvent) {
                    BaseShowActivity.this.skipNextNetworkEvent = false;
                } else {
                    int status = BaseShowActivity.this.updateNetworkStatus();
                    boolean changed = status != BaseShowActivity.this.networkStatus;
                    BaseShowActivity.this.networkStatus = status;
                    switch (status) {
                        case 0:
                            BaseShowActivity.this.mobileNetworkShown = false;
                            BaseShowActivity.this.networkConnected = false;
                            if (BaseShowActivity.this.isLiveShow()) {
                                ToastUtil.makeText(context, BaseShowActivity.this.getResources().getString(R.string.mc_live_connect_net_work_fail), Toast.LENGTH_SHORT).show();
                            } else if (BaseShowActivity.this.showNetworkToast) {
                                ToastUtil.makeText(context, BaseShowActivity.this.getResources().getString(R.string.mc_connect_net_work_fail), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            BaseShowActivity.this.networkConnected = true;
                            BaseShowActivity.this.mobileNetworkShown = false;
                            LogUtil.e("BaseShowActivity", "~~~net work connected~~~mCurrentStatus :" + BaseShowActivity.this.playStatus);
                            BaseShowActivity.this.onNetworkResume(changed);
                            break;
                        case 2:
                            if (!BaseShowActivity.this.mobileNetworkShown) {
                                BaseShowActivity.this.mobileNetworkShown = true;
                                BaseShowActivity.this.onMobileNetwork(changed);
                            }
                    }

                }
            }
        }
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        private boolean screenOn = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                this.screenOn = false;
            } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                this.screenOn = true;
                if (BaseShowActivity.this.surfaceContainer != null && BaseShowActivity.this.surfaceLayout != null) {
                    BaseShowActivity.this.refreshVideoContainer();
                }
            }

        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    BaseShowActivity.this.wasPlayingBeforeHeadset = BaseShowActivity.this.isPlaying();
                    if (!BaseShowActivity.this.isLiveShow()) {
                        BaseShowActivity.this.pausePlayer();
                    }
                } else if (state == 1 && !BaseShowActivity.this.isLiveShow() && BaseShowActivity.this.wasPlayingBeforeHeadset) {
                    BaseShowActivity.this.startPlayerIfVisible();
                }
            }

        }
    }

    private class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseShowActivity.this.isRootActivity()) {
                BaseShowActivity.this.startPlayerIfVisible();
            }

        }
    }
}
