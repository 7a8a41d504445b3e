/*
 * Runnable posted to the main looper that clears every WebView cookie through
 * CookieUtil.internalCleanCookie.
 */
package com.pingan.doctor.ui.activities.web;

import android.content.Context;

final class CookieCleanRunnable implements Runnable {
    final Context ctx;

    CookieCleanRunnable(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void run() {
        CookieUtil.internalCleanCookie(ctx);
    }
}
