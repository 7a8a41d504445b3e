package com.pingan.doctor.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.doctor.main.helper.AppHelper;
import com.pingan.doctor.main.lifecycle.AppLifecycleHandler;

import framework.common.base.BaseInitializer;
import framework.core.application.callback.AppCallback;

/**
 * Application entry point. Lifecycle callbacks go to the lifecycle handler, and many members are
 * bound in the native library loaded below.
 */
public class PriDocApplication extends BSBaseApplication implements AppCallback {
    private static PriDocApplication instance;
    private final AppHelper appHelper;
    private final AppLifecycleHandler lifecycleHelper;
    private Handler mainHandler;

    public boolean launched = false;

    /**
     * Both helpers are built in the constructor because the framework calls attachBaseContext
     * before onCreate, and the lifecycle handler is used there.
     */
    public PriDocApplication() {
        this.lifecycleHelper = AppComponentFactory.createLifecycleHandler(this);
        this.appHelper = AppComponentFactory.createAppHelper(this);
    }

    protected void attachBaseContext(Context paramContext) {
        // The base context is set first, so the handler receives an application whose context is
        // already valid.
        super.attachBaseContext(paramContext);
        lifecycleHelper.attachBaseContext(paramContext);
    }

    public void onConfigurationChanged(@NonNull Configuration paramConfiguration) {
        lifecycleHelper.onConfigurationChanged(paramConfiguration);
        super.onConfigurationChanged(paramConfiguration);
    }

    public void onCreate() {
        super.onCreate();
        // The static instance is set only after super.onCreate, so it stays null until framework
        // setup has finished.
        instance = this;
        lifecycleHelper.onCreate();
        // This handler is bound to the main looper, so posted work runs on the UI thread whichever
        // thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
        BaseInitializer.init(this);
    }

    public native void onLowMemory();

    public native void onTerminate();

    public static native PriDocApplication h();

    public static native Context f();

    public native Resources getResources();

    public static native Handler g();

    public native void a();

    public native void d(int paramInt);

    public native void e(int paramInt, boolean paramBoolean);

    public static void nllvmF() {
        System.loadLibrary("nllvm");
    }

    static  {
        // This runs when the class is initialized, before any native method here can be called.
        // Without it, those calls fail with UnsatisfiedLinkError.
        nllvmF();
    }
}
