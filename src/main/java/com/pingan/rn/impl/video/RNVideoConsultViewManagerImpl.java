/*
 * Implements VideoConsultController for the React Native video consult screen. Every callback has
 * an empty body: plugin lifecycle, host resume, pause and destroy, starting a call, and the
 * video-inquiry readiness check. No state is kept, and the Callback given to readyForVideoInquiry
 * is not invoked.
 */
package com.pingan.rn.impl.video;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.plugin.video.VideoConsultController;

public class RNVideoConsultViewManagerImpl implements VideoConsultController {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String method, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void onHostResume(ReactApplicationContext reactContext, Activity activity) {

    }

    @Override
    public void onHostPause(ReactApplicationContext reactContext, Activity activity) {

    }

    public void onHostDestroy(ReactApplicationContext reactContext, Activity activity) {

    }

    @Override
    public void initialVideoCall(ReactContext reactContext) {

    }

    @Override
    public void readyForVideoInquiry(ReactContext reactContext, Callback callback) {

    }
}
