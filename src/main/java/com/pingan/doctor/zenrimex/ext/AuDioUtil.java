package com.pingan.doctor.zenrimex.ext;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio checks for calls.
 */
public class AuDioUtil {

    /** True when audio can go somewhere besides the built-in speaker: a wired headset or Bluetooth. */
    public static boolean hasExteraAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
    }
}
