/*
 * Exposes audio playback and proximity-sensor control to JS by forwarding each call to an
 * AudioPlayerImpl resolved in initialize. Every forwarding method passes the application context
 * first and does nothing while the impl is null. Only playAudioFile takes a promise; stop,
 * pausePlay, resumePlay and the two proximity methods return nothing to JS. getConstants gives JS
 * the name of the playback-finished notification.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.audio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNImAudioModule extends BasicMedicJavaModule<AudioPlayerImpl> {

    public static final String RN_NAME = "JKNImAudioModule";

    private AudioPlayerImpl audioModule;


    public JKNImAudioModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // The key and the value are the same string, so JS can refer to the notification name
        // through the constant instead of writing a literal.
        constants.put("AudioPlayerDidFinishPlayingNotification", "AudioPlayerDidFinishPlayingNotification");

        return constants;
    }

    @Override
    public void initialize() {
        super.initialize();
        audioModule = getImpl(AudioPlayerImpl.class);
    }

    @ReactMethod
    public void playAudioFile(String name, final Promise promise) {
        if (audioModule != null) {
            audioModule.playAudioFile(getReactApplicationContext(), name ,promise);
        }
    }


    @ReactMethod
    public void stop() {
        if (audioModule != null) {
            audioModule.stop(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void pausePlay() {
        if (audioModule != null) {
            audioModule.pausePlay(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void resumePlay() {
        if (audioModule != null) {
            audioModule.resumePlay(getReactApplicationContext());
        }
    }

    /**
     * The JS-facing name matches the impl method name exactly, so renaming one side without the
     * other breaks the pairing callers rely on.
     */
    @ReactMethod
    public void startProximitySesser() {
        if (audioModule != null) {
            audioModule.startProximitySesser(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void stopProximitySesser() {
        if (audioModule != null) {
            audioModule.stopProximitySesser(getReactApplicationContext());
        }
    }
}
