/*
 * Exposes activity and fragment lifecycle trace points as static methods. Each one passes its
 * arguments straight to the ActivityTracer method of the same or matching name, with no checks,
 * state or ordering of its own. Pairing of start and end calls, such as onStartTrace with
 * endStartTrace or startCreateFragment with endCreateFragment, is left to ActivityTracer and the
 * callers.
 */
package com.ixreza.agent.android.harvest;

import com.ixreza.activity.ActivityTracer;

public class ActivityInfo {

    public static void startTraceActivity(String activityName) {
        ActivityTracer.startTraceActivity(activityName);
    }

    public static void endTraceActivity(String activityName) {
        ActivityTracer.endTraceActivity(activityName);
    }

    public static void onStartTrace(String activityName) {
        ActivityTracer.onStartTrace(activityName);
    }

    public static void startCreateFragment(String fragmentName) {
        ActivityTracer.startCreateFragment(fragmentName);
    }

    public static void endCreateFragment(String fragmentName) {
        ActivityTracer.endCreateFragment(fragmentName);
    }

    /**
     * Takes no activity name, unlike onStartTrace and onResumeTrace, so it forwards nothing to
     * identify the activity.
     */
    public static void onReStartTrace() {
        ActivityTracer.onReStartTrace();
    }

    public static void onResumeTrace(String activityName) {
        ActivityTracer.onResumeTrace(activityName);
    }

    public static void startTraceFragment(String fragmentName) {
        ActivityTracer.startTraceFragment(fragmentName);
    }

    public static void endTraceFragment(String fragmentName) {
        ActivityTracer.endTraceFragment(fragmentName);
    }

    public static void endStartTrace(String activityName) {
        ActivityTracer.endStartTrace(activityName);
    }

    public static void endResumeTrace(String activityName) {
        ActivityTracer.endResumeTrace(activityName);
    }

    public static void pauseActivity(String activityName) {
        ActivityTracer.pauseActivity(activityName);
    }

    public static void stopActivity() {
        ActivityTracer.stopActivity();
    }

    /**
     * The only method here that forwards an activity name and a fragment name together.
     */
    public static void resumeActivity(String activityName, String fragmentName) {
        ActivityTracer.resumeActivity(activityName, fragmentName);
    }

    public static void finishActivity(String activityName) {
        ActivityTracer.finishActivity(activityName);
    }

}
