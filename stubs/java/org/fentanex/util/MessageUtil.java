// Stand-in for the fentanex utility library's toast helper (org.fentanex.util, not served by
// Maven Central).
package org.fentanex.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
