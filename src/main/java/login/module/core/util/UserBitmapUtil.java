package login.module.core.util;

import android.content.Context;

/**
 * The account's role bitmap from the user service: a string of '0'/'1' flags, one per role.
 * Saved at login, read to pick the screen after it.
 */
public class UserBitmapUtil {
    private static final String FILE = "login_prefs";
    private static final String KEY_BITMAP = "user_bitmap";
    /** Position of the outside-consult role flag in the bitmap. */
    private static final int OUTSIDE_CONSULT_BIT = 0;

    public static void saveBitmap(Context context, String bitmap) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_BITMAP, bitmap).apply();
    }

    public static boolean isOutsideConsultUser(Context context) {
        String bitmap = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_BITMAP, null);
        return bitmap != null && bitmap.length() > OUTSIDE_CONSULT_BIT && bitmap.charAt(OUTSIDE_CONSULT_BIT) == '1';
    }
}
