/*
 * React Native module named RNEventEmitter that only exports two audio-recorder notification names
 * as constants, each mapped to itself, for JavaScript to use as event names.
 */
package com.pingan.rn.jsmodule

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNEventEmitter(app: ReactApplicationContext) :
    ReactContextBaseJavaModule(app) {
    override fun getConstants(): Map<String, Any> {
        return mapOf(
            "AudioRecorderProgressUpdateNotification" to "AudioRecorderProgressUpdateNotification",
            "AudioRecorderDidFinishRecordingNotification" to "AudioRecorderDidFinishRecordingNotification"
        )
    }

    override fun getName(): String {
        return "RNEventEmitter"
    }
}
