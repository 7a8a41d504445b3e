/*
 * Static helpers for app-wide control flow. They check the network through Const and log out by
 * resetting push, clearing the stored log status and exiting the application, then open
 * LogoActivity in a new task. They also restart the app at most once per 60 seconds, using a
 * stored launch time, and decide whether the configured API URL belongs to a test environment.
 */
package com.pingan.papd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.utils.Const;
import com.ixrovo.usercenter.utils.StringUtil;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.push.PushManager;
import com.pingan.doctor.ui.activities.LogoActivity;
import com.pingan.papd.entity.EnvConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Utility {
    public static boolean isNetworkAvailable(Context context) {
        return Const.isNetworkAvailable(context);
    }

    public static void jumpToLogoActivity(final Activity activity) {
        // Uses a gateError of 0 for the exit call.
        jumpToLogoActivity(activity, 0);
    }

    public static void jumpToLogoActivity(final Activity activity, final int gateError) {
        if (!Const.isInvalid(activity)) {
            // The reset, clear and exit steps run on the main thread through the scheduler.
            // startLogoActivity below is called without waiting for them.
            Observable.just(activity).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(originalActivity -> {
                        //注销
                        PushManager.get().reset();
                        //清除本地缓存
                        clearLocalCache(originalActivity);
                        PriDocApplication priDocApplication = (PriDocApplication) originalActivity.getApplication();
                        priDocApplication.exitApp(gateError);
                    });
            startLogoActivity(activity);
        }
    }

    public static void restartApp(final Activity activity) {
        try {
            long currentTime = System.currentTimeMillis();
            long lastLaunchTime = SharedPreferenceUtil.getAppLaunchTime(activity);
            // The 60 * 1000 ms window works like this: with a stored time of 100000 and a current
            // time of 145000, the gap is 45000, so nothing happens; at 160000 the gap is 60000 and
            // the restart proceeds.
            if (currentTime - lastLaunchTime >= 60 * 1000L) {
                // The new time is saved before exiting, so a second call within the minute is
                // ignored.
                SharedPreferenceUtil.setAppLaunchTime(activity, currentTime);
                PriDocApplication priDocApplication = (PriDocApplication) activity.getApplication();
                priDocApplication.exitApp(0);
                startLogoActivity(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLogoActivity(final Activity activity) {
        if (!Const.isInvalid(activity)) {
            // On the main thread the launch happens at once. Otherwise the activity is rechecked
            // with Const.isValid after switching to the main thread.
            if (Const.isMainThread()) {
                startLogoActivityInner(activity);
            } else {
                Observable.just(activity).filter(Const::isValid).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Utility::startLogoActivityInner);
            }
        }
    }

    private static void startLogoActivityInner(final Activity activity) {
        Class<? extends Activity> clazz = LogoActivity.class;
        Intent restartIntent = new Intent(activity, clazz);
        // NEW_TASK lets the launch start a fresh task while the application is exiting.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(restartIntent);
    }

    private static void clearLocalCache(Activity context) {
        SharedPreferenceUtil.clearLogStatus(context);
    }

    /**
     * 是否是测试环境
     */
    public static boolean isTestEnvironment() {
        boolean isTest = false;
        // A substring match, so any apiUrl containing this text counts as a test environment. Any
        // exception, such as a null config, leaves the result false.
        String apiUrlOnline = "api.test.example";
        try {
            EnvConfig mEnvConfig = ConfigManager.getInstance().getEnvConfig();
            String apiUrl = mEnvConfig.getApiUrl();
            if (!StringUtil.isStrEmpty(apiUrl) && apiUrl.contains(apiUrlOnline)) {
                isTest = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTest;
    }
}
