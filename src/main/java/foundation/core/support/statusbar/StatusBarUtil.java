/*
 * Makes the status bar transparent and lays the window's content out behind it on Lollipop and
 * later; older versions are left unchanged.
 */
package foundation.core.support.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Lets a screen draw under a transparent status bar.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setup(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The flags are OR-ed onto the current ones so earlier settings stay in place.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
