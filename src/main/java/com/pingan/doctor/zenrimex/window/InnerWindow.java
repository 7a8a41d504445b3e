/*
 * A single floating window that stays over the app's own screens while a call runs and the full
 * call screen is not on top. An activity lifecycle callback records the top resumed activity and,
 * on that activity's first draw, calls checkShow to show or hide the window; FrontOrBackgroud
 * events from EventBus do the same when the app moves between background and foreground. show()
 * attaches the view with the activity's window token, registers jpCall on the call SDK and starts
 * a once-a-second loop through mHandler and runnable. That loop updates the time label and ends
 * the call when the consultation time is used up. Dragging moves the window through updateXY,
 * releasing snaps it to the nearer side edge, and a tap opens the call screen again; when the call
 * is removed, the listeners are released, the SDK is ended and the window is hidden.
 */
package com.pingan.doctor.zenrimex.window;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.zenrimex.core.JpCallListener;
import com.ixrovo.zenrimex.core.ZenrimexManager;
import com.ixrovo.zenrimex.core.UPDATE;
import com.ixrovo.zenrimex.model.CallInfo;
import com.ixrovo.videodelegate.ParticipantInfo;
import com.ixrovo.videodelegate.ParticipantStatus;
import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.R;
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl;
import com.pingan.doctor.zenrimex.api.model.BaseResult;
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq;
import com.pingan.doctor.zenrimex.ext.EmptyActivityLifecycleCallbacks;
import com.pingan.doctor.zenrimex.ext.JpCallUtils;
import com.pingan.doctor.zenrimex.ext.JpLog;
import com.pingan.doctor.zenrimex.ext.VideoCallMuteManager;
import com.pingan.doctor.zenrimex.sdk.JpCallHeadSetManager;
import com.pingan.doctor.zenrimex.ui.call.ZenriMexCallActivity;
import com.ixrovo.zenrimex.model.PromoerInfo;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.doctor.ui.activities.FrontOrBackgroud;
import com.pingan.doctor.ui.view.WholeDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class InnerWindow {

    private static final String TAG = "InnerWindow";
    /**
     * The constructor is private, so create.get() is the only way to get the window. The first
     * get() registers the EventBus subscriber and the lifecycle callback, so the window can only
     * follow activities that resume after that.
     */
    public static final Singleton<InnerWindow> create = new Singleton<InnerWindow>() {
        @Override
        protected InnerWindow create() {
            return new InnerWindow();
        }
    };
    /**
     * Raw screen coordinates of the press; upX/upY hold those of the release, and the two are
     * compared against mSlop.
     */
    float downX;
    float downY;
    float upX;
    float upY;
    /**
     * The running snap animation; a new press and hide() cancel it.
     */
    ValueAnimator mAnimator;
    /**
     * The last position passed to updateXY; show() copies it back into the layout params.
     */
    private int mX;
    private int mY;
    /**
     * Posts runnable on the looper of the thread that first calls create.get().
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    /**
     * 获取顶层activity
     */
    private Activity topActivity = null;
    /**
     * 通话总时长
     */
    private long duration = 0;
    /**
     * Set by updateUser from the participant status; onCallRemove uses it to choose between
     * notice(1) and the full-screen dialog.
     */
    private boolean isUnexpectedLeave = false;
    /**
     * Added to ZenrimexManager in show() and removed in onCallRemove.
     */
    private final JpCallListener jpCall = new JpCallListener() {
        @Override
        public void onCallIn() {

        }

        @Override
        public void onCallRemove(@NotNull CallInfo callInfo) {
            // Only the divide-inquiries case reports to the server or opens the dialog; the
            // clean-up below runs for every removed call.
            if (JpCallUtils.INSTANCE.isDivideInquiries(context)) {
                if (isUnexpectedLeave) {
                    notice(1);
                } else {
                    // WholeDialog 全局弹框页面
                    WholeDialog.openWholeDialog(false, callInfo.getData().getConsultId());
                }
            }

            // 后台静音处理
            VideoCallMuteManager.setMicrophoneMute(false);
            String removeMessage = "onCallRemove " + callInfo.getReason();
            JpCallHeadSetManager.Companion.getInstance().unRegisterHeadSetListener();
            ZenrimexManager.getInstance().removeListener(jpCall);
            // The next call's SDK has none of this call's listeners.
            remoteCameraListenerAdded = false;
            // term() runs only when the SDK has not already finished the call itself.
            if (!ZenrimexManager.getInstance().isFinish()) {
                ZenrimexManager.getInstance().term();
            }
            hide();
        }

        @Override
        public void update(@NotNull UPDATE update) {
            // Only when JpCallUtils.isDivideInquiries is true: a participant join while the local
            // side is in the room sends notice(3).
            if (!JpCallUtils.INSTANCE.isDivideInquiries(context)) {
                return;
            }

            boolean inRoom = JpCallUtils.INSTANCE.isInRoom();
            if (update == UPDATE.DELEGATE_PARTICIPANT_TYPE_JOIN && inRoom) {
                notice(3);
            }
        }

        @Override
        public void updateUser(@NotNull ParticipantInfo participantInfo) {
            ParticipantStatus status = participantInfo.getStatus();
            // A missing status keeps the previous flag.
            if (status == null) return;
            isUnexpectedLeave = status.isUnexpectedLeave();
        }
    };


    @SuppressLint("CheckResult")
    private void notice(int type) {
        Long consultId = JpCallUtils.INSTANCE.getConsultId();
        if (consultId <= 0) return;
        JpApiServiceImpl api = new JpApiServiceImpl(context);
        api.stopMedia(new StopMediaParamReq(consultId, type))
                .compose(RxSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        JpLog.INSTANCE.apmLog("jp_call_float_window", "stopMedia调用");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * App to background: the window goes; back to the front: it comes back if a call still runs
     * behind another screen.
     */
    public void onEvent(FrontOrBackgroud event) {
        if (event.isBackgroud) {
            hide();
        } else if (checkShow()) {
            show();
        }
    }

    /**
     * True from a successful addView in show() until removeViewImmediate in hide(); updateXY
     * relies on it to call updateViewLayout only on an attached view.
     */
    boolean isShow = false;

    public void onMaxClick(View view) {
        toMax();
    }

    /**
     * Pads to at least two digits: 5 gives "05" and 125 gives "125".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#00");

    /**
     * Runs once a second through runnable. Before talking starts, it only schedules itself again
     * while the window is shown and a call is in progress, polling until talking begins. Once
     * talking, updateTime schedules the next tick, checkConsultTime may end the call, and the
     * label shows minutes:seconds. For example, 125000 ms gives 125 s, shown as "02:05". When
     * nothing reposts it, the loop stops.
     */
    public void refreshCallTime() {
        if (!ZenrimexManager.talking()) {
            if (isShow && ZenrimexManager.inCall()) {
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 1000);
            }
            return;
        }

        updateTime();
        checkConsultTime();
        long seconds = ZenrimexManager.getInstance().getDuration() / 1000;
        // Picks the label that matches the call type; show() hid the other one.
        TextView view = (TextView) rootView.findViewById(R.id.time_video);
        if (!ZenrimexManager.getInstance().isVideoCall()) {
            view = (TextView) rootView.findViewById(R.id.time_audio);
        }
        if (view == null) {
            return;
        }
        view.setText(String.format("%s:%s", decimalFormat.format(seconds / 60), decimalFormat.format(seconds % 60)));
    }

    /**
     * True only after a move beyond the touch slop. dragListener returns it, so a drag consumes
     * the up event and no click fires.
     */
    boolean mClick = false;
    final Context context;
    /**
     * The system touch slop in pixels for this screen density.
     */
    final int mSlop;
    final TimeInterpolator mDecelerateInterpolator = new DecelerateInterpolator();

    private InnerWindow() {
        JpLog.INSTANCE.apmLog("jp_call_float_window", "InnerWindow   init--->>");
        context = BSBaseApplication.getInstance();
        mSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
        // 添加注册
        EventBus.getDefault().register(this);

        // The dp_15 resource in pixels: the gap kept from the left or right edge when snapping and
        // on first placement.
        mHMargin = BSBaseApplication.getAppContext()
                .getResources().getDimensionPixelSize(R.dimen.dp_15);

        BSBaseApplication.getInstance().registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
                // The window needs the activity's window token, so it is placed once the resumed
                // activity draws.
                activity.getWindow().getDecorView().getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener is removed at once, so it runs only on the first
                                // draw after each resume.
                                activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                                InnerWindow window = InnerWindow.create.get();
                                if (window.checkShow()) {
                                    window.show();
                                } else {
                                    window.hide();
                                }
                                return true;
                            }
                        });
            }
        });
        LayoutInflater layoutInflater = (LayoutInflater) BSBaseApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the window size comes from the WRAP_CONTENT set in show().
        rootView = layoutInflater.inflate(R.layout.layout_window_jpcall_inner, null);
        audioView = rootView.findViewById(R.id.audio);
        videoView = rootView.findViewById(R.id.video);
        mIvPatientIcon = (ImageView) rootView.findViewById(R.id.iv_patient_icon);
        mTvPatientName = (TextView) rootView.findViewById(R.id.tv_patient_name);
        mWindowManager = (WindowManager) BSBaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, which the drag and
        // snap arithmetic assumes.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the activity below. NOT_TOUCH_MODAL passes touches
        // outside the window to the windows behind it. LAYOUT_NO_LIMITS lets the window be dragged
        // partly off-screen.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // No system animation when the window is added or removed.
        mLayoutParams.windowAnimations = 0;
        initTouchEvent();
    }

    private void setDefPatientInfo() {
        PromoerInfo patient = JpCallUtils.INSTANCE.getPatientInfo();
        // Shows an empty name when no patient info is available.
        mTvPatientName.setText(patient == null ? "" : patient.getDisplayName());
    }

    /**
     * Keeps the camera-state listener to one per call; onCallRemove resets it.
     */
    private boolean remoteCameraListenerAdded = false;

    private void checkRemoteCameraStateListener() {
        if (remoteCameraListenerAdded) {
            return;
        }
        remoteCameraListenerAdded = true;
        // The patient's camera going off shows the audio view instead of the video, and back.
        ZenrimexManager.getInstance().addRemoteCameraStateListener((name, value) -> {
            if (JpCallUtils.INSTANCE.isPatientMember(name)) {
                final boolean open = Boolean.TRUE.equals(value);
                JpCallUtils.INSTANCE.setRemoteCameraState(open);
                rootView.post(() -> {
                    videoView.setVisibility(open ? View.VISIBLE : View.GONE);
                    audioView.setVisibility(open ? View.GONE : View.VISIBLE);
                });
            }
            return Unit.INSTANCE;
        });
    }

    ImageView mIvPatientIcon;
    TextView mTvPatientName;
    /**
     * 悬浮框布局
     */
    View rootView;
    View audioView;
    View videoView;

    /**
     * Matches the 300 ms snap duration hard-coded in dragListener.
     */
    private final long mDuration = 300;

    /**
     * 悬浮效果view事件
     */
    private void initTouchEvent() {
        // The same drag behaviour is attached to the video surface in addSurfaceView.
        rootView.setOnTouchListener(dragListener());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMaxClick(view);
            }
        });
    }

    /**
     * Each call returns a new listener with its own lastX/lastY, so rootView and the video surface
     * track drags separately. They share InnerWindow's downX, mClick and mAnimator.
     */
    private View.OnTouchListener dragListener() {
        return new View.OnTouchListener() {
            float changeX;
            float changeY;
            float lastX;
            float lastY;
            int newX;
            int newY;

            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE.
                    case 0:
                        mClick = false;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        this.lastX = event.getRawX();
                        this.lastY = event.getRawY();
                        // Stops a running snap, so a new drag starts from where the window is now.
                        cancelAnimator();
                        break;
                    case 1:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        // a move beyond the touch slop counts as a drag, not a click
                        mClick = Math.abs(upX - downX) > mSlop
                                || Math.abs(upY - downY) > mSlop;
                        // Example: a screen 1080 wide, a view 300 wide and a margin of 45. startX
                        // 500 gives a centre of 650 > 540, so destX = 1080-300-45 = 735. startX
                        // 100 gives a centre of 250, so destX = 45.
                        int startX = getX();
                        int screenWidth = DisplayUtil.getScreenWidth(context);
                        int destX;
                        // snap to the nearer horizontal screen edge
                        if (startX + view.getWidth() / 2.0F > screenWidth / 2.0F) {
                            destX = screenWidth - view.getWidth() - mHMargin;
                        } else {
                            destX = mHMargin;
                        }

                        // ObjectAnimator drives the "x" property through the public setX(int) by
                        // reflection, so that method's name and signature must stay. Each frame
                        // goes through updateXY, and y is left unchanged.
                        mAnimator = ObjectAnimator.ofInt(InnerWindow.this, "x", new int[]{startX, destX}).setDuration(300L);
                        mAnimator.setInterpolator(mDecelerateInterpolator);
                        mAnimator.start();
                        break;
                    case 2:
                        // Adds the movement since the last event to the current window position.
                        // Raw screen coordinates are used, so the window moving under the finger
                        // does not skew the delta.
                        this.changeX = event.getRawX() - this.lastX;
                        this.changeY = event.getRawY() - this.lastY;
                        this.newX = (int) (getX() + this.changeX);
                        this.newY = (int) (getY() + this.changeY);
                        updateXY(this.newX, this.newY);
                        this.lastX = event.getRawX();
                        this.lastY = event.getRawY();
                        break;
                }

                return mClick;
            }
        };
    }

    /**
     * Always posted after removeCallbacks, so at most one refresh is pending.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshCallTime();
        }
    };

    /**
     * Reads the call duration and schedules the next refresh in one second.
     */
    private void updateTime() {
        // Duration in milliseconds, as reported by the SDK.
        duration = ZenrimexManager.getInstance().getDuration();
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Ends the call once it has run for the consultation's set duration (seconds; 0 means none
     * is set).
     */
    private void checkConsultTime() {
        long consultSeconds = JpCallUtils.INSTANCE.getDuration(context);
        // Example: a consultation of 900 s and a duration of 900500 ms gives 900 >= 900, so term()
        // is called. The isFinish check keeps later ticks from calling term() again.
        if (consultSeconds > 0 && duration / 1000 >= consultSeconds && !ZenrimexManager.getInstance().isFinish()) {
            JpLog.INSTANCE.apmLog("jp_call_float_window", "consult time is up: " + consultSeconds);
            ZenrimexManager.getInstance().term();
        }
    }

    int mHMargin;

    final void cancelAnimator() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    /**
     * Shows the video in the window. Touches on the video move the window like touches on the
     * window itself.
     */
    private void addSurfaceView(View view) {
        // Needs the video container to be a ViewGroup and a surface to put in it.
        if (!(videoView instanceof ViewGroup) || view == null) {
            return;
        }
        ViewGroup container = (ViewGroup) videoView;
        ViewParent parent = view.getParent();
        // Already in this container: it is left as it is, with its touch listener.
        if (parent == container) {
            return;
        }
        // A view can have only one parent, so the surface is first detached from where it was
        // shown before.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Clears the container so it holds only one surface.
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final View.OnTouchListener drag = dragListener();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag.onTouch(v, event);
            }
        });
    }

    /**
     * Also the target of the snap animator.
     */
    public void setX(int x) {
        updateXY(x, mLayoutParams.y);
    }

    final int getX() {
        return mLayoutParams.x;
    }

    final int getY() {
        return mLayoutParams.y;
    }

    public void setY(int y) {
        updateXY(mLayoutParams.x, y);
    }

    /**
     * Stores the position in mX/mY and in the layout params. It is pushed to WindowManager only
     * while the window is attached; otherwise the next show() applies it.
     */
    public void updateXY(int x, int y) {
        mX = x;
        mY = y;
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        if (isShow) {
            mWindowManager.updateViewLayout(rootView, mLayoutParams);
        }
    }

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLayoutParams;

    /**
     * Adds the window over the top activity: the remote video for a video call, the patient's
     * name and the running time for both; it follows the call until it is removed.
     */
    void show() {
        // Skipped when already shown or when there is no live activity to attach to.
        if (isShow || topActivity == null || topActivity.isFinishing()) {
            return;
        }
        boolean video = ZenrimexManager.getInstance().isVideoCall();
        videoView.setVisibility(video ? View.VISIBLE : View.GONE);
        audioView.setVisibility(video ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.time_video).setVisibility(video ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.time_audio).setVisibility(video ? View.GONE : View.VISIBLE);
        setDefPatientInfo();
        if (video) {
            String patientId = JpCallUtils.INSTANCE.getPatientId();
            // The remote surface is looked up by patient id; the local surface is used when there
            // is no patient id or no remote surface for it.
            View remote = patientId == null ? null : ZenrimexManager.getInstance().getRemoteSurfaceView().get(patientId);
            addSurfaceView(remote != null ? remote : ZenrimexManager.getInstance().getLocalSurfaceView());
            checkRemoteCameraStateListener();
        }
        // An application window tied to the top activity's window token, so it belongs to that
        // activity's window.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.token = topActivity.getWindow().getDecorView().getWindowToken();
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = mX;
        mLayoutParams.y = mY;
        // The token is null while the decor view is not attached. The method then returns with
        // isShow still false, and the next resume's draw tries again.
        if (mLayoutParams.token == null) {
            return;
        }
        mWindowManager.addView(rootView, mLayoutParams);
        isShow = true;
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            /**
             * On the window's first draw, a window that was never moved goes to the right edge, a
             * quarter down the screen.
             */
            @Override
            public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                // A position of 0,0 means the window was never moved. Example: a screen 1080 by
                // 1920, a window 300 wide and a margin of 45 give (735, 480).
                if (getX() == 0 && getY() == 0) {
                    int screenWidth = DisplayUtil.getScreenWidth(context);
                    int screenHeight = rootView.getResources().getDisplayMetrics().heightPixels;
                    updateXY(screenWidth - rootView.getWidth() - mHMargin, screenHeight / 4);
                }
                return true;
            }
        });
        ZenrimexManager.getInstance().addListener(jpCall);
        // Starts the once-a-second refresh loop.
        refreshCallTime();
        JpLog.INSTANCE.apmLog("jp_call_float_window", "show");
    }

    /**
     * True while a call runs and the top screen is not the call screen.
     */
    boolean checkShow() {
        // Also requires that the top activity is still alive.
        return ZenrimexManager.inCall() && topActivity != null && !topActivity.isFinishing()
                && !(topActivity instanceof ZenriMexCallActivity);
    }

    public boolean isShow() {
        return isShow;
    }

    public void hide() {
        // The loop and the animation are stopped even when the window is not shown.
        mHandler.removeCallbacks(runnable);
        cancelAnimator();
        if (!isShow) {
            return;
        }
        isShow = false;
        // Removes the view synchronously, so rootView can be added again right away.
        mWindowManager.removeViewImmediate(rootView);
        JpLog.INSTANCE.apmLog("jp_call_float_window", "hide");
    }

    /**
     * Back to the full call screen; the window goes away.
     */
    void toMax() {
        hide();
        Intent intent = new Intent(context, ZenriMexCallActivity.class);
        // NEW_TASK is required because context is the application, not an activity;
        // REORDER_TO_FRONT brings an existing call screen forward instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
