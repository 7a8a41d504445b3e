/*
 * Shows a toast centered on screen. The work is posted through ThreadUtil.executeOnMainThread, so
 * callers on any thread can use it.
 */
package com.ixrovo.video.launcher.modulebasic.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToastUtil {
    public static void showToast(@NonNull final Context context,
                                 @Nullable final CharSequence text,
                                 final int duration) {
        // Toast creation and display run inside this Runnable, so the context, text and duration
        // are captured as final values.
        ThreadUtil.executeOnMainThread(new Runnable() {

            @Override
            public void run() {
                // The toast is created with null text, and the real text is applied by setText on
                // the next line.
                Toast toast = Toast.makeText(context, null, duration);
                toast.setText(text);
                // Center gravity with zero offsets overrides the toast's default position.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
