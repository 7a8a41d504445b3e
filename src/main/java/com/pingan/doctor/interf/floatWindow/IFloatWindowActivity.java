package com.pingan.doctor.interf.floatWindow;

import android.app.Activity;

/**
 * A screen that can host the floating call window.
 */
public interface IFloatWindowActivity {
    Activity getFloatWindowActivity();
}
