package com.ixrovo.im.core.xmpp.xmpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/**
 * Starts the IM service when one of the given screens opens: screens in the first list start it
 * as soon as they are created, "lazy" screens only once they are shown. Starting again while the
 * switch is on does nothing.
 */
public class ImActivityLifeCircleCallback implements Application.ActivityLifecycleCallbacks {

    private final List<Class<? extends Activity>> mActivityClazzList;

    private final List<Class<? extends Activity>> mLazyActivityClazzList;

    public ImActivityLifeCircleCallback(List<Class<? extends Activity>> activityClazzList,
                                        List<Class<? extends Activity>> lazyActivityClazzList) {
        mActivityClazzList = activityClazzList;
        mLazyActivityClazzList = lazyActivityClazzList;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (mActivityClazzList != null && mActivityClazzList.contains(activity.getClass())) {
            ImCore.get().startImService();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mLazyActivityClazzList != null && mLazyActivityClazzList.contains(activity.getClass())) {
            ImCore.get().startImService();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
