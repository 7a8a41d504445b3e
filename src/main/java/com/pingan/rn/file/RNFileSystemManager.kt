/*
 * React Native bridge module that tells JavaScript whether a path exists and whether it is a
 * directory, answering through a callback. Both the normal path and the failure path build the
 * same two-flag map in buildResult, so the caller always gets one answer.
 */
package com.pingan.rn.file

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.pingan.doctor.main.report.ErrorReporter
import com.pingan.rn.ext.RNResponseMap

import java.io.File

class RNFileSystemManager(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "RNFileSystemManager"
    }

    /**
     * The result always has the shape {exists, isDir}, whether the check succeeded or failed.
     */
    private fun buildResult(exists: Boolean, isDir: Boolean): WritableMap {
        return RNResponseMap.newOne()
            .putBoolean("exists", exists)
            .putBoolean("isDir", isDir)
            .builder()
    }

    /**
     * 通过 callback 返回一个 map：exists 表示路径是否存在，isDir 表示是否是目录
     * @param path 文件路径或者目录
     */
    @ReactMethod
    fun fileExistsAtPathAndIsDir(path: String, callback: Callback) {
        try {
            val file = File(path)
            // File.isDirectory is false for a missing path, so a path that does not exist yields
            // exists=false and isDir=false.
            callback.invoke(
                buildResult(file.exists(), file.isDirectory)
            )
        } catch (e: Throwable) {
            // The path is attached as a suppressed exception so the error report shows which input
            // failed. The callback is then invoked with false/false.
            e.addSuppressed(IllegalArgumentException("Error path $path"))
            ErrorReporter.report(e, "rn_file_check_error")
            callback.invoke(
                buildResult(false, false)
            )
        }
    }
}
