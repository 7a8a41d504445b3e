/*
 * Holds the startup work behind LogoActivity, which it reaches only through the ILogoView
 * interface. Most methods forward to shared singletons for the activity stack, permissions, push,
 * APM, login state and scheme handling, so their effects outlive this presenter. initJPush moves
 * push setup onto an RxJava IO thread, and the other methods run on the caller's thread.
 */
package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.app.Application;

import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.android.base.monitor.ApmConfig;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.ixrovo.usercenter.sdk.android.DirConstants;
import com.pingan.doctor.analysis.MobileApiApmInfoInterface;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.entities.main.PermissionData;
import com.pingan.doctor.manager.PermissionManager;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.push.PushManager;
import com.pingan.papd.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

class LogoPresenter {

    private ILogoView mView;

    LogoPresenter(ILogoView view) {
        mView = view;
    }

    void finishAllActivitiesExcept(Activity activity) {
        ActivityManager.get().finishAllActivitiesExcept(activity);
    }

    void initJPush() {
        // Emits one value and handles it on the IO scheduler, so initJPush(true) runs off the
        // calling thread and this method returns at once.
        Observable.just(true)
            .observeOn(Schedulers.io())
            .subscribe(aBoolean ->
                PushManager.get().initJPush(true));
    }

    void requestPermission(PermissionManager.Listener listener) {
        // Builds a request for permission codes 0 and 1, tied to the view's permission delegate
        // activity.
        PermissionData data = new PermissionData.Builder()
            .setPermissionDelegateActivity(mView.getPermissionActivity())
            .setPermissionList(new ArrayList<Integer>() {{
                add(Integer.valueOf(0));
                add(Integer.valueOf(1));
            }})
            .setStartSettingAndFinish()
            .build();
        PermissionManager.get().requestPermission(data, listener);
    }

    void initApm() {
        String mApmPath = DirConstants.DIR_WORK;
        // The upload address is the env config's apmUrl.
        String mApmUrl = ConfigManager.getInstance().getEnvConfig().getApmUrl();
        ApmConfig config =
            new ApmConfig.Builder().setPathPath(mApmPath).setUrl(mApmUrl).build();
        // The cast needs getAppContext to return the Application object; LogoActivity supplies
        // getApplicationContext().
        ApmAgent.getApmAgent().init((Application) mView.getAppContext(), config);
        ApmAgent.getApmAgent().setApmInfoInterface(new MobileApiApmInfoInterface());
        ApmAgent.getApmAgent().enable(true); // 设置enable
    }

    void initWorkDirs() {
        // Creates the work, thumbnail and log directories; start calls this before initApm, which
        // uses DIR_WORK as its path.
        FileUtil.mkdirs(DirConstants.DIR_WORK);
        FileUtil.mkdirs(DirConstants.DIR_PIC_THUMB);
        FileUtil.mkdirs(DirConstants.DIR_LOGS);
    }

    boolean isNeedLogin() {
        return MobileApiConfig.GetInstant().needLogin();
    }

    boolean isPlatformScheme(String schemeUrl) {
        return SchemeManager.isPlatformScheme(schemeUrl);
    }

    void setPlatformSchemeUrl(String platformSchemeUrl) {
        SchemeManager.get().setPlatformSchemeUrl(platformSchemeUrl);
    }

}
