/*
 * Keeps a process-wide list of weak references to consult activities and finishes them in groups.
 * A lifecycle-callbacks object registered by init forwards started activities to
 * onActivityStarted, which adds the ones isConsultRNPage accepts. It forwards destroyed activities
 * to checkConsultRNPageDestroyed, which removes them and any cleared references. The clear methods
 * walk the same list and either finish everything except RNInnerIMActivity or finish only
 * RNInnerIMActivity.
 */
package com.pingan.rn.page;

import android.app.Activity;
import android.app.Application;

import com.ixrovo.component.log.AppLogger;
import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.pingan.doctor.zenrimex.ext.EmptyActivityLifecycleCallbacks;

import common.base.plugin.helper.PluginPageUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RNConsultPageManager {
    private static final String TAG = "RNConsultPageManager";
    /**
     * Entries are weak references so a listed activity can still be garbage collected; cleared
     * entries are removed on a later destroy callback.
     */
    private static final List<WeakReferenceWrapper> mRNConsultPageList = new CopyOnWriteArrayList<>();//管理问诊rn页面
    private static final List<WeakReferenceWrapper> mRNPersonalConsultPageList = new CopyOnWriteArrayList<>();
    private static final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new EmptyActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            get().checkConsultRNPageDestroyed(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            get().onActivityStarted(activity);
        }
    };

    /**
     * The Holder class delays creating the instance until the first get(), using the JVM's lazy,
     * thread-safe class initialisation.
     */
    public static RNConsultPageManager get() {
        return Holder.sInstance;
    }

    private static class Holder {
        static RNConsultPageManager sInstance = new RNConsultPageManager();
    }

    /**
     * Callbacks fire only for activities started after registration, so init runs before tracking
     * is needed.
     */
    public static void init(Application context) {
        registerActivityLifecycleCallbacks(context);
    }

    // 目前不把任何页面记为问诊rn页面
    private boolean isConsultRNPage(Activity activity) {
        boolean isRnBase = activity instanceof RnBaseActivity;
        return false;
    }

    /**
     * Compares the component's exact class name with RNInnerIMActivity, so subclasses do not
     * match.
     */
    private boolean isConsultIMPage(Activity activity) {
        String name = activity.getComponentName().getClassName();
        return  RNInnerIMActivity.class.getCanonicalName().equals(name);
    }

    /**
     * Returns true at the first mode id for which PluginPageUtils.exists reports a page; a null or
     * empty array gives false.
     */
    private boolean isPageExits(String planKey, String moduleKey, String planPersonalKey, String... modeIds) {
        boolean result = false;
        if (modeIds != null) {
            int length = modeIds.length;
            for(int i = 0; i < length; ++i) {
                String modeId = modeIds[i];
                if (PluginPageUtils.exists(planKey, moduleKey, planPersonalKey, modeId)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private void onActivityStarted(Activity activity) {
        if (!isConsultRNPage(activity)) {
            return;
        }
        WeakReferenceWrapper referenceWrapper = new WeakReferenceWrapper(activity);
        // contains uses WeakReferenceWrapper.equals, which compares referents by identity, so one
        // activity started twice is stored once.
        if (!mRNConsultPageList.contains(referenceWrapper)) {
            mRNConsultPageList.add(referenceWrapper);
        }
        AppLogger logger = AppLogger.tag(TAG);
        logger.message("RNConsultPageManager  onActivityResumed :" + activity + "," + mRNConsultPageList.size());
        logger.print();
    }

    private static void registerActivityLifecycleCallbacks(Application context) {
        // Unregistering first means repeated init calls leave a single registration.
        context.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        context.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        AppLogger logger = AppLogger.tag(TAG);
        logger.message("RNConsultPageManager  registerActivityLifecycleCallbacks");
        logger.print();
    }

    /**
     * Two wrappers are equal when both hold the same live activity instance. A wrapper whose
     * activity was collected equals no wrapper, and non-wrapper objects use reference equality.
     */
    private class WeakReferenceWrapper extends WeakReference<Activity> {
        public WeakReferenceWrapper(Activity r) {
            super(r);
        }

        public WeakReferenceWrapper(Activity referent, ReferenceQueue<? super Activity> q) {
            super(referent, q);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof WeakReferenceWrapper) {
                WeakReferenceWrapper wrapper = (WeakReferenceWrapper) obj;
                Activity activity = get();
                if (activity == null) {
                    return false;
                } else {
                    Activity wrapperActivity = wrapper.get();
                    return activity == wrapperActivity;
                }
            } else {
                return super.equals(obj);
            }
        }
    }

    private void checkConsultRNPageDestroyed(Activity activity) {

        AppLogger logger = AppLogger.tag(TAG);
        logger.message("RNConsultPageManager  checkConsultRNPageDestroyed before :" + activity + ",size" + mRNConsultPageList.size());
        logger.print();

        // The decrement after removal keeps the index on the element that slid into the removed
        // slot. Example: with [A, cleared, B] and A destroyed, index 0 is removed and the index
        // returns to 0. The cleared entry now at 0 is removed next, and B stays.
        for (int index = 0; index < mRNConsultPageList.size(); ++index) {
            WeakReferenceWrapper wrapper = mRNConsultPageList.get(index);
            Activity existActivity = wrapper.get();
            if (existActivity == null || existActivity == activity) {
                mRNConsultPageList.remove(index--);
                AppLogger removeLogger = AppLogger.tag(TAG);
                removeLogger.message("RNConsultPageManager  checkConsultRNPageDestroyed :" + activity);
                removeLogger.print();
            }
        }
    }

    /**
     * Drops every reference without finishing any activity.
     */
    public void clearAllConsultRNPage() {
        mRNConsultPageList.clear();
    }

    public void clearAllConsultRNPageWithIM() {
        AppLogger logger = AppLogger.tag(TAG);
        logger.message("RNConsultPageManager  clearAllConsultRNPageWithIM ");
        logger.print();


        // Finishes and removes each live activity except RNInnerIMActivity. Entries whose activity
        // was collected are skipped here and left for the destroy callback.
        for (int index = 0; index < mRNConsultPageList.size(); ++index) {
            WeakReferenceWrapper wrapper = mRNConsultPageList.get(index);
            Activity existActivity = wrapper.get();
            if (existActivity == null) {
                continue;
            }
            if (!isConsultIMPage(existActivity)) {
                existActivity.finish();
                mRNConsultPageList.remove(index--);
            }
        }
    }

    public void clearIMConsultRNPageWhenSocialPage() {
        AppLogger logger = AppLogger.tag(TAG);
        logger.message("RNConsultPageManager  clearIMConsultRNPageWhenSocialPage ");
        logger.print();


        // The opposite filter: only RNInnerIMActivity instances are finished and removed.
        for (int index = 0; index < mRNConsultPageList.size(); ++index) {
            WeakReferenceWrapper wrapper = mRNConsultPageList.get(index);
            Activity existActivity = wrapper.get();
            if (existActivity == null) {
                continue;
            }
            if (isConsultIMPage(existActivity)) {
                existActivity.finish();
                mRNConsultPageList.remove(index--);
            }
        }
    }

    public void clearIMRobotCoachRNPageWhenSocialPage() {
    }
}
