/*
 * Hands every exposure-tracking call on unchanged to the bridge's DEFAULT implementation, so
 * registration and range checks behave exactly as the bridge's own would.
 */
package com.pingan.rn.server.serviceimp;

import android.view.View;

import com.ixrovo.healthmodulebridge.ExposureInterface;
import com.ixrovo.healthmodulebridge.service.AutoExposureService;

/**
 * The app's exposure tracking is the bridge's built-in one.
 */
public class AutoExposureServiceImp implements AutoExposureService {
    @Override
    public void register(View view, ExposureInterface.AutoExposureListener listener) {
        // The two-argument form goes to DEFAULT's own two-argument register, so DEFAULT's choices
        // for repeat and wholly apply.
        DEFAULT.register(view, listener);
    }

    @Override
    public void register(View view, ExposureInterface.AutoExposureListener listener, boolean repeat, boolean wholly) {
        DEFAULT.register(view, listener, repeat, wholly);
    }

    @Override
    public boolean isChildInParentRange(View child, View parent, boolean partly) {
        return DEFAULT.isChildInParentRange(child, parent, partly);
    }
}
