/*
 * Android application object that forwards each lifecycle callback to a lifecycle handler and
 * exposes itself, a main-thread Handler and gateway-client setup through static methods. Both
 * helpers are built in the constructor by AppComponentFactory, so they exist before the platform
 * calls attachBaseContext. onCreate stores the static instance right after super.onCreate, so the
 * static getters return null before that point. Exit requests are passed on to the app helper.
 */
package com.pingan.doctor.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.ui.context.ContextHelper;
import com.pingan.doctor.main.helper.AppHelper;
import com.pingan.doctor.main.lifecycle.AppLifecycleHandler;

import framework.common.base.BaseInitializer;
import framework.core.application.callback.AppCallback;

/**
 * Application entry point. Lifecycle callbacks go to the lifecycle handler.
 */
public class PriDocApplication extends BSBaseApplication implements AppCallback {
    /**
     * Set in onCreate. getApp and getContext return null before then, and getMainHandler and
     * initJKConfigManagerOnly throw NullPointerException if called that early.
     */
    private static PriDocApplication instance;
    private final AppHelper appHelper;
    private final AppLifecycleHandler lifecycleHelper;
    private Handler mainHandler;

    public boolean launched = false;

    public PriDocApplication() {
        // Built here rather than in onCreate because the platform calls attachBaseContext first,
        // and that method already uses lifecycleHelper.
        this.lifecycleHelper = AppComponentFactory.createLifecycleHandler(this);
        this.appHelper = AppComponentFactory.createAppHelper(this);
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        lifecycleHelper.attachBaseContext(base);
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        lifecycleHelper.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs after instance is set, so code reached from the handler's onCreate gets a non-null
        // getApp.
        lifecycleHelper.onCreate();
        // Bound to the main looper, so work posted to it runs on the UI thread whichever thread
        // posts it.
        mainHandler = new Handler(Looper.getMainLooper());
        BaseInitializer.init(this);
    }

    public void onLowMemory() {
        lifecycleHelper.onLowMemory();
        super.onLowMemory();
    }

    public void onTerminate() {
        lifecycleHelper.onTerminate();
        super.onTerminate();
    }

    public static PriDocApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public Resources getResources() {
        // Every resource lookup goes through ContextHelper, which keeps the design font size.
        return ContextHelper.wrapResources(this, super.getResources());
    }

    public static Handler getMainHandler() {
        return instance.mainHandler;
    }

    /**
     * Sets up the gateway client only, without the rest of the application start.
     */
    public static void initJKConfigManagerOnly() {
        instance.initJKConfigManager();
    }

    public void initJKConfigManager() {
        appHelper.initJKConfigManager();
    }

    public void exitApp(int gateError) {
        // Defaults to leaving the process running.
        exitApp(gateError, false);
    }

    /**
     * Closes every open screen; with killProcess the process ends as well.
     */
    public void exitApp(int gateError, boolean killProcess) {
        appHelper.exitApp(gateError, killProcess);
    }
}
