/*
 * Exposes audio recording and playback to React Native JavaScript as the native module
 * "RNAudioRecorderManager". prepareRecordingAtPath builds a RecordConfig and hands it, together
 * with a RecordEvent handler on the main looper, to one shared AudioRecordManager. startRecording
 * and stopRecording then drive that same manager, and the handler reports progress and completion
 * back to JavaScript. Playback goes through the AudioPlayer singleton and does nothing until a
 * config exists. Permission calls either resolve a promise directly or pass the request to
 * PermissionsAndroidModule.
 */
package com.pingan.rn.record

import android.Manifest
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.ixrovo.component.log.AppLogger
import com.ixrovo.support.permission.PermissionUtil
import com.pingan.rn.premission.PermissionsAndroidModule
import media.audio.record.core.AudioPlayer
import media.audio.record.core.AudioRecordManager
import media.audio.record.core.RecordConfig

class RNAudioRecorderManager(app: ReactApplicationContext) : ReactContextBaseJavaModule(app) {
    /**
     * One recorder per module instance, and every recording method acts on it, so prepare, start
     * and stop must target the same session.
     */
    private var recordManager: AudioRecordManager =
        AudioRecordManager()
    /**
     * Built in init and reused for every session; update re-arms it before each prepare.
     */
    private val mHandler: RecordEvent
    /**
     * Stays null until the first prepare, which keeps the playback methods inert until then; after
     * a stop it still holds the last prepared config.
     */
    private var recordConfig: RecordConfig? = null

    override fun getName(): String {
        return "RNAudioRecorderManager"
    }

    @ReactMethod
    fun checkAuthorizationStatus(promise: Promise) {
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,checkAuthorizationStatus")
        // Always resolves, never rejects: JavaScript gets the string "granted" or "denied".
        val hasRecordPer: Boolean = PermissionUtil.hasRecordAudioPermission(reactApplicationContext)
        if (hasRecordPer) {
            promise.resolve("granted")
        } else {
            promise.resolve("denied")
        }
    }

    @ReactMethod
    fun pausePlaying() {
        if (recordConfig != null) {
            val mPlayer: AudioPlayer = AudioPlayer.getInstance()
            mPlayer.pause()
        }
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,pausePlaying")
    }

    @ReactMethod
    fun pauseRecording() {
        // Calls the same stop as stopRecording, so the recorder is stopped rather than suspended.
        recordManager.stop()
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,pauseRecording")
    }

    @ReactMethod
    fun playRecording() {
        if (recordConfig != null) {
            val mPlayer: AudioPlayer = AudioPlayer.getInstance()
            // Plays the file at the path of the most recently prepared config.
            mPlayer.play(recordConfig!!.path)
        }
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,playRecording")
    }

    @ReactMethod
    fun prepareRecordingAtPath(
        path: String,
        sampleRate: Double,
        channels: Int,
        quality: String,
        encoding: String,
        meteringEnabled: Boolean
    ) {
        // While a recording is running, the new parameters are ignored and the current config and
        // handler stay in place.
        if (!recordManager.isRecording()) {
            recordConfig = RecordConfig(
                path,
                sampleRate,
                channels,
                quality,
                encoding,
                meteringEnabled
            )

            // Must run before prepare: it supplies the context used to emit events and clears the
            // finish latch, which a previous session may have set.
            mHandler.update(reactApplicationContext)

            recordManager.prepare(recordConfig, mHandler)
        }
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,prepareRecordingAtPath.recordConfig=$recordConfig")
    }

    @ReactMethod
    fun requestAuthorization(promise: Promise) {
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,checkAuthorizationStatus")
        val permissionsAndroidModule: PermissionsAndroidModule =
            PermissionsAndroidModule(reactApplicationContext)
        val permission = Manifest.permission.RECORD_AUDIO
        // The permission outcome is delivered through the same promise that JavaScript passed in.
        permissionsAndroidModule.requestPermission(permission, promise)
    }

    @ReactMethod
    fun startRecording() {
        recordManager.start()
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,startRecording")
    }

    @ReactMethod
    fun stopPlaying() {
        if (recordConfig != null) {
            val mPlayer: AudioPlayer = AudioPlayer.getInstance()
            mPlayer.stop()
        }
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,stopPlaying")
    }

    @ReactMethod
    fun stopRecording() {
        recordManager.stop()
        AppLogger.tag("rnrecord").e("RNAudioRecorderManager,stopRecording")
    }

    init {
        // Binding to the main looper means every recorder status message is handled on the main
        // thread.
        mHandler = RecordEvent(Looper.getMainLooper())
    }
}
