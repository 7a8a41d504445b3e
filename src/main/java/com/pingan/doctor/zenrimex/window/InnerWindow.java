package com.pingan.doctor.zenrimex.window;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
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
import com.pingan.doctor.ui.activities.FrontOrBackgroud;
import com.pingan.doctor.ui.view.WholeDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public class InnerWindow {

    private static final String TAG = "InnerWindow";
    /**
     * Holder for one shared instance. The constructor registers with EventBus and the application,
     * so a second instance would register a second time.
     */
    public static final Singleton<InnerWindow> create = new Singleton<InnerWindow>() {
        @Override
        protected InnerWindow create() {
            return new InnerWindow();
        }
    };
    /**
     * Raw screen coordinates at touch down and up. Their distance is compared with mSlop to tell a
     * drag from a tap.
     */
    float downX;
    float downY;
    float upX;
    float upY;
    ValueAnimator mAnimator;
    private int mX;
    private int mY;
    /**
     * Bound to the looper of the constructing thread. A thread without a looper makes
     * Looper.myLooper() return null, and the Handler constructor then throws.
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
     * Set by updateUser. onCallRemove reads it to choose between notice(1) and the dialog.
     */
    private boolean isUnexpectedLeave = false;
    private final JpCallListener jpCall = new JpCallListener() {
        @Override
        public void onCallIn() {

        }

        @Override
        public void onCallRemove(@NotNull CallInfo callInfo) {
            // The notice and the dialog only happen for divide inquiries. Mute reset and teardown
            // below always run.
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
            // Teardown order: headset listener, then the call listener, then term only if the call
            // is not already finished, then hide the window.
            ZenrimexManager.getInstance().removeListener(jpCall);
            if (!ZenrimexManager.getInstance().isFinish()) {
                ZenrimexManager.getInstance().term();
            }
            hide();
        }

        @Override
        public void update(@NotNull UPDATE update) {
            if (!JpCallUtils.INSTANCE.isDivideInquiries(context)) {
                return;
            }

            boolean inRoom = JpCallUtils.INSTANCE.isInRoom();
            // notice(3) is sent only for a join update while in the room.
            if (update == UPDATE.DELEGATE_PARTICIPANT_TYPE_JOIN && inRoom) {
                notice(3);
            }
        }

        @Override
        public void updateUser(@NotNull ParticipantInfo participantInfo) {
            ParticipantStatus status = participantInfo.getStatus();
            // A null status leaves the previous flag unchanged.
            if (status == null) return;
            isUnexpectedLeave = status.isUnexpectedLeave();
        }
    };


    @SuppressLint("CheckResult")
    private void notice(int type) {
        Long consultId = JpCallUtils.INSTANCE.getConsultId();
        // A non-positive id skips the request.
        if (consultId <= 0) return;
        JpApiServiceImpl api = new JpApiServiceImpl(context);
        // The result arrives on the main thread. Success is only logged and errors are ignored.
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

    public native void onEvent(FrontOrBackgroud event);

    boolean isShow = false;

    public void onMaxClick(View view) {
        toMax();
    }

    /**
     * Pads to at least two digits, so 5 gives "05" and 125 stays "125".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#00");

    /**
     * Does nothing unless a call is talking. Duration in ms becomes seconds, so 125000 shows
     * "02:05". Minutes are not capped: 3725 s shows "62:05".
     */
    public void refreshCallTime() {
        if (!ZenrimexManager.talking()) {
            return;
        }

        updateTime();
        checkConsultTime();
        long l = ZenrimexManager.getInstance().getDuration() / 1000;
        TextView view = (TextView) rootView.findViewById(R.id.time_video);
        if (!ZenrimexManager.getInstance().isVideoCall()) {
            view = (TextView) rootView.findViewById(R.id.time_audio);
        }
        // Returns quietly if the layout lacks the time view for the current call type.
        if (view == null) {
            return;
        }
        view.setText(String.format("%s:%s", decimalFormat.format(l / 60), decimalFormat.format(l % 60)));
    }

    /**
     * True only after a move beyond the touch slop. InnerWindow$9 returns it, so a drag consumes
     * the up event and no click fires.
     */
    boolean mClick = false;
    final Context context;
    final int mSlop;
    final TimeInterpolator mDecelerateInterpolator = new DecelerateInterpolator();

    private InnerWindow() {
        JpLog.INSTANCE.apmLog("jp_call_float_window", "InnerWindow   init--->>");
        // Uses the application context, so the window does not depend on any single activity.
        context = BSBaseApplication.getInstance();
        mSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
        // 添加注册
        EventBus.getDefault().register(this);

        // Gap kept from the screen edge when snapping horizontally.
        mHMargin = BSBaseApplication.getAppContext()
                .getResources().getDimensionPixelSize(R.dimen.dp_15);

        BSBaseApplication.getInstance().registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override
            public native void onActivityResumed(Activity activity);
        });
        LayoutInflater layoutInflater = (LayoutInflater) BSBaseApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root layout params from the XML are not applied.
        rootView = layoutInflater.inflate(R.layout.layout_window_jpcall_inner, null);
        audioView = rootView.findViewById(R.id.audio);
        videoView = rootView.findViewById(R.id.video);
        mIvPatientIcon = (ImageView) rootView.findViewById(R.id.iv_patient_icon);
        mTvPatientName = (TextView) rootView.findViewById(R.id.tv_patient_name);
        mWindowManager = (WindowManager) BSBaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app behind. NOT_TOUCH_MODAL passes touches
        // outside the window through. LAYOUT_NO_LIMITS allows positions past the screen bounds.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Zero turns off window open and close animations.
        mLayoutParams.windowAnimations = 0;
        initTouchEvent();
    }

    private native void setDefPatientInfo();

    private native void checkRemoteCameraStateListener();

    ImageView mIvPatientIcon;
    TextView mTvPatientName;
    /**
     * 悬浮框布局
     */
    View rootView;
    View audioView;
    View videoView;

    /**
     * Matches the 300 ms snap duration hard-coded in InnerWindow$9.
     */
    private final long mDuration = 300;

    /**
     * 悬浮效果view事件
     */
    private native void initTouchEvent();

    /**
     * Wraps refreshCallTime so it can be posted to a Handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshCallTime();
        }
    };

    private native void updateTime();

    private native void checkConsultTime();

    int mHMargin;

    final native void cancelAnimator();

    private native void addSurfaceView(View view);

    /**
     * ObjectAnimator finds setX and getX by the property name "x", so renaming them breaks the
     * edge-snap animation.
     */
    public native void setX(int x);

    final native int getX();

    final native int getY();

    public native void setY(int y);

    public native void updateXY(int x, int y);

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLayoutParams;

    native void show();

    native boolean checkShow();

    public native boolean isShow();

    public native void hide();

    native void toMax();
}
