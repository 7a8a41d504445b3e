package com.ixrovo.reactnative.base;

import android.app.Application;

/**
 * Start of the React Native side: keeps the application for the hosts. React Native's native
 * libraries are loaded by its ReactInstanceManager when the first page builds one.
 */
public class ReactNativeManager {
    private static final ReactNativeManager INSTANCE = new ReactNativeManager();

    private Application mApplication;

    public static ReactNativeManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}
