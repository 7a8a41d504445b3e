/*
 * Shows a draggable floating video window over other apps, run by a lazily created singleton.
 * showReal claims the shared float-video status flag and borrows a cached video view from
 * PlayerManager. It then adds the inflated root layout to WindowManager and registers a surface
 * callback plus screen-off, close-system-dialogs and connectivity receivers. Once the surface
 * exists, openFile starts the player with vPlayerListener, whose events become messages on a
 * main-looper Handler, so handleMessage updates the loading, mask and status views on the main
 * thread. hideReal undoes this and drops the Handler, and getMyHandler builds a fresh one for the
 * next show.
 */
package com.ixrovo.video.floatvideo;

import com.ixrovo.videocore.utils.EnvironmentDetector;
import com.ixrovo.videosdk.utils.ScreenUtil;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.floatvideo.entity.SchemeVideoInfo;
import com.ixrovo.videocore.videoview.LayoutVideoView;
import com.ixrovo.videocore.videoview.PhoneVideoView;
import com.ixrovo.video.mediaplayer.PlayerManager;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.video.mediaplayer.PlayerServiceCallbackManager;
import com.ixrovo.videocore.videoview.VideoView;
import com.ixrovo.video.mediaplayer.entity.SurfaceStatus;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import framework.internal.logging.base.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import com.pingan.doctor.R;

/**
 * Implements Handler.Callback so the Handler created in getMyHandler routes every message and
 * event code into handleMessage.
 */
public class FloatVideoView extends RelativeLayout implements Handler.Callback {
    private static final String TAG = "FloatVideoView";
    /**
     * These codes start at 1001, above the player event codes 1 to 22 sent by vPlayerListener, so
     * both sets share one handleMessage switch without clashing.
     */
    private static final int MSG_SCREEN_OFF = 1001;
    private static final int MSG_HOME_KEY = 1002;
    private static final int MSG_RECENT_APPS_KEY = 1003;
    /**
     * Created on the first getSingleInstance call and never cleared in this class, so the same
     * view, receivers and listeners are reused for every show.
     */
    private static FloatVideoView mInstance;
    //音视频播放
    private VideoView mVideoView;
    /**
     * Shared by dragging, the snap animation and sizing; built once in initWindow, with x and y
     * measured from the top-left because gravity is LEFT|TOP.
     */
    private WindowManager.LayoutParams mWMLayoutParams;
    private WindowManager mWinManager;
    /**
     * rootView, not this view, is what addView, updateViewLayout and removeView receive, so every
     * window call checks rootView.getParent() to know whether it is attached.
     */
    private RelativeLayout rootView;
    private RelativeLayout mSurfaceContainer;
    private TextView mPlayerStatusTip;
    private RelativeLayout mSurfaceMask;
    private ImageView mCloseImageBtn;
    private ImageView mLoadingImage;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; adding a later event's dx gives the
     * finger's current raw x again.
     */
    private float mRawX;
    private float mRawY;
    private Handler mHandler;
    private SchemeVideoInfo mSchemeVideoInfo;
    private LiveShowUtils.ShowType mShowType;
    //控制float窗体缩放移动动画
    private AnimatorSet mAnimatorSet;
    private Context thatApplication;
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted while dragging so the same point
     * of the window stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private PlayerManager mPlayerManagerInstance;
    /**
     * Set by onBufferStart and cleared by onBufferComplete; startPlayer refuses to start playback
     * while it is true.
     */
    private boolean isBuffering;
    /**
     * True from updateViewInfo until hideReal; isVisibility, hide and showReal read it to decide
     * whether a window is currently on screen.
     */
    public boolean mShowFloatVideoView;
    private int mScreenWidth;
    private int mScreenHeight;
    private float mTopHeight;  //view显示最高距离
    private float mBottomHeight;//view显示最底部距离
    private float mStatusBarHeight;
    private Animation mLoadingAnimation;
    /**
     * Cleared by the screen-off, home and recent-apps receivers so a show arriving in that moment
     * aborts; resetByNewIntent sets it back to true.
     */
    private boolean mShowable = true;
    /**
     * Pixels the window may hang past the left or right screen edge after the snap animation;
     * FLAG_LAYOUT_NO_LIMITS allows the off-screen part.
     */
    private int leftRightPadding;
    /**
     * One-shot flag set in the constructor; showFloatViewPermissionToast clears it after showing
     * the toast once.
     */
    private boolean mNeedShowPermissionToast = false;
    /**
     * The constructor replaces -2 with -1; handleMessage sets 2 after a successful open, and the
     * network receiver changes 2 to 4 when it pauses playback.
     */
    protected int mCurrentStatus = -2;
    /**
     * 9 marks an error raised because the network was lost; the network receiver puts it back to 7
     * and reopens the stream when WiFi or mobile data returns.
     */
    protected int mErrorStatus = 7;
    /**
     * Copied from the cached SurfaceStatus in showReal and set by onSurfaceCreated; when true
     * updateViewInfo opens the file at once, otherwise the surface callback does it later.
     */
    private boolean mSurfaceCreated;
    private SurfaceStatus mSurfaceStatus;
    /**
     * Turns player events into message codes on mHandler so the UI work runs in handleMessage on
     * the main looper; every send is skipped once hideReal has nulled the handler.
     */
    private final PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {
        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            // 只有直播需要
            return LiveShowUtils.ShowType.LIVE == mShowType;
        }

        @Override
        public void onOpenStart() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onOpenSuccess() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }
        }

        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long pos) {
        }

        @Override
        public void onOpenFailed(int errno,int errorExtra) {
            Logger.debug(TAG, "onOpenFailed mHandler is null? : " + (mHandler == null));
            if (mHandler != null) {
                mHandler.sendEmptyMessage(3);
            }
        }

        @Override
        public void onPlaybackComplete() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(14);
            }
        }

        @Override
        public void onBufferStart() {
            // The flag is raised before the message is queued, so a startPlayer call made after
            // this point returns early.
            isBuffering = true;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(11);
            }
        }

        @Override
        public void onBufferComplete() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(13);
            }
            // The flag is cleared after the BUFFER_COMPLETE message is queued; that message hides
            // the loading view and calls startPlayer, which also checks this flag.
            isBuffering = false;
        }

        @Override
        public void onSubChanged(String str) {
        }

        @Override
        public void onCloseStart() {
            // Codes 21 and 22 have no case in handleMessage and end in its default branch.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(21);
            }
        }

        @Override
        public void onCloseComplete() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(22);
            }
        }

        @Override
        public void onDownloadRateChanged(final int rate) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        }

        @Override
        public void onVideoPrivateData(long cmd, String data) {
        }

    };


    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and tells home-key and recent-apps presses apart by
     * the reason extra; a null or any other reason is ignored.
     */
    private BroadcastReceiver mCloseSystemDialogsReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason;
            if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        //点击 "HOME" 键点击后的处理逻辑
                        if (mHandler != null) {
                            // The message makes handleMessage call hideReal; setShowable(false)
                            // runs right away, so a showReal runnable already queued ahead of that
                            // message aborts at its mShowable check.
                            mHandler.obtainMessage(MSG_HOME_KEY).sendToTarget();
                        }
                        setShowable(false);
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        //最近任务键的处理逻辑
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_RECENT_APPS_KEY).sendToTarget();
                        }
                        setShowable(false);
                    }
                }
            }
        }
    };

    /**
     * The first connectivity broadcast after registration is skipped, because the connectivity
     * broadcast is sticky and is delivered as soon as the receiver is registered.
     */
    boolean isFirstNetChange = true;     //是否是第一次网络发生变化

    private BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                //防止胡乱监听...
                if (isFirstNetChange) {
                    isFirstNetChange = false;
                    return;
                }

                // Codes from initNetWork: 1 WiFi, 2 mobile, 0 none; -1 matches no case and changes
                // nothing.
                int currType = initNetWork();
                switch (currType) {
                    case 1:

                        if (mErrorStatus == 9) { //如果网络错误是移动网络报的错误，收到wifi时，我们将错误状态还原
                            mErrorStatus = 7;
                            if (mPlayerManagerInstance != null) {
                                mPlayerManagerInstance.resetInfo();
                            }
                            openFile();
                        }
                        break;
                    case 2:
                        // Mobile data first runs the VideoNetWorkHelper hook for the current show
                        // type, then reopens the stream the same way as WiFi when the last error
                        // was 9.
                        onMobileNetworkConnected(thatApplication);
                        if (mErrorStatus == 9) {
                            mErrorStatus = 7;
                            if (mPlayerManagerInstance != null) {
                                mPlayerManagerInstance.resetInfo();
                            }
                            openFile();
                        }
                        break;
                    case 0:
                        // Losing the network pauses only a stream in status 2 and moves it to 4,
                        // then records error 9 so the next WiFi or mobile broadcast reopens it,
                        // and shows the error overlay.
                        Toast.makeText(thatApplication, thatApplication.getResources().getString(R.string.launch_connect_net_work_fail), Toast.LENGTH_SHORT).show();
                        if (mCurrentStatus == 2) {
                            if (mPlayerManagerInstance != null) {
                                mPlayerManagerInstance.pause();
                            }
                            mCurrentStatus = 4;
                        }
                        mErrorStatus = 9;
                        dealWithOpenFailure();
                        break;
                }
            }

        }
    };

    /**
     * Registered only for ACTION_SCREEN_OFF; it queues a hide and blocks showing, like the
     * home-key branch of the close-dialogs receiver.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (mHandler != null) {
                    mHandler.obtainMessage(MSG_SCREEN_OFF).sendToTarget();
                }
                setShowable(false);
            }
        }
    };

    private View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isClick = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mRawX = event.getRawX();
                    mRawY = event.getRawY();
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    break;
                }

                // Every move event repositions the window through updateViewPosition, with no
                // movement threshold before dragging starts.
                case MotionEvent.ACTION_MOVE: {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    float dx = x - mRawX;
                    float dy = y - mRawY;
                    updateViewPosition(dx, dy);
                    break;
                }

                case MotionEvent.ACTION_UP:
                    float x = event.getRawX();
                    float y = event.getRawY();
                    float dx = x - mRawX;
                    float dy = y - mRawY;
                    // On release the window snaps back inside the screen bounds; a release more
                    // than 5 pixels from the down point (squared distance over 25, so dx 3 and dy
                    // 4 giving exactly 25 does not count) returns true and is consumed, so
                    // rootView's click listener does not fire after a drag.
                    updateViewPositionAnimator(dx, dy);
                    if (dx * dx + dy * dy > 25) {
                        isClick = true;
                    }
                    break;
            }
            // Other events return this view's onTouchEvent result, and false lets rootView handle
            // them itself, including its click.
            return isClick || onTouchEvent(event);
        }
    };

    /**
     * Recomputes the release position with the same formula as updateViewPosition and animates
     * only the axes that left the bounds back to the nearest edge. Example with leftRightPadding
     * 10, width 324 and screen width 1080: x -50 gives -40 < 0, so x animates from -50 to -10; x
     * 800 gives 800+324-10 = 1114 > 1080, so it animates to 1080-324+10 = 766.
     */
    private void updateViewPositionAnimator(float dx, float dy) {
        if (mWMLayoutParams != null) {
            int x = (int) (mRawX + dx - mTouchStartX);
            int y = (int) (mRawY + dy - mTouchStartY - mStatusBarHeight); //状态栏高度
            int width = mWMLayoutParams.width;
            int height = mWMLayoutParams.height;
            int lp = leftRightPadding;

            List<Animator> animators = new ArrayList<>();
            if (x + lp < 0) {
                ObjectAnimator xHolder = ObjectAnimator.ofInt(this, "FloatViewX", x, -lp);
                animators.add(xHolder);
            } else if (x + width - lp > mScreenWidth) {
                ObjectAnimator xHolder = ObjectAnimator.ofInt(this, "FloatViewX", x, mScreenWidth - width + lp);
                animators.add(xHolder);
            }

            // Vertical bounds are in window coordinates: the top is mTopHeight minus the status
            // bar, the bottom edge is screen height minus the bottom margin and status bar, and
            // the window's top may go no lower than that edge minus its height.
            if (y < mTopHeight - mStatusBarHeight) { //顶部状态栏高度
                ObjectAnimator yHolder = ObjectAnimator.ofInt(this, "FloatViewY", y, (int) (mTopHeight - mStatusBarHeight));
                animators.add(yHolder);
            } else if (y + height > mScreenHeight - mBottomHeight - mStatusBarHeight) {
                ObjectAnimator yHolder = ObjectAnimator.ofInt(this, "FloatViewY", y, (int) (mScreenHeight - mBottomHeight - mStatusBarHeight - height));
                animators.add(yHolder);
            }

            // Any running snap is ended first so two animations never drive the window at once;
            // ObjectAnimator resolves the names FloatViewX and FloatViewY to setFloatViewX and
            // setFloatViewY by reflection.
            if (animators.size() > 0 && mAnimatorSet != null) {
                mAnimatorSet.end();
                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setInterpolator(new AccelerateInterpolator());
                mAnimatorSet.setDuration(500);
                mAnimatorSet.playTogether(animators);
                mAnimatorSet.start();
            }
        }
    }

    private View.OnClickListener closeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the close button reacts; it hides the window with an empty url after CrashTrail
            // records the click.
            CrashTrail.getInstance().onClickEventEnter(v, FloatVideoView.class);
            if (v == mCloseImageBtn) {
                hideReal("");
            }
        }
    };

    /**
     * True only when a PlayerManager exists and reports its media player initialized; startPlayer
     * uses it as a guard.
     */
    protected boolean isInitialized() {
        return mPlayerManagerInstance != null && mPlayerManagerInstance.isMediaPlayerInitialed();
    }


    private FloatVideoView(Context context) {
        this(context, null);
    }

    private FloatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FloatVideoView(Context context, AttributeSet attrs, int defStyle) {
        // The view and thatApplication use the application context, while initView and
        // PlayerManager still receive the caller's context.
        super(context.getApplicationContext(), attrs, defStyle);
        thatApplication = context.getApplicationContext();
        mAnimatorSet = new AnimatorSet();
        mCurrentStatus = -1;

        initView(context);
        mPlayerManagerInstance = PlayerManager.getInstance(context);
        // The permission toast is armed only when the EnvironmentDetector device check passes and
        // isMiuiFloatWindowOpAllowed reports the op as not allowed.
        mNeedShowPermissionToast = EnvironmentDetector.isXiaoMi() && !isMiuiFloatWindowOpAllowed(thatApplication);
    }


    /**
     * Wires the layout: mask and status tip start hidden, the close button hides the window, a
     * click on the window opens clickUrl through the scheme service and then hides, and the touch
     * listener handles dragging.
     */
    private void initView(Context context) {
        Resources resources = thatApplication.getResources();
        leftRightPadding = resources.getDimensionPixelSize(R.dimen.launch_ls_float_view_left_right_paddding);
        rootView = (RelativeLayout) RelativeLayout
                .inflate(context, R.layout.launch_ls_float_video_layout, null);
        mSurfaceContainer = (RelativeLayout) rootView.findViewById(R.id.float_surface_container);

        mPlayerStatusTip = (TextView) rootView.findViewById(R.id.float_player_statustip);
        mPlayerStatusTip.setVisibility(View.GONE);

        mSurfaceMask = (RelativeLayout) rootView.findViewById(R.id.float_surface_mask);
        mSurfaceMask.setVisibility(View.GONE);

        mCloseImageBtn = (ImageView) rootView.findViewById(R.id.float_surface_close);
        mCloseImageBtn.setOnClickListener(closeListener);
        rootView.setOnClickListener(new NoDoubleClickListener(1500) {

            @Override
            public void onViewClick(View arg0) {
                // A click does nothing when there is no video info or clickUrl is empty.
                if (mSchemeVideoInfo != null && !TextUtils.isEmpty(mSchemeVideoInfo.clickUrl)) {
                    ServiceManager.get().getSchemeService().operateScheme(thatApplication, mSchemeVideoInfo.clickUrl);
                    hideReal("");
                }
            }
        });
        rootView.setOnTouchListener(touchListener);
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).addRule(RelativeLayout.CENTER_IN_PARENT);
        setupLoadingView();
    }


    /**
     * The mobile and no-network results need both NetworkInfo objects, so when either is null the
     * result can only be 1 (WiFi connected) or -1. Example: WiFi DISCONNECTED with mobile
     * CONNECTED returns 2, and both DISCONNECTED returns 0.
     */
    @SuppressLint("MissingPermission")
    protected int initNetWork() {
        ConnectivityManager manager = (ConnectivityManager) thatApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取wifi状态
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        //获取移动网络状态
        NetworkInfo mobileInfo = manager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        // 2: 移动网络, 0: 无网络, 1: wifi, -1: 其他
        if (wifi != null && mobile != null
                && NetworkInfo.State.CONNECTED != wifi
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

    /**
     * Only the mobile result acts here; showReal calls it after the window is set up so a show
     * started on mobile data runs the mobile-network hook.
     */
    void checkNetWork() {
        int currType = initNetWork();
        switch (currType) {
            case 2:
                onMobileNetworkConnected(thatApplication);
                break;
        }


    }


    /**
     * Picks the VideoType from mShowType: LIVE gives LiveShow, REPLAY gives Video, null or
     * anything else gives Others; any exception from the helper is swallowed.
     */
    private void onMobileNetworkConnected(Context mContext) {
        if (mContext == null) {
            return;
        }
        try {
            if (mShowType == LiveShowUtils.ShowType.LIVE) {
                VideoNetWorkHelper.getNetworkConnected(mContext, VideoNetWorkHelper.VideoType.LiveShow);
            } else if (mShowType == LiveShowUtils.ShowType.REPLAY) {
                VideoNetWorkHelper.getNetworkConnected(mContext, VideoNetWorkHelper.VideoType.Video);
            } else {
                VideoNetWorkHelper.getNetworkConnected(mContext, VideoNetWorkHelper.VideoType.Others);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Builds a 2-second, endlessly repeating linear rotation about the image center;
     * showLoadingView starts it and hideLoadingView clears it.
     */
    private void setupLoadingView() {
        if (thatApplication != null) {
            mLoadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mLoadingAnimation.setDuration(2000);
            mLoadingAnimation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator lin = new LinearInterpolator();
            mLoadingAnimation.setInterpolator(lin);
            mLoadingImage = (ImageView) rootView.findViewById(R.id.float_loading_image);
            mLoadingImage.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 准备数据状态
                Logger.debug(TAG, "------OPEN_START ------");
            }
            break;

            case 2: {
                // 成功打开音视频流状态
                Logger.debug(TAG, "------OPEN_SUCCESS ------");

                // On open success the loading, tip and mask views are cleared and playback starts;
                // status 2 lets the network receiver pause it later.
                hideLoadingView();
                removeAllAccessoryViewOnVideoView();
                if (mPlayerManagerInstance != null) {
                    mPlayerManagerInstance.start();
                }
                mCurrentStatus = 2;

            }
            break;
            case 3: {
                Logger.debug(TAG, "------OPEN_FAILED ------");
                // 打开视频失败状态
                hideLoadingView();
                // hideLoadingView runs again inside dealWithOpenFailure, so the loading view is
                // hidden either way.
                dealWithOpenFailure();
                break;
            }
            case 14:
                Logger.debug(TAG, "------PLAY_COMPLETE ------");
                dealwithPlayComplete();
                break;
            case 11:
                Logger.debug(TAG, "------BUFFER_START ------");
                showLoadingView();
                break;
            case 13:
                Logger.debug(TAG, "------BUFFER_COMPLETE ------");
                hideLoadingView();
                startPlayer();
                break;
            // Screen off, home and recent apps all close the window the same way, with an empty
            // url.
            case MSG_SCREEN_OFF:
                hideReal("");
                break;
            case MSG_HOME_KEY:
                hideReal("");
                break;
            case MSG_RECENT_APPS_KEY:
                hideReal("");
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }

    private void dealWithOpenFailure() {
        Logger.debug(TAG, "dealWithOpenFailure");
        hideLoadingView();
        // Mask, close button and tip are brought to the front in that order, so the close button
        // sits above the mask and the tip above both.
        mSurfaceMask.setVisibility(View.VISIBLE);
        mSurfaceMask.bringToFront();
        mCloseImageBtn.bringToFront();
        mPlayerStatusTip.setVisibility(View.VISIBLE);
        mPlayerStatusTip.bringToFront();
        mPlayerStatusTip.setText(thatApplication.getResources().getString(R.string.launch_floatvideo_status_error));
    }


    private void dealwithPlayComplete() {
        hideLoadingView();
        mSurfaceMask.setVisibility(View.VISIBLE);
        mSurfaceMask.bringToFront();
        mCloseImageBtn.bringToFront();
        mPlayerStatusTip.setVisibility(View.VISIBLE);
        mPlayerStatusTip.bringToFront();

        // A finished live stream shows the error text, a finished replay the finish text, over the
        // same overlay as an open failure.
        if (isLive()) {
            mPlayerStatusTip.setText(thatApplication.getResources().getString(R.string.launch_floatvideo_status_error));
        } else {
            mPlayerStatusTip.setText(thatApplication.getResources().getString(R.string.launch_floatvideo_status_finish));
        }
    }

    /**
     * Starts only when the player is initialized, not buffering and not already playing.
     */
    private void startPlayer() {
        if (!isInitialized() || isBuffering) {
            return;
        }
        if (mPlayerManagerInstance != null && !mPlayerManagerInstance.isPlaying()) {
            mPlayerManagerInstance.start();
        }
    }

    private void showLoadingView() {
        mLoadingImage.setVisibility(View.VISIBLE);
        // The loading image is brought to the front so it draws above the mask and tip.
        mLoadingImage.bringToFront();
        mLoadingImage.startAnimation(mLoadingAnimation);
    }


    private boolean isLive() {
        return mShowType == LiveShowUtils.ShowType.LIVE;
    }

    private void removeAllAccessoryViewOnVideoView() {
        mLoadingImage.setVisibility(View.GONE);
        mPlayerStatusTip.setVisibility(View.GONE);
        mSurfaceMask.setVisibility(View.GONE);
    }

    private boolean isForegroundProcess() {
        return Utils.isForegroundProcess(thatApplication);
    }

    private boolean isSpecialActivityOnTop() {
        return Utils.isSpecialActivityOnTop4FloatVideoView();
    }

    /**
     * Clears per-show state and re-enables showing; resetInfo calls it during hideReal.
     */
    void resetByNewIntent() {
        removeAllAccessoryViewOnVideoView();
        hideLoadingView();
        mSchemeVideoInfo = null;
        mShowType = null;
        mShowable = true;
    }

    private void hideLoadingView() {
        mLoadingImage.setVisibility(View.GONE);
        mLoadingImage.clearAnimation();
    }

    void openFile() {
        showLoadingView();
        // mSchemeVideoInfo must be set before this runs, since it is read without a null check;
        // playType 0 opens as live, any other value as vod, starting at the saved position.
        String showType = (mSchemeVideoInfo.playType == 0) ? "live" : "vod";
        if (mPlayerManagerInstance != null) {
            mPlayerManagerInstance
                    .initMediaPlayer(showType, "", "", "", "", "", mSchemeVideoInfo.playUrl,
                            0L, mSchemeVideoInfo.position, 0.0f, vPlayerListener);
            // The display is attached after initMediaPlayer and only when a borrowed video view is
            // held.
            if (null != mVideoView) {
                mPlayerManagerInstance.setDisplay(mVideoView.getHolder());
            }
        }
    }

    private void registerReceivers() {
        Logger.debug(TAG, "registerReceivers");
        // Registrations run in order; an exception stops the remaining ones and is only logged.
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            thatApplication.registerReceiver(mBatInfoReceiver, intentFilter);

            IntentFilter closeDialogsFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            thatApplication.registerReceiver(mCloseSystemDialogsReceiver, closeDialogsFilter);
            IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            thatApplication.registerReceiver(mNetWorkReceiver, connectivityFilter);
        } catch (Exception e) {
            Logger.error(TAG, "registerReceivers error : " + e.getMessage());
        }
    }

    private void registerCallback() {
        PlayerServiceCallbackManager.getInstance().registerCallback(mIPlayerServiceCallback);
    }

    private void unRegisterCallback() {
        PlayerServiceCallbackManager.getInstance().unRegisterCallback(mIPlayerServiceCallback);
    }

    private void unRegisterReceivers() {
        //注销广播
        Logger.debug(TAG, "unRegisterReceivers");
        // If one unregister throws, the later ones are skipped and the error is only logged.
        try {
            thatApplication.unregisterReceiver(mBatInfoReceiver);
            thatApplication.unregisterReceiver(mCloseSystemDialogsReceiver);
            thatApplication.unregisterReceiver(mNetWorkReceiver);
        } catch (Exception e) {
            Logger.error(TAG, "unRegisterReceivers error : " + e.getMessage());
        }
    }

    /**
     * showReal registers this before updateViewInfo, so when the surface did not exist yet,
     * onSurfaceCreated opens the file once it does.
     */
    private final PlayerServiceCallbackManager.IPlayerServiceCallback mIPlayerServiceCallback = new PlayerServiceCallbackManager.IPlayerServiceCallback() {
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Logger.debug(TAG, "mIPlayerServiceCallback onSurfaceCreated");
            mSurfaceCreated = true;
            openFile();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.debug(TAG, "mIPlayerServiceCallback onSurfaceChanged---");
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Logger.debug(TAG, "mIPlayerServiceCallback onSurfaceDestroyed---");
        }
    };

    /**
     * Example: down at raw (500, 900) with touch offset (20, 30) and a 60-pixel status bar, a move
     * of dx 40 and dy -100 gives x 500+40-20 = 520 and y 900-100-30-60 = 710; the window is
     * updated only while rootView is attached.
     */
    private synchronized void updateViewPosition(float dx, float dy) {
        if (mWinManager == null || mWMLayoutParams == null) {
            return;
        }
        mWMLayoutParams.x = (int) (mRawX + dx - mTouchStartX);
        mWMLayoutParams.y = (int) (mRawY + dy - mTouchStartY - mStatusBarHeight); //状态栏高度
        if (rootView != null && rootView.getParent() != null) {
            mWinManager.updateViewLayout(rootView, mWMLayoutParams);
        }
    }

    /**
     * Kept so ObjectAnimator can still find it by name from FloatViewX; the value lands in the
     * layout params even when the window is detached.
     */
    @Keep
    public synchronized void setFloatViewX(int x) {
        if (mWMLayoutParams != null) {
            mWMLayoutParams.x = x;
            if (mWinManager != null && rootView != null && rootView.getParent() != null) {
                mWinManager.updateViewLayout(rootView, mWMLayoutParams);
            }
        }
    }

    /**
     * Y counterpart of setFloatViewX, driven by the FloatViewY animator.
     */
    @Keep
    public synchronized void setFloatViewY(int y) {
        if (mWMLayoutParams != null) {
            mWMLayoutParams.y = y;
            if (mWinManager != null && rootView != null && rootView.getParent() != null) {
                mWinManager.updateViewLayout(rootView, mWMLayoutParams);
            }
        }
    }

    //更新WMLayoutParam
    void updateLayoutParams(int showType) {
        // Reads mScreenWidth and mScreenHeight, which initWindow sets, so showReal calls
        // initWindow before updateViewInfo reaches this.
        int width;
        int height;
        int marginY;

        // Live: width is 30% of the screen and height 16/9 of it with integer division; on
        // 1080x1920 that is width 324, height 5184/9 = 576, marginY 162.
        if (showType == 0) { //直播 9:16
            width = Math.round(mScreenWidth * 0.3f);
            height = Math.round(16 * width / 9);
            marginY = width / 2;
        } else {
            // Other types: width 55% and height 9/16; on 1080x1920 that is width 594, height
            // 5346/16 = 334, marginY 167.
            width = Math.round(mScreenWidth * 0.55f);
            height = Math.round(width * 9 / 16);
            marginY = height / 2;
        }

        if (mWMLayoutParams != null) {
            // Places the window at the right edge, marginY above vertical center: live y =
            // (1920-576)/2-162 = 510, others y = (1920-334)/2-167 = 626.
            mWMLayoutParams.x = mScreenWidth - width;
            mWMLayoutParams.y = (mScreenHeight - height) / 2 - marginY;
            mWMLayoutParams.width = width;
            mWMLayoutParams.height = height;
        }
    }

    /**
     * Sizes and adds the window, clears the status flag set in showReal and shows the mask, which
     * stays until OPEN_SUCCESS clears it; then opens at once only when the surface already exists.
     */
    void updateViewInfo(Context context) {
        updateLayoutParams(mSchemeVideoInfo.showType);
        // 添加到悬浮窗
        addVideoViewToFloat(context);
        mShowFloatVideoView = true;
        try {
            ServiceManager.get().getFloatVideoService().setFloatVideoStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeAllAccessoryViewOnVideoView();
        mSurfaceMask.setVisibility(View.VISIBLE);
        showFloatViewPermissionToast(context);

        if (mSurfaceCreated) {
            openFile();
        }
    }

    /**
     * Shows the toast at most once per instance because the flag is cleared before the toast.
     */
    public void showFloatViewPermissionToast(Context context) {

        if (mNeedShowPermissionToast) {
            mNeedShowPermissionToast = false;
            Toast.makeText(thatApplication, context.getText(R.string.launch_ls_float_view_permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A call off the main thread is only logged; the instance is still created or returned.
     */
    public static FloatVideoView getSingleInstance(Context context) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            Logger.error(TAG, "LSFloatVideoView run getSingleInstance not on MainThread");
        }
        if (mInstance == null) {
            mInstance = new FloatVideoView(context);
        }
        return mInstance;
    }

    /**
     * True only when an instance exists and its window is flagged as shown.
     */
    public static boolean isVisibility() {
        if (mInstance == null) {
            return false;
        } else if (!mInstance.mShowFloatVideoView) {
            return false;
        }
        return true;
    }

    /**
     * Recreated lazily after hideReal drops it; bound to the main looper so every message and
     * posted runnable runs on the main thread.
     */
    Handler getMyHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mHandler;
    }

    public void setShowable(boolean aShowable) {
        mShowable = aShowable;
    }

    public void show(final Context aContext, final SchemeVideoInfo aVideoInfo) {
        // Posting makes showReal run on the main looper whatever thread calls show.
        getMyHandler().post(new Runnable() {
            @Override
            public void run() {
                showReal(aContext, aVideoInfo);
            }
        });

    }

    public void showReal(final Context aContext, final SchemeVideoInfo aVideoInfo) {

        try {
            // While the service flag is true, showReal returns at once. The flag is set true below
            // and cleared in updateViewInfo, or when the show is abandoned before it.
            if (ServiceManager.get().getFloatVideoService().getFloatVideoStatus()) {
                return;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        try {
            // Null info hides; no network shows a toast and returns before the status flag is
            // touched.
            if (aVideoInfo == null) {
                hideReal("");
                return;
            }
            if (!Utils.isNetworkAvailable(aContext)) {//处于无网络状态  吐司提示用户连接网络
                Toast.makeText(aContext, aContext.getString(R.string.launch_ls_float_view_no_net_work), Toast.LENGTH_SHORT ).show();
                return;
            }
            //在播放状态
            if (mShowFloatVideoView) { //小窗口存在，关闭小窗口
                // When a window is already shown it is hidden and the show retried after 500 ms;
                // hideReal drops mHandler, so getMyHandler creates a new handler for the retry and
                // that hide does not cancel it.
                hideReal("");
                //重新显示小窗口
                getMyHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReal(aContext, aVideoInfo);
                    }
                }, 500);
            } else {
                try {
                    ServiceManager.get().getFloatVideoService().setFloatVideoStatus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // playType 0 maps to LIVE and any other value to REPLAY.
                mShowType = aVideoInfo.playType == 0 ? LiveShowUtils.ShowType.LIVE : LiveShowUtils.ShowType.REPLAY;
                mSurfaceStatus = PlayerManager.getInstance(aContext).getCacheVideoView(aContext, aVideoInfo.playType);

                mVideoView = mSurfaceStatus.mVideoView;
                mSurfaceCreated = mSurfaceStatus.mSurfaceCreated;

                // Each abort clears the status flag again so a later showReal is not blocked by
                // it.
                if (!mShowable || mVideoView == null) {
                    mShowFloatVideoView = false;
                    ServiceManager.get().getFloatVideoService().setFloatVideoStatus(false);
                    return;
                }

                mSchemeVideoInfo = aVideoInfo;

                if (!Utils.checkPermission(thatApplication)) {
                    ServiceManager.get().getFloatVideoService().setFloatVideoStatus(false);
                    return;
                }

                // initWindow must come first because updateLayoutParams reads the screen size it
                // caches; the surface callback is registered before updateViewInfo decides whether
                // to open now.
                initWindow();
                registerCallback();
                registerReceivers();
                updateViewInfo(aContext);
                checkNetWork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWindow() {
        // Runs once per instance; the window type and screen metrics from the first show are
        // reused afterwards and not refreshed.
        if (mWinManager == null) {
            mWinManager = (WindowManager) thatApplication
                    .getSystemService(Context.WINDOW_SERVICE);
            mWMLayoutParams = new WindowManager.LayoutParams();
            // Overlay window type by API level: TYPE_PHONE below KitKat, TYPE_SYSTEM_ALERT up to
            // Oreo, TYPE_APPLICATION_OVERLAY from Oreo on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mWMLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                mWMLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWMLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            mWMLayoutParams.format = PixelFormat.TRANSLUCENT;
            // Not focusable, so key input stays with the app below; not touch modal, so touches
            // outside the window pass through; no layout limits, so the window may extend past the
            // screen edges.
            mWMLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mWMLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            mScreenWidth = ScreenUtil.getScreenWidth(thatApplication);
            mScreenHeight = ScreenUtil.getScreenHeight(thatApplication);
            mTopHeight = thatApplication.getResources().getDimensionPixelSize(R.dimen.launch_ls_float_view_title_bar_height);
            mBottomHeight = thatApplication.getResources().getDimensionPixelSize(R.dimen.launch_ls_float_view_bottom_margin);
            mStatusBarHeight = ScreenUtil.getStatusBarHeight(thatApplication);
        }
    }

    private synchronized void addVideoViewToFloat(Context context) {
        // The window is added 100 ms later and only when mHandler already exists and rootView is
        // detached, as happens when showReal runs through show.
        if (rootView != null && rootView.getParent() == null && mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mWinManager != null) {
                            mWinManager.addView(rootView, mWMLayoutParams);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 100);
        }
        // The video view is moved from its current parent into the surface container at once.
        if (mVideoView != null) {
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            // Both known subclasses get doLayout and match-parent params; any other VideoView
            // keeps its current layout params.
            if (mVideoView instanceof PhoneVideoView) {
                ((PhoneVideoView) mVideoView).doLayout = true; // 为了能对videoView重新布局
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(p);
            } else if (mVideoView instanceof LayoutVideoView){
                ((LayoutVideoView) mVideoView).doLayout = true;
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(p);
            }

            mSurfaceContainer.addView(mVideoView);
        }
    }

    /**
     * Detaches the borrowed video view from its parent, then removes rootView from the window only
     * if it is attached.
     */
    private synchronized void removeVideoViewFromFloat() {
        // 移除父布局
        if (mVideoView != null && mVideoView.getParent() != null) {
            ((ViewGroup) (mVideoView.getParent())).removeView(mVideoView);
        }
        // 移除窗口
        if (rootView != null && rootView.getParent() != null && mWinManager != null) {
            mWinManager.removeView(rootView);
        }
    }

    // 隐藏,保持PlayerManager的引用
    public void hide(@Nullable final String aUrl) {
        // While shown, hiding goes through the main-looper handler; otherwise hideReal runs
        // directly on the caller's thread.
        if (mShowFloatVideoView) {
            getMyHandler().post(new Runnable() {

                @Override
                public void run() {
                    hideReal(aUrl);
                }
            });

        } else {
            hideReal(aUrl);
        }
    }

    /**
     * Stops playback, detaches views and resets state only when shown, but always clears the flag,
     * unregisters the surface callback, releases the players and drops the handler. Receivers are
     * unregistered only through resetInfo, so only in the shown branch.
     */
    void hideReal(@Nullable final String aUrl) {
        try {
            if (mShowFloatVideoView) { //小窗口在显示时才隐藏
                // 先stopPlayer
                if (mPlayerManagerInstance != null) {
                    mPlayerManagerInstance.stopPlayer();
                }
                removeVideoViewFromFloat();
                resetInfo();
            }
            mShowFloatVideoView = false;
            unRegisterCallback();
            if (mPlayerManagerInstance != null) {
                mPlayerManagerInstance.release();
            }
            PlayerManager.getInstance(thatApplication).tryToReleaseAll();

            // hide后不需要该Handler
            if (mHandler != null) {
                // Discards pending player events and posted runnables; later vPlayerListener sends
                // see null and are skipped.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also drops the video view reference and ends the snap animation so it no longer moves a
     * window that is being removed.
     */
    private void resetInfo() {
        resetByNewIntent();
        mVideoView = null;
        mAnimatorSet.end();

        unRegisterReceivers();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager,
                        op,
                        Binder.getCallingUid(),
                        context.getPackageName());
                return AppOpsManager.MODE_ALLOWED == property;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Below API 19 there is no AppOpsManager, so the check reports false.
        Logger.warn("", "Below API 19 cannot invoke checkOp!");
        return false;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        // 只有在6.0.1版本才启用check，通过反射调用checkOp进行判断
        if (Build.VERSION.RELEASE.equalsIgnoreCase("6.0.1")) {
            return checkOp(context, 24);
        } else {
            return true;
        }

    }

    /**
     * True when the EnvironmentDetector device check passes and the API level is N or higher.
     */
    public static boolean checkXiaoMIAndAndroid7() {
        return EnvironmentDetector.isXiaoMi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
