/*
 * Static helpers over the system AudioManager for the microphone mute state and for audio focus
 * during a call. Each call looks the service up again from the application context. Each method
 * returns false or does nothing when no AudioManager is available.
 */
package com.pingan.doctor.zenrimex.ext;

import android.content.Context;
import android.media.AudioManager;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

/**
 * 通话期间全局静音的处理
 */
public final class VideoCallMuteManager {

    /**
     * Reports false, not muted, when the audio service cannot be obtained.
     */
    public static boolean isMicrophoneMute() {
        AudioManager audioManager = audioManager();
        return audioManager != null && audioManager.isMicrophoneMute();
    }

    /**
     * 检测下是否获取到焦点
     */
    public static boolean muteAudioFocus(boolean isRequestAgain) {
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return false;
        }
        // Asking again takes the call's focus for the voice stream; otherwise the focus is given
        // back.
        if (isRequestAgain) {
            // The listener is null, so focus changes caused by other apps are not reported back
            // here.
            return audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return audioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    /**
     * 设置静音状态
     */
    public static void setMicrophoneMute(boolean isMute) {
        AudioManager audioManager = audioManager();
        // Writes only when the requested state differs from the current one, so repeated calls
        // with the same value touch nothing.
        if (audioManager != null && audioManager.isMicrophoneMute() != isMute) {
            audioManager.setMicrophoneMute(isMute);
        }
    }

    private static AudioManager audioManager() {
        // The lookup goes through BSBaseApplication's app context rather than any activity, so
        // these statics need no context argument.
        return (AudioManager) BSBaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

}
