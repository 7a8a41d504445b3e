/*
 * Checks whether any opened activity is a dynamic-load proxy hosting the plugin chat activity.
 * findChatActivity takes the opened list from ActivityManager and hands it to a fresh, stateless
 * finder. That finder tests each proxy's remote plugin class name against the fixed name.
 */
package com.ixrovo.im.core.xmpp.util;

import android.app.Activity;

import com.ixrovo.usercenter.manager.ActivityManager;
import com.ryg.dynamicload.DLPlugin;
import com.ryg.dynamicload.DLProxyActivity;
import com.ryg.dynamicload.DLProxyFragmentActivity;

import java.util.List;

public class PlugActivityFinder {
    private static final String PLUG_CHAT_ACTIVITY_NAME = "RobotConsultationActivity";

    private PlugActivityFinder() {
        super();
    }

    public static boolean findChatActivity() {
        List<Activity> activityStack = ActivityManager.get().getOpened();
        return of().find(activityStack, PLUG_CHAT_ACTIVITY_NAME);
    }

    public static PlugActivityFinder of() {
        return new PlugActivityFinder();
    }

    /**
     * A null or empty list gives false; otherwise the loop stops at the first match.
     */
    public boolean find(List<Activity> activityStack, String plugActivity) {
        if ((activityStack == null) || (activityStack.isEmpty())) {
            return false;
        }

        for (Activity activity : activityStack) {
            if (findPlugActivity(activity, plugActivity)) {
                return true;
            }
        }

        return false;
    }

    private boolean findPlugActivity(Activity activity, String plugActivity) {
        //consider plugin load
        DLPlugin dlPlugin = null;
        if (activity instanceof DLProxyActivity) {
            dlPlugin = ((DLProxyActivity) activity).getRemoteActivity();
        }

        if (activity instanceof DLProxyFragmentActivity) {
            dlPlugin = ((DLProxyFragmentActivity) activity).getRemoteActivity();
        }

        if (dlPlugin != null) {
            // This is a suffix match, so any canonical name ending in "RobotConsultationActivity"
            // counts, whatever its package or prefix.
            boolean isPlugChat = dlPlugin.getClass().getCanonicalName().endsWith(plugActivity);
            String message = "find plug " + plugActivity + " with dlPlugin " + dlPlugin.getClass().getCanonicalName() + " = " + isPlugChat;
            return isPlugChat;
        }

        // Activities that are not proxies, or whose remote plugin is null, never match.
        return false;
    }
}
