/*
 * findViewById helpers that return null for a null parent or activity and cast the found view to
 * whatever type the caller assigns it to.
 */
package com.pingan.doctor.utils;

import android.app.Activity;
import androidx.annotation.IdRes;
import android.view.View;

public class ViewUtils {

    public static <T> T findViewById(View parent, @IdRes int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static <T> T findViewById(Activity activity, @IdRes int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }
}
