/*
 * Two static builders each pass the application to a new helper; every call makes a fresh object,
 * so the caller keeps the one it uses.
 */
package com.pingan.doctor.main;

import com.pingan.doctor.main.helper.AppHelper;
import com.pingan.doctor.main.lifecycle.AppLifecycleHandler;

/**
 * Builds the helpers PriDocApplication holds.
 */
final class AppComponentFactory {

    private AppComponentFactory() {
    }

    static AppLifecycleHandler createLifecycleHandler(PriDocApplication application) {
        return new AppLifecycleHandler(application);
    }

    static AppHelper createAppHelper(PriDocApplication application) {
        return new AppHelper(application);
    }
}
