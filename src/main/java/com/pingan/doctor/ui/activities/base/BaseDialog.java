/*
 * Base for the app's dialogs: it drops the window title at construction, since
 * requestWindowFeature must be called before any subclass calls setContentView.
 */
package com.pingan.doctor.ui.activities.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {


    public BaseDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}
