/*
 * Stores two values in private SharedPreferences: the largest IM message id in the "im_data" file,
 * and a novice-guide flag in the separate "im_first_guide" file. Each public method first checks
 * for a null context. It then logs and either returns a default (0 or false) or does nothing.
 * Exceptions are caught inside, so failures never reach the caller. Writes use commit, which
 * writes synchronously, and its boolean result is ignored.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.im.core.xmpp.conn.LogWrapper;

public class SharedPreferenceUtil {

  private static final String TAG = "SharedPreferenceUtil";
  private static final String FILE_NAME = "im_data";
  private static final String MAX_MESSAGE_IM_MSG_ID = "maxMessageIMMsgId";
  private static final String FILE_NAME_FIRST = "im_first_guide";
  private static final String NOVICE_GUIDE = "noviceGuide";

  /**
   * Clears only "im_data", so the novice-guide flag survives.
   */
  public static void clearCache(Context context) {
    if (context == null) {
      LogWrapper.log2File(TAG, "clearCache call: context is null!");
      return;
    }

    try {
      final SharedPreferences preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
      final SharedPreferences.Editor editor = preference.edit();
      editor.clear();
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static long getMaxMessageImMsgId(Context context) {
    if (context == null) {
      LogWrapper.log2File(TAG, "getMaxMessageImMsgId call: context is null!");
      return 0L;
    }

    long res = 0;
    try {
      final SharedPreferences preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
      // Returns 0 when the key is absent; a value stored under another type throws
      // ClassCastException, which is logged, and 0 is returned.
      res = preference.getLong(MAX_MESSAGE_IM_MSG_ID, 0);
    } catch (Exception ex) {
      LogWrapper.log2File(TAG, ex.toString(), ex);
    }
    return res;
  }

  public static boolean getNoviceGuide(Context context) {
    if (context == null) {
      LogWrapper.log2File(TAG, "getNoviceGuide call: context is null!");
      return false;
    }

    boolean res = false;
    try {
      final SharedPreferences preference = context.getSharedPreferences(FILE_NAME_FIRST, Context.MODE_PRIVATE);
      // Reads from "im_first_guide", not "im_data"; false when the key is absent.
      res = preference.getBoolean(NOVICE_GUIDE, false);
    } catch (Exception ex) {
      LogWrapper.log2File(TAG, ex.toString(), ex);
    }
    return res;
  }

  /**
   * An empty or null key returns before the context check, so that case is not logged; only keys
   * in "im_data" can be removed.
   */
  private static void remove(Context context, String key) {
    if (TextUtils.isEmpty(key)) {
      return;
    }

    if (context == null) {
      LogWrapper.log2File(TAG, "remove call: context is null!");
      return;
    }

    try {
      final SharedPreferences preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
      final SharedPreferences.Editor editor = preference.edit();
      editor.remove(key);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void removeMaxMessageImMsgId(Context context) {
    remove(context, MAX_MESSAGE_IM_MSG_ID);
  }

  public static void setMaxMessageImMsgId(Context context, long imMsgId) {
    if (context == null) {
      LogWrapper.log2File(TAG, "setMaxMessageImMsgId call: context is null!");
      return;
    }

    try {
      final SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
      // Overwrites unconditionally with no comparison against the stored id, so any check that
      // imMsgId is larger is left to the caller.
      prefs.edit().putLong(MAX_MESSAGE_IM_MSG_ID, imMsgId).commit();
    } catch (Exception ex) {
      LogWrapper.log2File(TAG, ex.toString(), ex);
    }
  }

  public static void setNoviceGuide(Context context, boolean noviceGuide) {
    if (context == null) {
      LogWrapper.log2File(TAG, "setNoviceGuide call: context is null!");
      return;
    }

    try {
      final SharedPreferences prefs = context.getSharedPreferences(FILE_NAME_FIRST, Context.MODE_PRIVATE);
      prefs.edit().putBoolean(NOVICE_GUIDE, noviceGuide).commit();
    } catch (Exception ex) {
      LogWrapper.log2File(TAG, ex.toString(), ex);
    }
  }
}
