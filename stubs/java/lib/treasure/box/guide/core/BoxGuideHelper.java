/*
 * Stand-in for the treasure-box guide library (lib.treasure.box.guide.core), which is not part
 * of this tree and not served. Only what the app calls: a helper that shows the guide to a
 * treasure box for a scene code (such as "webcast_100"). This plain stand-in remembers the last
 * code shown since init, so the app's code runs; it shows no guide.
 */
package lib.treasure.box.guide.core;

import android.content.Context;

public class BoxGuideHelper {

    /** Guide events; the app's callbacks add nothing. */
    public interface Callback {
    }

    private Context context;
    private Callback callback;
    private boolean initialized;
    private String shownCode;

    public BoxGuideHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void init() {
        initialized = true;
    }

    public void show(String code) {
        if (initialized) {
            shownCode = code;
        }
    }

    public void destroy() {
        initialized = false;
        shownCode = null;
        callback = null;
        context = null;
    }
}
