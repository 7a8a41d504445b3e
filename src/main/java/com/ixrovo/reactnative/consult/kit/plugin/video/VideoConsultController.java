/*
 * Declares the video consult calls: host resume and pause with the current activity, a call set-up
 * that gets only the React context, and a readiness check that answers through a React Native
 * callback.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

import android.app.Activity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNVideoConsultViewManagerImpl).
 */
public interface VideoConsultController extends ConsultBridge {
    void onHostResume(ReactApplicationContext reactContext, Activity activity);

    void onHostPause(ReactApplicationContext reactContext, Activity activity);

    void initialVideoCall(ReactContext reactContext);

    void readyForVideoInquiry(ReactContext reactContext, Callback callback);
}
