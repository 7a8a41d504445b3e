package com.pingan.doctor.main.helper;

import android.app.Application;
import android.os.Process;

import app.doctor.base.session.DoctorSessionManager;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.mobileapi.dns.ConfigInitializeCallback;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.pingan.doctor.analysis.MobileApiApmMonitor;
import com.pingan.doctor.manager.GatewayErrorManager;

/**
 * Application-wide actions that screens ask the application for: gateway setup and leaving the
 * app.
 */
public class AppHelper {
    private final Application mApplication;

    public AppHelper(Application application) {
        this.mApplication = application;
    }

    /**
     * Sets up the gateway client; the gateway error handler sends the user back to the start
     * screen when the session is no longer valid.
     */
    public void initJKConfigManager() {
        JkConfigManager manager = JkConfigManager.GetInstant();
        manager.setErrorHandler(new GatewayErrorManager(mApplication));
        manager.setConfigStat(ConfigInitializeCallback.GetInstant(mApplication));
        manager.setApmMonitor(MobileApiApmMonitor.makeInstance(mApplication));
        JkConfigManager.Init();
    }

    /**
     * Ends the login (the stored user and token and the doctor's held summary are dropped, so the
     * next start asks for a login) and closes every open screen. The process ends only when killProcess is set.
     */
    public void exitApp(int gateError, boolean killProcess) {
        MobileApiConfig.getInstance().logout();
        DoctorSessionManager.getInstance().clear();
        ActivityManager.get().finishAllActivities();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }
}
