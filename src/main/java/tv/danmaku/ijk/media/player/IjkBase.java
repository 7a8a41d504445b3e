/*
 * Keeps one Android Context in a static field for later lookup.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;

public class IjkBase {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Returns null until init has been called.
     */
    public static Context getAppContext() {
        return appContext;
    }

}
