/*
 * Application base class that exposes the running application as a static context.
 * attachBaseContext runs before onCreate, so the start hook fires first; appContext, and with it
 * getAppContext and getInstance, stays null until onCreate has run.
 */
package com.ixrovo.bricksandroid.framework.Components;

import android.app.Application;
import android.content.Context;

import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
public class BSBaseApplication extends Application {

    protected static Context appContext;

    public BSBaseApplication() {
        super();
    }

    public static Context getAppContext() {

        return appContext;
    }

    public static BSBaseApplication getInstance() {

        // The cast holds only while appContext is the application set in onCreate.
        return (BSBaseApplication)appContext;
    }

    @Override
    public void onCreate() {

        appContext = this;

        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        AppStaticUtils.onAppStarted(base);
    }
}
