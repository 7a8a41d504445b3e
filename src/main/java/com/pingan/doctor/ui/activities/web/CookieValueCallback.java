/*
 * Receives the result of removing all cookies and writes it, even a null, to the file log.
 */
package com.pingan.doctor.ui.activities.web;

import android.webkit.ValueCallback;

import framework.internal.logging.base.Logger;

final class CookieValueCallback implements ValueCallback<Boolean> {

    @Override
    public void onReceiveValue(Boolean value) {
        Logger.logToFile("CookieUtil", "cleanCookie result={" + value + "}");
    }
}
