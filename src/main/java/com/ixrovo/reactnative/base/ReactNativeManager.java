package com.ixrovo.reactnative.base;

import android.app.Application;

import com.facebook.soloader.SoLoader;

/**
 * Start of the React Native side: keeps the application for the hosts and loads React Native's
 * native libraries.
 */
public class ReactNativeManager {
    private static final ReactNativeManager INSTANCE = new ReactNativeManager();

    private Application mApplication;

    public static ReactNativeManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        SoLoader.init(application, false);
    }

    public Application getApplication() {
        return mApplication;
    }
}
