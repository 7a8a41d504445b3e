package com.pingan.doctor.zenrimex.sdk;

import android.content.Context;
import android.media.AudioManager;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

/**
 * Stand-in for the RTC SDK's call client (the SDK is not available here): the call's audio
 * volumes, read from the device. Output is the voice-call stream volume; input is 0 while the
 * microphone is muted and 100 (full capture) otherwise.
 */
public class ZenrimexCallClient {
    private static final ZenrimexCallClient sInstance = new ZenrimexCallClient();

    public static ZenrimexCallClient get() {
        return sInstance;
    }

    public int getCurrentInPutVolume() {
        AudioManager audioManager = audioManager();
        return audioManager == null || audioManager.isMicrophoneMute() ? 0 : 100;
    }

    public int getCurrentOutPutVolume() {
        AudioManager audioManager = audioManager();
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    private AudioManager audioManager() {
        return (AudioManager) BSBaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
