/*
 * Declares the app-side audio calls of a consult-kit module: playing a file by key with a Promise
 * for the result, pause, resume and stop, plus the paired startProximitySesser and
 * stopProximitySesser calls.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.audio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNImAudioModuleImpl).
 */
public interface AudioPlayerImpl extends ConsultBridge {
    void playAudioFile(ReactContext context, String fileKey, Promise promise);

    void pausePlay(ReactContext context);

    void resumePlay(ReactContext context);

    void stop(ReactContext context);

    void startProximitySesser(ReactContext context);

    void stopProximitySesser(ReactContext context);
}
