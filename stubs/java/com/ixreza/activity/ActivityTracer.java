// Stand-in for the APM agent's activity/fragment tracer: it keeps the start time of each traced
// phase and logs how long the phase took when it ends. Nothing is uploaded.
package com.ixreza.activity;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ActivityTracer {
    private static final String TAG = "ActivityTracer";
    private static final Map<String, Long> sStarts = new HashMap<>();
    private static String sCurrentActivity;

    private static synchronized void begin(String phase, String name) {
        sStarts.put(phase + ":" + name, System.currentTimeMillis());
    }

    private static synchronized void end(String phase, String name) {
        Long start = sStarts.remove(phase + ":" + name);
        if (start != null) {
            Log.d(TAG, phase + " " + name + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    public static void startTraceActivity(String activityName) {
        sCurrentActivity = activityName;
        begin("create", activityName);
    }

    public static void endTraceActivity(String activityName) {
        end("create", activityName);
    }

    public static void onStartTrace(String activityName) {
        begin("start", activityName);
    }

    public static void endStartTrace(String activityName) {
        end("start", activityName);
    }

    public static void onReStartTrace() {
        if (sCurrentActivity != null) {
            begin("restart", sCurrentActivity);
        }
    }

    public static void onResumeTrace(String activityName) {
        begin("resume", activityName);
    }

    public static void endResumeTrace(String activityName) {
        end("resume", activityName);
        end("restart", activityName);
    }

    public static void startCreateFragment(String fragmentName) {
        begin("createFragment", fragmentName);
    }

    public static void endCreateFragment(String fragmentName) {
        end("createFragment", fragmentName);
    }

    public static void startTraceFragment(String fragmentName) {
        begin("fragment", fragmentName);
    }

    public static void endTraceFragment(String fragmentName) {
        end("fragment", fragmentName);
    }

    public static void pauseActivity(String activityName) {
        Log.d(TAG, "pause " + activityName);
    }

    public static void stopActivity() {
        Log.d(TAG, "stop " + sCurrentActivity);
    }

    public static void resumeActivity(String activityName, String fragmentName) {
        sCurrentActivity = activityName;
        Log.d(TAG, "resume " + activityName + (fragmentName == null ? "" : "/" + fragmentName));
    }

    public static synchronized void finishActivity(String activityName) {
        sStarts.keySet().removeIf(key -> key.endsWith(":" + activityName));
        if (activityName != null && activityName.equals(sCurrentActivity)) {
            sCurrentActivity = null;
        }
    }
}
