/*
 * clearAllCache runs its steps in a fixed order: clearCache, then clearExternalCache and
 * clearExternalFileCache only while external storage reports MEDIA_MOUNTED, then syncEnvConfig,
 * and last a local broadcast with the webview refresh action that reaches receivers in this
 * process.
 */
package com.pingan.doctor.ui.more

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File

object AppCacheManager {
    @JvmStatic
    fun clearAllCache(context: Context) {
        clearCache(context)
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            clearExternalCache(context)
            clearExternalFileCache(context)
        }
        syncEnvConfig(context)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.pingan.flutter.plugs.webview.Action_refresh"))
    }

    private fun clearCache(context: Context) {

    }

    private fun clearExternalCache(context: Context) {

    }

    private fun clearExternalFileCache(context: Context) {

    }

    private fun deleteDir(dir: File?): Boolean {
        return false
    }

    private fun syncEnvConfig(context: Context) {

    }
}
