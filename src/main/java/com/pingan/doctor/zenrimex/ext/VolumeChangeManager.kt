package com.pingan.doctor.zenrimex.ext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Description: 音量广播接收
 */
object VolumeChangeManager {
    private val CHANGE_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    private val EXT_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"

    /**
     * One receiver instance is kept for the object's lifetime.
     */
    var mVolumeBroadcastReceiver = VolumeBroadcastReceiver()

    external fun registerVolumeChangeReceiver()

    external fun unRegisterVolumeChangeReceiver()

    private external fun parserVolumeIntent(intent: Intent?)

    external fun logCurrentVolume()

    class VolumeBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent goes to the native parser unchecked, even when it is null.
            parserVolumeIntent(intent)
        }
    }
}
