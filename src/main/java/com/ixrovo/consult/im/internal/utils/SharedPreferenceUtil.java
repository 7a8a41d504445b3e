/*
 * Static helpers over two private preference files. im_data holds the highest stored message id
 * and a message action string; im_first_guide holds the novice-guide flag, so clearCache, which
 * wipes only im_data, leaves that flag in place. The methods that take a Context log and return a
 * default when it is null, and they catch exceptions from the store. The message action methods
 * use the application context from ApplicationWrapper instead. Writes use commit, which saves
 * synchronously before returning.
 */
package com.ixrovo.consult.im.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;

public class SharedPreferenceUtil {
    private static final String FILE_NAME = "im_data";
    private static final String FILE_NAME_FIRST = "im_first_guide";

    private static final String MAX_MESSAGE_IM_MSG_ID = "maxMessageIMMsgId";
    private static final String NOVICE_GUIDE = "noviceGuide";

    private static final String MESSAGE_ACTION = "message_action";

    private static final String TAG = "SharedPreferenceUtil";

    /**
     * Removes every key in im_data, including the max message id and the message action, but not
     * the novice-guide flag in the other file.
     */
    public static void clearCache(Context context) {
        if (context == null) {
            LogUtils.log2File(TAG, "clearCache call: context is null!");
            return;
        }

        try {
            SharedPreferences sharePref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePref.edit();
            edit.clear();
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when nothing is stored, when the context is null, or when reading fails, so
     * callers cannot tell these cases apart.
     */
    public static long getMaxMessageImMsgId(Context context) {
        if (context == null) {
            LogUtils.log2File(TAG, "getMaxMessageImMsgId call: context is null!");
            return 0;
        }

        try {
            SharedPreferences sharePref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            return sharePref.getLong(MAX_MESSAGE_IM_MSG_ID, 0);
        } catch (Exception e) {
            LogUtils.log2File(TAG, e.toString(), e);
        }
        return 0;
    }

    /**
     * Exceptions from the preference read reach the caller here. An unset value gives "".
     */
    public static String getMessageAction() {
        SharedPreferences sp = ApplicationWrapper.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(MESSAGE_ACTION, "");
    }

    /**
     * Returns false when the flag is unset, when the context is null, or when reading fails.
     */
    public static boolean getNoviceGuide(Context context) {
        if (context == null) {
            LogUtils.log2File(TAG, "getNoviceGuide call: context is null!");
            return false;
        }

        try {
            SharedPreferences sharePref = context.getSharedPreferences(FILE_NAME_FIRST, Context.MODE_PRIVATE);
            return sharePref.getBoolean(NOVICE_GUIDE, false);
        } catch (Exception e) {
            LogUtils.log2File(TAG, e.toString(), e);
        }
        return false;
    }

    /**
     * A null or empty key is ignored before the context is checked. Only keys in im_data can be
     * removed.
     */
    private static void remove(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (context == null) {
            LogUtils.log2File(TAG, "remove call: context is null!");
            return;
        }

        try {
            SharedPreferences sharePref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePref.edit();
            edit.remove(name);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeMaxMessageImMsgId(Context context) {
        remove(context, MAX_MESSAGE_IM_MSG_ID);
    }

    /**
     * A null messageAction passed to putString removes the key, so getMessageAction then returns
     * "".
     */
    public static void saveMessageAction(String messageAction) {
        try {
            SharedPreferences sp = ApplicationWrapper.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(MESSAGE_ACTION, messageAction);
            editor.commit();
        } catch (Exception e) {
            LogUtils.log2File(TAG, e.toString(), e);
        }
    }

    /**
     * Any long is stored as given: a value smaller than the stored one replaces it, because no
     * comparison is made.
     */
    public static void setMaxMessageImMsgId(Context context, long msgImId) {
        if (context == null) {
            LogUtils.log2File(TAG, "setMaxMessageImMsgId call: context is null!");
            return;
        }

        try {
            SharedPreferences sharePref = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePref.edit();
            edit.putLong(MAX_MESSAGE_IM_MSG_ID, msgImId);
            edit.commit();
        } catch (Exception e) {
            LogUtils.log2File(TAG, e.toString(), e);
        }
    }

    /**
     * Writes to im_first_guide, so the value survives clearCache.
     */
    public static void setNoviceGuide(Context context, boolean showFlag) {
        if (context == null) {
            LogUtils.log2File(TAG, "setNoviceGuide call: context is null!");
            return;
        }

        try {
            SharedPreferences sharePref = context.getSharedPreferences(FILE_NAME_FIRST, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePref.edit();
            edit.putBoolean(NOVICE_GUIDE, showFlag);
            edit.commit();
        } catch (Exception e) {
            LogUtils.log2File(TAG, e.toString(), e);
        }
    }
}
