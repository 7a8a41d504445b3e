/*
 * Shows toast messages through one static Toast shared by all callers and instances. The first
 * show creates it. Each later show sets text, duration and vertical centering on that same object
 * and shows it again. All public show overloads, static and instance, end in the two show methods
 * that take a ToastDisplayTime. makeText and makeToast instead return separate toasts that bypass
 * the shared one.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created lazily in checkToast and never reset.
     */
    private static Toast toast;

    /**
     * Null when built by the private constructor, so shows from such an instance do nothing.
     */
    private final Context mContext;

    private ToastUtil() {
        mContext = null;
    }

    /** An instance bound to one context, for screens that keep a toast helper. */
    public ToastUtil(Context context) {
        mContext = context;
    }

    public void show(int resID) {
        show(mContext, resID);
    }

    public void show(String text) {
        show(mContext, text);
    }

    public void showRes(int resID) {
        show(mContext, resID);
    }

    public void showText(String text) {
        show(mContext, text);
    }

    /** type 1 keeps the message up longer; other types show it briefly. */
    public void showTextWithType(String text, int type) {
        if (TextUtils.isEmpty(text))
            return;
        // Type 1 gives the long duration; 0, 2 or any other value gives the short one.
        show(mContext, text, type == 1 ? ToastDisplayTime.TOAST_DISPLAY_LONG : ToastDisplayTime.TOAST_DISPLAY_SHORT);
    }

    /** A new, not yet shown toast, as Toast.makeText gives. */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Not the shared toast; the caller must call show on it.
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resID, int duration) {
        return Toast.makeText(context, resID, duration);
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, String text, int duration) {
        if (TextUtils.isEmpty(text))
            return;
        // Only Toast.LENGTH_LONG maps to the long duration; any other int gives the short one.
        show(context, text, duration == Toast.LENGTH_LONG ? ToastDisplayTime.TOAST_DISPLAY_LONG : ToastDisplayTime.TOAST_DISPLAY_SHORT);
    }

    public static void showToastRes(Context context, int resID) {
        show(context, resID);
    }

    public static void showToast(Context context, int resID) {
        show(context, resID);
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(Context context, String text, int duration) {
        // Delegates to showToast, so empty or null text is ignored here too.
        showToast(context, text, duration);
    }

    /** A message telling that an action succeeded. */
    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    private static void checkToast(Context context) {
        // Only the first show creates the toast; the application context outlives any single
        // activity, as the static field may.
        if (toast == null) {
            // The shared toast is created from the application context.
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
    }

    private static void setToastDisplayTime(ToastDisplayTime time) {
        // Any other value, including null, gives the short duration.
        if (time == ToastDisplayTime.TOAST_DISPLAY_LONG) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, String text, ToastDisplayTime time) {
        // A null context returns before the shared toast is touched, so no toast is created.
        if (context == null)
            return;

        checkToast(context);
        toast.setText(text);
        setToastDisplayTime(time);
        // Set on every call: centered vertically with no x or y offset.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void show(Context context, int resID, ToastDisplayTime time) {
        if (context == null)
            return;

        checkToast(context);
        // Resource ids skip the empty-text check that string messages get.
        toast.setText(resID);
        setToastDisplayTime(time);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void show(Context context, String text) {
        // Empty or null text is ignored before the context check.
        if (TextUtils.isEmpty(text))
            return;

        if (context == null)
            return;

        show(context, text, ToastDisplayTime.TOAST_DISPLAY_SHORT);
    }

    public static void show(Context context, int resID) {
        show(context, resID, ToastDisplayTime.TOAST_DISPLAY_SHORT);
    }

    public enum ToastDisplayTime {
        TOAST_DISPLAY_LONG, TOAST_DISPLAY_SHORT
    }
}
