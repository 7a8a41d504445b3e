/*
 * Logs volume changes while registered. A single receiver is registered on the application context
 * for the system volume-changed broadcast. Each matching intent logs the changed stream, the call
 * and music volumes, and the mic mute state. The registered flag makes register and unregister
 * idempotent, so repeated calls in either order do nothing extra.
 */
package com.pingan.doctor.zenrimex.ext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import framework.internal.logging.base.Logger

/**
 * Description: 音量广播接收
 */
object VolumeChangeManager {
    private val CHANGE_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    private val EXT_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"

    var mVolumeBroadcastReceiver = VolumeBroadcastReceiver()

    private var registered = false

    fun registerVolumeChangeReceiver() {
        if (registered) return
        BSBaseApplication.getAppContext().registerReceiver(mVolumeBroadcastReceiver, IntentFilter(CHANGE_ACTION))
        registered = true
    }

    fun unRegisterVolumeChangeReceiver() {
        if (!registered) return
        // unregisterReceiver throws for a receiver that is not registered, so the flag check must
        // come first.
        BSBaseApplication.getAppContext().unregisterReceiver(mVolumeBroadcastReceiver)
        registered = false
    }

    /**
     * Logs the stream whose volume changed and the call volumes after the change.
     */
    private fun parserVolumeIntent(intent: Intent?) {
        if (intent?.action != CHANGE_ACTION) return
        // Logs stream -1 when the intent carries no stream-type extra.
        Logger.d(JpCallConsts.JP_LOG_TAG, "volume changed, stream=" + intent.getIntExtra(EXT_STREAM_TYPE, -1))
        logCurrentVolume()
    }

    fun logCurrentVolume() {
        // Returns without logging when no AudioManager is available.
        val audioManager = BSBaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
        Logger.d(JpCallConsts.JP_LOG_TAG, "call volume " + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) +
                "/" + audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) +
                ", music volume " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) +
                ", mic mute " + audioManager.isMicrophoneMute)
    }

    class VolumeBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            parserVolumeIntent(intent)
        }
    }
}
