/*
 * React Native bridge module that answers chat file-path queries from JavaScript through the
 * Promise each method receives. Only the voice-directory query resolves. Every other method
 * rejects at once with a "not support" error.
 */
package com.pingan.rn.file

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.ixrovo.component.log.AppLogger
import com.pingan.rn.ext.RNResponseMap

import framework.chat.base.file.ChatFilePaths

class JKNChatFileManager(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * React Native registers the module under this string, so JavaScript must use exactly this
     * name to reach these methods.
     */
    override fun getName(): String {
        return "JKNChatFileManager"
    }

    @ReactMethod
    fun chatImageFileSaveDirPath(promise: Promise) {
        // The rejection reaches the awaiting JavaScript caller as an error, so callers must handle
        // a failure rather than expect a path.
        promise.reject(RuntimeException("not support"))
    }

    @ReactMethod
    fun chatVideoFileSaveDirPath(promise: Promise) {
        promise.reject(RuntimeException("not support"))
    }

    @ReactMethod
    fun chatVoiceFileSaveDirPath(promise: Promise) {
        val path = ChatFilePaths.getVoiceDirPath()
        AppLogger.tag("rnrecord").e("JKNChatFileManager,voiceSaveDirPath.$path")
        // The resolved map holds the voice directory as absolutePath and always an empty
        // relativepath, with the key spelled exactly as written here.
        promise.resolve(
            RNResponseMap.newOne()
                .putString("absolutePath", path)
                .putString("relativepath", "")
                .builder()
        )
    }

    @ReactMethod
    fun imageExistWithName(imageName: String, promise: Promise) {
        promise.reject(RuntimeException("not support"))
    }

    @ReactMethod
    fun imageFileFilter(imageNames: String, promise: Promise) {
        promise.reject(RuntimeException("not support"))
    }

    @ReactMethod
    fun imagesWholePath(images: String, ext: String, promise: Promise) {
        promise.reject(RuntimeException("not support"))
    }

    @ReactMethod
    fun voiceExistWithName(voiceName: String, promise: Promise) {
        promise.reject(RuntimeException("not support"))
    }
}
