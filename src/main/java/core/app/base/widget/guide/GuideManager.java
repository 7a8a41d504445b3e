package core.app.base.widget.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

/**
 * The first-use guide is shown once per install: the first shouldShowGuide() answers true and
 * records it, later calls answer false.
 */
public class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    private static final String PREFS = "guide_prefs";
    private static final String KEY_SHOWN = "guide_shown";

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean shouldShowGuide() {
        Context context = BSBaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        sp.edit().putBoolean(KEY_SHOWN, true).apply();
        return true;
    }
}
