package com.pingan.doctor.main.task;

import android.util.Log;

import com.pingan.doctor.manager.CrashLogManager;
import com.pingan.doctor.push.PushManager;

/**
 * Work the home screens leave until after their onCreate has returned: the launcher badge is
 * cleared and the crash logs kept from earlier runs are uploaded. Each task runs on its own, so a
 * failing one does not stop the next.
 */
public class StartupTaskManager {
    private static final String TAG = "StartupTaskManager";
    private static final StartupTaskManager INSTANCE = new StartupTaskManager();

    private final Runnable[] mTasks = {
            () -> PushManager.get().clearBadge(),
            () -> CrashLogManager.get().upload()
    };

    private StartupTaskManager() {
    }

    public static StartupTaskManager getInstance() {
        return INSTANCE;
    }

    public void execute() {
        for (Runnable task : mTasks) {
            try {
                task.run();
            } catch (Exception e) {
                Log.w(TAG, "startup task failed", e);
            }
        }
    }
}
