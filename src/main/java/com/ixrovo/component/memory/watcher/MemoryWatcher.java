package com.ixrovo.component.memory.watcher;

import android.app.Activity;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.Glide;
import com.ixrovo.component.log.AppLogger;

/**
 * Frees image memory when the system runs low, and notes when the screen is back.
 */
public class MemoryWatcher {

    public static void trimMemory(Activity activity) {
        AppLogger.getLogger("memory").log("low memory in " + activity.getClass().getSimpleName());
        Glide.get(activity).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    }

    public static void resume(Activity activity) {
        AppLogger.getLogger("memory").log("resume " + activity.getClass().getSimpleName()
                + " free=" + Runtime.getRuntime().freeMemory() / 1024 + "KB");
    }
}
