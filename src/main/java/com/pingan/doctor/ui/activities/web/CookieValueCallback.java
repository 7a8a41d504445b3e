package com.pingan.doctor.ui.activities.web;

import android.webkit.ValueCallback;

/**
 * Takes a boxed Boolean, so a null value can arrive here.
 */
final class CookieValueCallback implements ValueCallback<Boolean> {

    @Override
    public native void onReceiveValue(Boolean value);
}
