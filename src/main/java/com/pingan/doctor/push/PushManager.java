/*
 * Process-wide singleton that keeps the device's JPush token registered with the server and clears
 * the badge when the app leaves the foreground. It owns a Model for the network calls and two
 * success flags that the Model sets through ManagerIf; once a save or clear has succeeded, the
 * flags block repeat requests. Token saving goes through a DependencyHandler: onMainPageNext and
 * onReceiverNext add request types 0 and 1, and the listener runs the save when the handler
 * reports type 2. reset invalidates the token, clears both flags and builds a fresh handler.
 */
package com.pingan.doctor.push;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.activity.AppForegroundStateManager;
import com.pingan.doctor.handler.dependency.DependencyHandler;

public class PushManager implements ManagerIf {
    /**
     * Created eagerly at class load, so the constructor registers the foreground listener on first
     * access to PushManager.
     */
    private static final PushManager mInstance = new PushManager();
    private DependencyHandler mDependencyHandler;
    private Model mModel;
    private boolean mIsSaveTokenSuccess;
    private boolean mIsClearBadgeSuccess;

    private DependencyHandler.Listener mDependencyListener = new DependencyHandler.Listener() {
        @Override
        public void onExecute(int requestType) {
            switch (requestType) {
                case 2:
                    onSavePushTokenExecute();
                    break;

                default:
                    break;
            }
        }
    };
    private AppForegroundStateManager.OnAppForegroundStateChangeListener mForegroundListener = new AppForegroundStateManager.OnAppForegroundStateChangeListener() {
        @Override
        public void onAppForegroundStateChange(AppForegroundStateManager.AppForegroundState newState) {
            // Each move to the background re-adds type 2 with 0 and 1 to the current handler.
            // Unless a clear has already succeeded, it also asks the server to clear the badge.
            if (AppForegroundStateManager.AppForegroundState.NOT_IN_FOREGROUND == newState) {
                mDependencyHandler.add(2,
                        0,
                        1);
                if (!mIsClearBadgeSuccess) {
                    mModel.clearBadge();
                }
            }
        }
    };

    private PushManager() {
        mIsSaveTokenSuccess = false;
        mIsClearBadgeSuccess = false;
        mModel = new Model(this);
        AppForegroundStateManager.getInstance().addListener(this.mForegroundListener);
        createDependencyHandler();
    }

    private void onSavePushTokenExecute() {
        if (!mIsSaveTokenSuccess) {
            mModel.savePushToken();
        }
    }

    private void createDependencyHandler() {
        // Replaces any earlier handler, so after reset this class sends add calls only to the new
        // one. The new handler gets the listener and type 2 with 0 and 1 again.
        mDependencyHandler = new DependencyHandler();
        mDependencyHandler.addListener(mDependencyListener);
        mDependencyHandler.add(2,
                0,
                1);
    }

    public void reset() {
        mModel.invalidPushToken();
        mModel.reset();

        mIsSaveTokenSuccess = false;
        mIsClearBadgeSuccess = false;
        createDependencyHandler();
    }

    public void initJPush(boolean needInit) {
        JPushInterface.setDebugMode(false);
        String host = "conn-push.example";
        String hostIp = "";
        int port = Integer.parseInt("3009");
        String reportHost = "report-push.example";
        int reportPort = 8080;
        JPushInterface.setHostConfig(host, hostIp, port, reportHost, reportPort);

        // The host configuration is applied on both branches; only JPushInterface.init depends on
        // needInit.
        if(!needInit) {
            Log.i(Model.TAG, "need not init");
        } else {
            JPushInterface.init(mModel.getAppContext());
            Log.i(Model.TAG, "host = " + host + ", port = " + port + ", report host = " + reportHost);
        }
    }

    public void onMainPageNext() {
        mDependencyHandler.add(0);
    }

    public void onReceiverNext() {
        // Type 1 is added only when a registration ID passes Const.isInvalid, so the save path is
        // not driven without a token to send.
        if (!Const.isInvalid(mModel.getPushToken())) {
            mDependencyHandler.add(1);
        }
    }

    public static PushManager get() {
        return  mInstance;
    }

    public void clearBadge() {
        mModel.clearBadge();
    }

    @Override
    public void setIsSaveTokenSuccess(boolean isSaveSuccess) {
        mIsSaveTokenSuccess = isSaveSuccess;
    }

    @Override
    public void setIsClearBadgeSuccess(boolean isClearBadgeSuccess) {
        mIsClearBadgeSuccess = isClearBadgeSuccess;
    }
}
