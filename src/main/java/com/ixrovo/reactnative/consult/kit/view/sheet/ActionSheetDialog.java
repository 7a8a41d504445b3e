package com.ixrovo.reactnative.consult.kit.view.sheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * The action sheet of showActionSheetWithOptions: the options ("options", with an optional
 * "title" and "cancelButtonIndex") as a list; the callback gets the index chosen, or the cancel
 * index when the sheet is dismissed.
 */
public class ActionSheetDialog {
    private AlertDialog mDialog;

    public ActionSheetDialog(Context context) {
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void show(Activity activity, ReadableMap options, final Callback callback) {
        if (activity == null || activity.isFinishing() || options == null || !options.hasKey("options")) {
            return;
        }
        dismiss();
        ReadableArray items = options.getArray("options");
        final int cancelIndex = options.hasKey("cancelButtonIndex") ? options.getInt("cancelButtonIndex") : -1;
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.getString(i);
        }
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    answered[0] = true;
                    callback.invoke(which);
                });
        if (options.hasKey("title") && !options.isNull("title")) {
            builder.setTitle(options.getString("title"));
        }
        builder.setOnDismissListener(dialog -> {
            // A callback may be invoked once only.
            if (!answered[0]) {
                answered[0] = true;
                callback.invoke(cancelIndex);
            }
        });
        mDialog = builder.show();
    }
}
