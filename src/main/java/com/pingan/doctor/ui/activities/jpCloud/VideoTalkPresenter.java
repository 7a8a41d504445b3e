/*
 * Connects the video-talk view to the shared JpCloudManager and to the call activity's
 * CallStateHandler. The presenter listens for call items: a removal finishes the view, and an
 * update rechecks which video uploads the manager reports. Two RxJava timers deliver on the main
 * thread: a one-second interval that asks the view to refresh the duration, and a 3-second
 * one-shot that asks it to hide controls. A received ADD_SURFACE request advances the state
 * handler. destroy must be called to unregister the listener and dispose both timers.
 */
package com.pingan.doctor.ui.activities.jpCloud;

import android.view.SurfaceView;
import android.view.View;

import com.zenrimex.cloud.JCCallItem;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.delegate.PermissionDelegateActivity;
import com.pingan.doctor.entities.common.Visibility;
import com.pingan.doctor.entities.main.PermissionData;
import com.pingan.doctor.handler.jpCloud.CallStateHandler;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.manager.FloatWindowManager;
import com.pingan.doctor.manager.JpCloudManager;
import com.pingan.doctor.manager.PermissionManager;
import com.pingan.doctor.manager.jpCloud.IJpCloudManager;
import com.pingan.doctor.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

class VideoTalkPresenter extends BasePresenter {

    /**
     * The singleton manager is shared with the rest of the app; listeners added here must be
     * removed in destroy.
     */
    private IJpCloudManager mJpManager = JpCloudManager.get();
    private Disposable mIntervalDisposable;
    private JpCloudManager.JpCallListener mCallListener = new JpCloudManager.JpCallListener() {
        @Override
        public void onCallItemAdd() {

        }

        @Override
        public void onCallItemRemove(JCCallItem callItem) {
            // Any removed call item finishes the view; the item itself is not checked.
            mView.finishView();
        }

        @Override
        public void onCallItemUpdate() {
            // Each call update rechecks the upload flags, so an upload that starts mid-call is
            // passed on once.
            addDependency();
        }
    };
    private PermissionManager.Listener mPermissionListener = new PermissionManager.Listener() {
        @Override
        public void onAllPermissionsGranted(int requestCode) {
            showFloatWindow();
            mView.finishView();
        }

        @Override
        public void onPermissionDenied() {

        }
    };
    private IVideoTalkView mView;
    private CallStateHandler mStateHandler;
    /**
     * Starts true, meaning system UI and controls count as shown; the fragment toggles it after
     * each tap.
     */
    private boolean mIsShowSystemUI = true;
    private Disposable mTimerDisposable;

    VideoTalkPresenter(IVideoTalkView view) {
        mView = view;
        // Requires the view to be attached to its call activity, which holds when the view builds
        // this presenter in onCreateView.
        mStateHandler = mView.getCallActivity().getStateHandler();
        mJpManager.addListener(mCallListener);
        // Passes ADD_SURFACE and both upload types to the base class; the addDependency call that
        // follows re-passes an upload type only when the manager reports it.
        onDependencyReceived(VideoTalkModel.REQUEST_TYPE_ADD_SURFACE,
                VideoTalkModel.REQUEST_TYPE_VIDEO_UPLOAD_LOCAL,
                VideoTalkModel.REQUEST_TYPE_VIDEO_UPLOAD_REMOTE);
        addDependency();
        // First tick comes one second after construction; the subscription lives until destroy
        // disposes it.
        mIntervalDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.onRequestReceived(VideoTalkModel.REQUEST_TYPE_INTERVAL);
                    }
                });
    }

    void requestPermission(PermissionDelegateActivity permissionDelegateActivity) {
        PermissionData data = new PermissionData.Builder()
                .setPermissionDelegateActivity(permissionDelegateActivity)
                .setPermissionList(new ArrayList<Integer>() {{
                    add(7);
                }}).build();
        PermissionManager.get().requestPermission(data, mPermissionListener);
    }

    String getName() {
        // The displayed name comes from the call activity's intent parameters, in the nickname
        // field of the callee.
        return mView.getCallActivity().getCallIntentParam().callParam.toNickName;
    }

    void showFloatWindow() {
        FloatWindowManager.get().show();
    }

    /**
     * Screen width minus the 10dp right gap minus the box width; with 1080px, 30px and 270px this
     * gives 780px.
     */
    int getLeftMargin() {
        return Const.getScreenWidth(mView.getAppContext())
                - Const.dpToPixel(mView.getAppContext(), VideoTalkFragment.DP_MARGIN_RIGHT_SCREEN)
                - getNarrowWidth();
    }

    int getNarrowWidth() {
        return mView.getAppContext().getResources().getDimensionPixelSize(R.dimen.video_narrow_width);
    }

    int getNarrowHeight() {
        return mView.getAppContext().getResources().getDimensionPixelSize(R.dimen.video_narrow_height);
    }

    private void addDependency() {
        // hasRequestType guards each upload type, so repeated updates don't pass the same type
        // twice.
        if (mJpManager.isLocalVideoUpload() && !hasRequestType(VideoTalkModel.REQUEST_TYPE_VIDEO_UPLOAD_LOCAL)) {
            onDependencyReceived(VideoTalkModel.REQUEST_TYPE_VIDEO_UPLOAD_LOCAL);
        }
        if (mJpManager.isRemoteVideoUpload() && !hasRequestType(VideoTalkModel.REQUEST_TYPE_VIDEO_UPLOAD_REMOTE)) {
            onDependencyReceived(VideoTalkModel.REQUEST_TYPE_VIDEO_UPLOAD_REMOTE);
        }
    }

    @Visibility
    int getControlVgVisibility() {
        // The visibility is the inverse of the flag: true gives INVISIBLE, because the fragment
        // reads it just before flipping the flag.
        return !mIsShowSystemUI ? View.VISIBLE : View.INVISIBLE;
    }

    void startTouchTimer() {
        // Disposing the pending timer keeps at most one hide request queued, so each call restarts
        // the full 3 seconds.
        if (Const.isValid(mTimerDisposable)) {
            mTimerDisposable.dispose();
        }
        mTimerDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.onRequestReceived(VideoTalkModel.REQUEST_TYPE_HIDE_SYSTEM_AND_CONTROL);
                    }
                });
    }

    void setIsShowSystemAndControl(boolean isShow) {
        mIsShowSystemUI = isShow;
    }

    boolean isShowSystemAndControl() {
        return mIsShowSystemUI;
    }

    /**
     * Both local getters return the manager's single local surface view, so it can only be in one
     * container at a time.
     */
    SurfaceView getAutoLocalSv() {
        return mJpManager.getLocalSurfaceView();
    }

    SurfaceView getFullLocalSv() {
        return mJpManager.getLocalSurfaceView();
    }

    SurfaceView getRemoteSurfaceView() {
        return mJpManager.getRemoteSurfaceView();
    }

    void switchCamera() {
        mJpManager.switchCamera();
    }

    /**
     * After this, no interval or hide requests and no call changes reach the view.
     */
    void destroy() {
        mJpManager.removeListener(mCallListener);
        mIntervalDisposable.dispose();
        // The interval always exists after construction; the timer is null-checked separately.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    String getDurationText() {
        return Const.formatDuration(mJpManager.getDuration());
    }

    void term() {
        mJpManager.term();
    }

    int getState() {
        return mStateHandler.getState();
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    private void onAddSurface() {
        // The state handler moves to its next state when the add-surface request arrives.
        mStateHandler.next();
    }

    @Override
    public void onRequestReceived(int requestType) {
        switch (requestType) {
            case VideoTalkModel.REQUEST_TYPE_ADD_SURFACE:
                onAddSurface();
                break;
        }
        // Every request type, including ADD_SURFACE, is also passed to the base class after any
        // local handling.
        super.onRequestReceived(requestType);
    }
}
