/*
 * Stand-in for the treasure-box event library (lib.treasure.event.core.tracker), which is not
 * part of this tree and not served. Only what the app calls: a tracker reports that the user did
 * something that may earn a treasure box (a scene code such as "webcast_101"). This plain
 * stand-in keeps the codes reported since init, so the app's code runs; no box is ever awarded.
 */
package lib.treasure.event.core.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TreasureTracker {

    /** Results of a request; the app's callbacks add nothing. */
    public interface ResultCallback {
    }

    private Context context;
    private ResultCallback callback;
    private boolean initialized;
    private final List<String> requestedCodes = new ArrayList<>();

    public TreasureTracker(Context context, ResultCallback callback) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.callback = callback;
    }

    public void init() {
        initialized = true;
    }

    public void request(String code) {
        if (!initialized || code == null) {
            return;
        }
        requestedCodes.add(code);
    }

    public void release() {
        initialized = false;
        requestedCodes.clear();
        callback = null;
        context = null;
    }
}
