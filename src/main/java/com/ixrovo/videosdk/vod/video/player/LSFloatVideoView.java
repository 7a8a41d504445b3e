/*
 * Shows a playing video in a floating overlay window above other apps, lets the user drag it, and
 * snaps it back inside the screen edges on release. One shared instance comes from getInstance.
 * showFloatView takes the caller's VideoView, moves it into the overlay's surface container and
 * queues adding the overlay to the WindowManager after a short delay. hide stops playback through
 * the FloatViewListener, removes the overlay and can hand the video view back to the Activity.
 * Screen-off, home and recent-apps broadcasts post handler messages that hide the overlay and
 * clear showable, and a local media-finish broadcast releases the instance. Player status codes
 * passed to handlePlayerMessage switch the loading, error and finish overlays.
 */
package com.ixrovo.videosdk.vod.video.player;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.businessbridge.floatviewutil.FloatViewCallBack;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.launcher.ActivityOnTopUtil;
import com.ixrovo.videosdk.liveshow.richer.player.LayoutVideoView;
import com.ixrovo.video.mediaplayer.utils.ApplicationUtil;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videocore.utils.FloatViewUtil;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.videosdk.vod.view.VideoView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;


import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.pingan.doctor.R;

/**
 * Acts as the handler callback so the broadcast receivers can send their hide requests as messages
 * that handleMessage turns into hide(true).
 */
public class LSFloatVideoView extends RelativeLayout implements NoLeakHandler.HandlerCallback{
    private static final String TAG = "LSFloatVideoView";

    /**
     * Shared instance, set by getInstance and cleared by release, and read by the static bridge
     * callback and isFloatViewShowing.
     */
    private static LSFloatVideoView instance;

    /**
     * Inflated overlay layout; this view, not LSFloatVideoView itself, is added to and removed
     * from the WindowManager, and a non-null rootView.getParent() is the test used throughout for
     * being attached to the window.
     */
    private RelativeLayout rootView;
    private RelativeLayout surfaceContainer;
    private RelativeLayout surfaceMask;
    private TextView statusText;
    private ImageView closeButton;

    /**
     * Both stay null until the first showFloatView reaches initWindowParams, so the drag, snap and
     * sizing methods depend on a show having happened first.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Captured once in initWindowParams and used as the bounds for sizing and edge snapping.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * How far the window may hang past the left or right edge after a snap, read from a dimension
     * resource.
     */
    private int horizontalPadding;

    /**
     * Window y is raw screen y minus statusBarHeight, so the top limit is titleBarHeight -
     * statusBarHeight and the bottom limit also leaves bottomMargin free.
     */
    private float statusBarHeight;
    private float titleBarHeight;
    private float bottomMargin;

    /**
     * Raw screen position of the finger at ACTION_DOWN.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Finger position inside the overlay at ACTION_DOWN, subtracted while dragging so the window
     * keeps the same offset from the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Replaced on each snap, and the old set is ended first, so two snaps never drive
     * FloatViewX/FloatViewY at the same time.
     */
    private AnimatorSet animatorSet;

    private Context appContext;

    /**
     * True from a successful showFloatView until hide; the window add happens 100 ms later, so
     * true does not yet prove rootView is attached.
     */
    private boolean floatViewShowing;
    /**
     * True only while hide runs; the delayed add in attachVideoView checks it.
     */
    private boolean hiding = false;
    /**
     * Identity of what is shown; isPlayingSameVideo compares all three and resetState clears them.
     */
    private LiveShowUtils.ShowType showType;
    private long videoId;
    private boolean startPaused;

    private VideoView videoView;
    private FloatViewListener listener;

    /**
     * Cleared by the screen-off, home and recent-apps receivers; showFloatView refuses while it is
     * false, and only setShowable sets it back.
     */
    private boolean showable = true;
    /**
     * Computed once in the constructor; showPermissionTip shows its toast at most once and then
     * clears it.
     */
    private boolean needPermission = false;

    private Animation loadingAnimation;
    private ImageView loadingImage;

    /**
     * Carries messages 1 to 3 from the receivers to handleMessage and runs the delayed window add.
     */
    private NoLeakHandler handler = new NoLeakHandler(this);

    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 当锁屏时，隐藏mFloatVideoView
                handler.obtainMessage(1).sendToTarget();
                setShowable(false);
            }
        }
    };

    /**
     * Reads the reason extra of ACTION_CLOSE_SYSTEM_DIALOGS; only the home and recent-apps reasons
     * hide the overlay, and other reasons or a missing extra are ignored.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        String reasonkey = "reason";
        String homekey = "homekey";
        String recentapps = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(reasonkey);
                    if (reason != null) {
                        if (reason.equals(homekey)) {
                            // 当跳转到home桌面时,隐藏mFloatVideoView
                            handler.obtainMessage(2).sendToTarget();
                            setShowable(false);
                        } else if (reason.equals(recentapps)) {
                            handler.obtainMessage(3).sendToTarget();
                            setShowable(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * On the local media-finish action it tears the whole instance down, including unregistering
     * these receivers.
     */
    private BroadcastReceiver mediaFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("com.ixrovo.action.media_player_finish")) {
                release();
            }
        }
    };

    /**
     * Set on the video view in attachVideoView; forwards the surface lifecycle to the listener so
     * playback starts once the overlay's surface exists and pauses when it goes away.
     */
    private VideoView.SurfaceChangeListener surfaceCallback = new VideoView.SurfaceChangeListener() {
        @Override public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
            LogUtil.w(TAG, " onSurfaceChanged");
        }

        @Override public void onSurfaceCreated(SurfaceHolder holder) {
            LogUtil.w(TAG, " onSurfaceCreated");
            // Paints the new surface black before the player draws to it.
            Canvas canvas = holder.lockCanvas();
            canvas.drawColor(Color.BLACK);
            holder.unlockCanvasAndPost(canvas);
            if (listener != null) {
                listener.startPlayerOnSurfaceCreated(holder);
            }
        }

        @Override public void onSurfaceDestroyed(SurfaceHolder holder) {
            LogUtil.w(TAG, " onSurfaceDestroyed");
            if (listener != null) {
                listener.pausePlayerOnSurfaceDestroyed(holder);
            }
        }
    };

    /**
     * Drag-to-move: DOWN records positions, MOVE repositions the window, and UP starts the snap.
     * For a short gesture it returns this view's own onTouchEvent result, and a false result lets
     * rootView handle the event itself, which is how its click listener fires. A long drag returns
     * true and consumes the UP.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            boolean isMovedTooFar = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // 手指按下的位置到View位置的偏移量
                    touchOffsetX = event.getX();
                    touchOffsetY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX();
                    float moveY = event.getRawY();
                    float offsetX = moveX - downRawX;
                    float offsetY = moveY - downRawY;
                    moveView(offsetX, offsetY);
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = event.getRawX();
                    float upY = event.getRawY();
                    float offsetX2 = upX - downRawX;
                    float offsetY2 = upY - downRawY;
                    settleToEdge(offsetX2, offsetY2);
                    // 判断移动距离是否超过临界值
                    isMovedTooFar = offsetX2 * offsetX2 + offsetY2 * offsetY2 > 25;
                    break;
            }
            // DOWN and MOVE always arrive here with isMovedTooFar false, so the returned value is
            // just onTouchEvent's result.
            if (!isMovedTooFar) {
                boolean onTouchEvent = onTouchEvent(event);
                return isMovedTooFar || onTouchEvent;
            }
            return true;
        }
    };

    /**
     * Hides the overlay and returns the video view to the Activity through addVideoViewToActivity.
     */
    private OnClickListener closeClickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, LSFloatVideoView.class);
            if (v == closeButton) {
                if (listener != null) {
                    listener.makeEvent("pajk_live7th4_buydiamond_supernatant_close", "点击-关闭浮层", null);
                }
                hide(true);
            }
        }
    };

    private LSFloatVideoView(Context context) {
        this(context, null);
    }

    private LSFloatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LSFloatVideoView(Context context, AttributeSet attrs, int defStyle) {
        // The view, receivers and inflation use the application context; the caller's context is
        // only read for resources.
        super(context.getApplicationContext(), attrs, defStyle);
        appContext = context.getApplicationContext();
        animatorSet = new AnimatorSet();
        // Registered here and unregistered only by release.
        registerReceivers();
        initView(context);
        // The one-time permission toast becomes due only when FloatPermissionChecker asks for a
        // check and canDrawOverlays reports false.
        needPermission = FloatPermissionChecker.isCheckNeeded() && !canDrawOverlays(appContext);
    }

    private void initView(Context context) {
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.ls_float_view_left_right_paddding);
        // Inflated without a parent; it becomes a top-level window later in attachVideoView.
        rootView = (RelativeLayout) View.inflate(appContext, R.layout.ls_float_video_layout, null);
        surfaceContainer = rootView.findViewById(R.id.float_surface_container);
        statusText = rootView.findViewById(R.id.float_player_statustip);
        statusText.setVisibility(View.GONE);
        surfaceMask = rootView.findViewById(R.id.float_surface_mask);
        surfaceMask.setVisibility(View.GONE);
        closeButton = rootView.findViewById(R.id.float_surface_close);
        closeButton.setOnClickListener(closeClickListener);
        // Tapping the overlay asks the listener to open the show screen and logs an event.
        rootView.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override public void onViewClick(View v) {
                if (listener != null) {
                    listener.gotoShowActivity();
                    listener.makeEvent("pajk_live7th4_buydiamond_supernatant_click", "点击-视频浮层", null);
                }
            }
        });
        rootView.setOnTouchListener(touchListener);
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        initLoadingAnimation();
    }

    /**
     * Builds a 2 s linear full turn around the image's centre that repeats endlessly; showLoading
     * starts it and hideLoading clears it. rootView must already be inflated.
     */
    public void initLoadingAnimation() {
        if(appContext != null){
            loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setDuration(2000);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator interpolator = new LinearInterpolator();
            loadingAnimation.setInterpolator(interpolator);
            loadingImage = rootView.findViewById(R.id.float_loading_image);
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per instance, guarded by windowManager being null. It picks the overlay window
     * type for the API level and caches the screen and bar sizes.
     */
    private void initWindowParams(Context context) {
        if (windowManager == null) {
            windowManager =
                (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();

            // Below API 19 the type is phone, from 19 to 25 it is system alert, and from 26 on it
            // is application overlay, the type Android allows for app overlays there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }

            layoutParams.format = PixelFormat.TRANSPARENT;
            // Not focusable and not touch-modal, so touches outside the small window and key input
            // go to what lies beneath. No-limits lets the window sit partly off screen, which the
            // snap to -horizontalPadding needs.
            layoutParams.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // x and y count from the top-left, as moveView and settleToEdge assume.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            screenWidth = ScreenUtil.getScreenWidth(appContext);
            screenHeight = ScreenUtil.getScreenHeight(appContext);
            titleBarHeight = context.getResources().getDimensionPixelSize(R.dimen.ls_float_view_title_bar_height);
            bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.ls_float_view_bottom_margin);
            statusBarHeight = ScreenUtil.getStatusBarHeight(appContext);
        }
    }

    private boolean isAppForeground() {
        return ApplicationUtil.isForegroundApp(appContext);
    }

    private boolean isLiveShow() {
        return showType == LiveShowUtils.ShowType.LIVE;
    }

    /**
     * Screen-off and close-system-dialogs are system broadcasts on the application context, while
     * the media-finish action goes through LocalBroadcastManager and only reaches in-process
     * senders.
     */
    private void registerReceivers() {
        IntentFilter filter_screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        appContext.registerReceiver(screenOffReceiver, filter_screen);

        IntentFilter filter_dialog = new IntentFilter(
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        appContext.registerReceiver(closeDialogReceiver, filter_dialog);

        LocalBroadcastManager.getInstance(appContext).registerReceiver(mediaFinishReceiver, new IntentFilter("com.ixrovo.action.media_player_finish"));
    }

    /**
     * Does not stop the spinner's animation; resetState calls hideLoading after it for that.
     */
    private void hideStatusViews() {
        loadingImage.setVisibility(GONE);
        statusText.setVisibility(GONE);
        surfaceMask.setVisibility(GONE);
    }

    /**
     * Detaches the video view from the surface container first and then removes the window;
     * exceptions are swallowed so hide can continue.
     */
    private synchronized void removeViewsFromWindow() {
        try {
            if (videoView != null && videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            if (rootView != null
                && rootView.getParent() != null
                && windowManager != null) {
                windowManager.removeView(rootView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops the references to the caller's video view and listener and ends a running snap;
     * floatViewShowing is left for the caller to reset.
     */
    private void resetState() {
        hideStatusViews();
        hideLoading();
        videoView = null;
        showType = null;
        videoId = 0L;
        startPaused = false;
        listener = null;
        // end() jumps a running snap to its final values instead of leaving it halfway.
        animatorSet.end();
    }

    private void showLoading(){
        loadingImage.setVisibility(VISIBLE);
        loadingImage.bringToFront();
        loadingImage.startAnimation(loadingAnimation);
    }

    private void hideLoading(){
        loadingImage.setVisibility(GONE);
        loadingImage.clearAnimation();
    }

    private void unregisterReceivers() {
        appContext.unregisterReceiver(screenOffReceiver);
        appContext.unregisterReceiver(closeDialogReceiver);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(mediaFinishReceiver);
    }

    /**
     * Puts the window's top-left at the finger minus its DOWN offset inside the view, raised by
     * statusBarHeight. For example, with the finger at raw (500, 900), touched 40, 30 into the
     * view and a 60 px status bar, this gives x=460, y=810. The window only moves while rootView
     * is attached.
     */
    private synchronized void moveView(float offsetX, float offsetY) {
        layoutParams.x = (int) (downRawX + offsetX - touchOffsetX);
        layoutParams.y = (int) (downRawY + offsetY - touchOffsetY - statusBarHeight);
        if (windowManager != null && rootView != null && rootView.getParent() != null) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    /**
     * Works out the release position as moveView does, then animates x and/or y back inside the
     * bounds, with x allowed to overhang each side by horizontalPadding. For example, with screen
     * width 1080, width 594 and padding 20, a release at x=600 gives 600+594-20=1174 > 1080, so x
     * animates to 1080-594+20=506. A position already inside starts no animation.
     */
    private void settleToEdge(float offsetX, float offsetY) {
        int startX = (int) (downRawX + offsetX - touchOffsetX);
        int startY = (int) (downRawY + offsetY - touchOffsetY - statusBarHeight);
        int low = horizontalPadding;
        int width = layoutParams.width;
        int height = layoutParams.height;
        List<Animator> animators = new ArrayList<>();
        if (startX + low < 0) {
            // The property names resolve by reflection to setFloatViewX/setFloatViewY, which is
            // why those setters are public and marked @Keep.
            Animator x = ObjectAnimator.ofInt(this, "FloatViewX", new int[] {
                startX, -low
            });
            animators.add(x);
        } else if (startX + width - low > screenWidth) {
            Animator x = ObjectAnimator.ofInt(this, "FloatViewX", new int[] {
                startX, screenWidth - width + low
            });
            animators.add(x);
        }

        // Top limit is titleBarHeight from the top of the screen, turned into window y by
        // subtracting statusBarHeight.
        if (startY < titleBarHeight - statusBarHeight) {
            Animator y = ObjectAnimator.ofInt(this, "FloatViewY", new int[] {
                startY, (int) (titleBarHeight - statusBarHeight)
            });
            animators.add(y);
        } else if (startY + height > screenHeight - bottomMargin - statusBarHeight) {
            Animator y = ObjectAnimator.ofInt(this, "FloatViewY", new int[] {
                startY, (int) (screenHeight - bottomMargin - statusBarHeight - height)
            });
            animators.add(y);
        }

        if (animators.size() > 0) {
            animatorSet.end();
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setDuration(500);
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    /**
     * Animator target; updates the window only while rootView is attached and otherwise just
     * stores x for the next add.
     */
    @Keep
    public synchronized void setFloatViewX(int modifyX) {
        layoutParams.x = modifyX;
        if (windowManager != null && rootView != null && rootView.getParent() != null) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    @Keep
    public synchronized void setFloatViewY(int modifyY) {
        layoutParams.y = modifyY;
        if (windowManager != null && rootView != null && rootView.getParent() != null) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    public void setShowable(boolean showable) {
        this.showable = showable;
    }

    /**
     * Sizes the window from the video view's current width and height, keeping its aspect ratio: a
     * landscape or square video fills 55% of the screen width, a portrait one takes 30% of the
     * screen height. The window sits at the right edge, centred vertically and then raised by half
     * its short side. For example, a 1080x1920 screen and a 1600x900 video give ratio 1.78, size
     * 594x334, x=486 and y=793-167=626.
     */
    private void updateLayoutSize() {
        int videoWidth = videoView.getWidth();
        int videoHeight = videoView.getHeight();
        float videoAspectRatio = videoWidth / (float)videoHeight;
        float newWidth, newHeight, halfOffset;
        if (videoAspectRatio >= 1) {
            newWidth = screenWidth * 0.55f;
            newHeight = newWidth / videoAspectRatio;
            halfOffset = newHeight / 2.0f;
        }else{
            newHeight = 0.3f * screenHeight;
            newWidth = newHeight * videoAspectRatio;
            halfOffset = newWidth / 2.0f;
        }
        layoutParams.x = (int) (screenWidth - newWidth);
        layoutParams.y = (int) ((screenHeight - newHeight) / 2.0f - halfOffset);
        layoutParams.width = (int) newWidth;
        layoutParams.height = (int) newHeight;
    }

    /**
     * Moves the video view into the surface container right away, but adds the window only after
     * 100 ms, and only if by then the show is still on, hide is not running and the caller's
     * Activity exists and is not finishing. Any exception silently stops the remaining steps.
     */
    private synchronized void attachVideoView(final Context context) {
        try {
            if (rootView.getParent() == null) {
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        Activity activity = DLContextUtils.getThatActivity(context);
                        if(!hiding && floatViewShowing && activity != null && !activity.isFinishing()){
                            try {
                                windowManager.addView(rootView, layoutParams);
                            } catch (Exception e){
                            }
                        }
                    }
                }, 100);
            }
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // Setting layoutPending makes the view take its next layout bounds in the new parent
            // instead of its stored ones; both subclasses get full-size params.
            if (videoView instanceof PhoneVideoView) {
                ((PhoneVideoView) videoView).layoutPending = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                videoView.setLayoutParams(lp);
            } else if (videoView instanceof LayoutVideoView) {
                ((LayoutVideoView) videoView).layoutPending = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                videoView.setLayoutParams(lp);
            }
            // From here on, surface events from the video view go to surfaceCallback.
            videoView.setSurfaceChangeListener(surfaceCallback,false);
            surfaceContainer.addView(videoView);
        } catch (Exception e) {
        }
    }

    private boolean isSpecialActivityOnTop() {
        return ActivityOnTopUtil.isSpecialActivityOnTop4FloatVideoView();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.RELEASE
            .equalsIgnoreCase("6.0.1")) {
            // 24: app op code of SYSTEM_ALERT_WINDOW
            return checkAppOp(context, 24);
        }
        return true;
    }

    /**
     * The app op is checked only on release string 6.0.1; every other version reports true.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager =
                (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = manager.getClass().getDeclaredMethod("checkOp",
                    int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op,
                    Binder.getCallingUid(), context.getPackageName());
                return property == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                return false;
            }
        } else {
            LogUtil.i(TAG, "Below API 19 cannot invoke checkOp!");
            return false;
        }
    }

    /**
     * Covers the video with the mask and keeps the close button above it. Live shows get the error
     * text; other show types show the loading spinner, and the status text is left as it was.
     */
    private void showError(Context context) {
        hideLoading();
        surfaceMask.setVisibility(View.VISIBLE);
        surfaceMask.bringToFront();
        closeButton.bringToFront();
        statusText.setVisibility(View.VISIBLE);
        statusText.bringToFront();
        if(isLiveShow()){
            statusText.setText(context.getString(R.string.floatvideo_status_error));
        } else {
            showLoading();
        }
    }

    /**
     * On completion, live shows use the error text and other types get the finish text.
     */
    private void showFinish(Context context) {
        hideLoading();
        surfaceMask.setVisibility(View.VISIBLE);
        surfaceMask.bringToFront();
        closeButton.bringToFront();
        statusText.setVisibility(View.VISIBLE);
        statusText.bringToFront();
        if(isLiveShow()){
            statusText.setText(context.getString(R.string.floatvideo_status_error));
        } else {
            statusText.setText(context.getString(R.string.floatvideo_status_finish));
        }
    }

    /**
     * Callbacks the owner of the player passes to showFloatView; needShowFloatView is the last
     * veto among the show checks.
     */
    public interface FloatViewListener {
        void stopPlayerAfterHide();

        void startPlayerOnSurfaceCreated(SurfaceHolder holder);

        void addVideoViewToActivity();

        void pausePlayerOnSurfaceDestroyed(SurfaceHolder holder);

        void gotoShowActivity();

        void makeEvent(String widgetName, String command, Map<String, Object> params);

        boolean needShowFloatView();
    }

    public static LSFloatVideoView getInstance(Context context) {
        return getInstance(context, true);
    }

    /**
     * With create false it only looks and may return null. Creating an instance also registers the
     * static callback with the bridge so other modules can hide the overlay or ask whether it is
     * visible. A call off the main thread is only logged.
     */
    public static LSFloatVideoView getInstance(Context context, boolean create){
        if(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()){
            LogUtil.i(TAG, "run getSingleInstance not on MainThread");
        }
        if(!create){
            return instance;
        }
        if (instance == null) {
            instance = new LSFloatVideoView(context);
            BridgeManager.get().getFloatVideoViewBridge().setCallBack(floatViewCallBack);
        }
        return instance;
    }

    public static boolean isFloatViewShowing() {
        if(instance == null){
            return false;
        }
        if(instance.floatViewShowing){
            return true;
        }
        return false;
    }

    /**
     * Static, and always works through the current instance field, so it holds no instance of its
     * own.
     */
    private static FloatViewCallBack floatViewCallBack = new FloatViewCallBack() {
        @Override
        public void hide() {
            if(instance != null){
                instance.hide(true);
            }
        }

        @Override
        public boolean isVisibility() {
            return isFloatViewShowing();
        }
    };

    /**
     * True only while shown with the same type, id and paused flag, so a caller can skip
     * re-showing the same content.
     */
    public boolean isPlayingSameVideo(LiveShowUtils.ShowType showType, long videoId, boolean startPaused){
        if(floatViewShowing && this.showType == showType && this.videoId == videoId && this.startPaused == startPaused){
            LogUtil.i(TAG, "[LSFloatVideoView]playingSameVideo is true");
            return true;
        }
        LogUtil.i(TAG, "[LSFloatVideoView]playingSameVideo is false");
        return false;
    }

    /**
     * Call this at most once per instance, because unregisterReceiver throws for a receiver that
     * is not registered. hide(false) leaves the video view detached instead of returning it to
     * the Activity.
     */
    public void release(){
        unregisterReceivers();
        hide(false);
        resetState();
        instance = null;
    }

    /**
     * Gates, in order: the float-video service status, an existing show, null arguments or a zero
     * id, the app being in the background, a special activity on top, showable, and the listener's
     * veto. If they all pass, it returns false only when the overlay permission check fails and
     * true otherwise.
     */
    public boolean showFloatView(Context context, VideoView videoView, LiveShowUtils.ShowType showType,
        long videoId, boolean startPaused, boolean showLoading, FloatViewListener listener) {
        try {
            // Another floating video reported by the service blocks this one; if the service
            // lookup throws, this check is skipped.
            boolean floatVideoStatus = ServiceManager.get().getFloatVideoService().getFloatVideoStatus();
            if(floatVideoStatus){
                return false;
            }
        } catch (Exception e) {
        }
        if(floatViewShowing) return false;
        if (videoView != null
            && showType != null
            && videoId != 0L
            && listener != null
            && isAppForeground()
            && !isSpecialActivityOnTop()
            && showable
            && listener.needShowFloatView()) {
            if(!FloatViewUtil.checkPermission(appContext)){
                return false;
            } else {
                try {
                    // The status is raised to true during setup and lowered again right after, so
                    // it marks only the setup in progress.
                    ServiceManager.get().getFloatVideoService().setFloatVideoStatus(true);
                } catch (Exception e){
                }
                // Order matters: the window params must exist before updateLayoutSize writes into
                // them, and the fields must be set before attachVideoView reads videoView.
                initWindowParams(context);
                this.videoView = videoView;
                this.showType = showType;
                this.videoId = videoId;
                this.startPaused = startPaused;
                this.listener = listener;
                updateLayoutSize();
                attachVideoView(context);
                hideStatusViews();
                // Set after attachVideoView queued the delayed add; the 100 ms runnable checks
                // this flag and so sees true.
                floatViewShowing = true;
                try {
                    ServiceManager.get().getFloatVideoService().setFloatVideoStatus(false);
                } catch (Exception e){
                }
                if (showLoading) {
                    showLoading();
                }
                showPermissionTip(context);
                if (this.listener != null) {
                    this.listener.makeEvent("pajk_live7th4_buydiamond_supernatant_show", "展现-视频浮层", null);
                }
            }
            return true;
        } else {
            floatViewShowing = false;
            return false;
        }
    }

    public void showPermissionTip(Context context) {
        if (needPermission) {
            needPermission = false;
            Toast.makeText(appContext, context.getText(R.string.ls_float_view_permission), Toast.LENGTH_LONG).show();
            if(this.listener != null){
                this.listener.makeEvent("pajk_live7th4_buydiamond_superpriv_show", "展现-悬浮层权限弹框", null);
            }
        }
    }

    /**
     * Codes 1, 2 and 3 come from the screen-off, home and recent-apps receivers, and each hides
     * with the video view returned to the Activity.
     */
    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                hide(true);
                break;
            case 2:
                hide(true);
                break;
            case 3:
                hide(true);
                break;
        }
    }

    /**
     * Maps player status codes, named in the logs below, onto the overlay: open success clears
     * every status view, open failure shows the error state, buffer start and complete toggle the
     * spinner, and play complete shows the finish state. A null message and other codes are
     * ignored.
     */
    public void handlePlayerMessage(Context context, Message msg){
        if(msg == null){
            return;
        }
        switch (msg.what) {
            case 2:
                LogUtil.e(TAG, "------OPEN_SUCCESS ------");
                hideStatusViews();
                break;
            case 3:
                LogUtil.e(TAG, "------OPEN_FAILED ------");
                showError(context);
                break;
            case 11:
                LogUtil.e(TAG, "------BUFFER_START ------");
                showLoading();
                break;
            case 13:
                LogUtil.e(TAG, "------BUFFER_COMPLETE ------");
                hideLoading();
                break;
            case 14:
                LogUtil.e(TAG, "------PLAY_COMPLETE ------");
                showFinish(context);
                break;
        }
    }

    /**
     * Stops playback, removes the window and can hand the video view back, in that order; removal
     * comes first so the video view has no parent when it is re-added. When nothing is showing, it
     * still removes a window left attached. Exceptions are swallowed.
     */
    public void hide(boolean needAddVideoViewToActivity) {
        try {
            LogUtil.i(TAG, "LSFloatVideoView hide --->needAddVideoViewToActivity:"
                + needAddVideoViewToActivity + "; mShowFloatVideoView:"
                + floatViewShowing);
            hiding = true;
            if (floatViewShowing) {
                if (listener != null) {
                    listener.stopPlayerAfterHide();
                }
                removeViewsFromWindow();
                if (listener != null && needAddVideoViewToActivity) {
                    listener.addVideoViewToActivity();
                }
                // resetState clears the listener, so every listener call has to come before it.
                resetState();
            } else if (rootView != null
                && rootView.getParent() != null
                && windowManager != null) {
                windowManager.removeView(rootView);
            }
            floatViewShowing = false;
            hiding = false;
            LogUtil.d(TAG, "LSFloatVideoView hide end");
        } catch (Exception e) {
        }
    }
}
