/*
 * Reports whether the foreground activity is an instance of one of a given set of activity
 * classes. The top activity comes from the bridge's activity-utils, and
 * DLContextUtils.getThatActivity resolves it before the class test. Two preset sets are offered,
 * and the varargs method accepts any other set.
 */
package com.ixrovo.videosdk.launcher;

import android.app.Activity;

import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.liveshow.doctor.LSConsultLiveActivity;
import com.ixrovo.videosdk.liveshow.live.PhoneLiveActivity;
import com.ixrovo.videosdk.liveshow.richer.RicherShowActivity;
import com.ixrovo.videosdk.vod.video.LSMediaPlayActivity;
import com.pingan.papd.securepassword.ui.SecurePasswordActivity;

public class ActivityOnTopUtil {

    public static boolean isSpecialActivityOnTop() {

        return isSpecialActivityOnTop(PhoneLiveActivity.class, LSConsultLiveActivity.class);
    }

    /**
     * This set is wider than isSpecialActivityOnTop's: it adds the media play, richer show and
     * secure password screens.
     */
    public static boolean isSpecialActivityOnTop4FloatVideoView() {

        return isSpecialActivityOnTop(
                PhoneLiveActivity.class, LSMediaPlayActivity.class,
                LSConsultLiveActivity.class, RicherShowActivity.class,
                SecurePasswordActivity.class);
    }

    @SafeVarargs
    public static boolean isSpecialActivityOnTop(Class<? extends Activity>... clazz) {
        if (clazz == null || clazz.length == 0) {
            return false;
        }
        Activity topActivity = BridgeManager.get().getActivityUtilsBridge().getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // The class test runs on the activity returned by getThatActivity, not on the raw top
        // activity; null from either lookup gives false.
        Activity thatActivity = DLContextUtils.getThatActivity(topActivity);
        if (thatActivity == null) {
            return false;
        }
        for (Class<? extends Activity> aClass : clazz) {
            // isInstance also matches subclasses of each listed class. The loop stops at the first
            // match.
            boolean instance = aClass.isInstance(thatActivity);
            if (instance) {
                return true;
            }
        }
        return false;
    }
}
