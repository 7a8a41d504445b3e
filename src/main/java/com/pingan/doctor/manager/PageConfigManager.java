package com.pingan.doctor.manager;

import android.content.Context;

/**
 * Refreshes the notices pushed to the doctor (push action 117): the unread notifications are
 * fetched again into the message box.
 */
public class PageConfigManager {
    private static final PageConfigManager sInstance = new PageConfigManager();

    public static PageConfigManager get() {
        return sInstance;
    }

    public void batchQueryUnreadNotifications(Context context) {
        MessageBoxManager.get().getNotificationByActions(context);
    }
}
