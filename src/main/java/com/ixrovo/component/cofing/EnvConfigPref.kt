/*
 * Persists two markers in the preference file named by PREF_FILE_NAME. One is the app version code
 * read at the last updateLastAppVersion call, and the other is the wall-clock time in milliseconds
 * of the last updateLastSyncTime call. Each update overwrites the earlier value and each remove
 * deletes it. What the getters return when nothing is stored is decided by PrefUtil.
 */
package com.ixrovo.component.cofing

import android.content.Context
import com.ixrovo.support.util.AppUtil
import com.ixrovo.support.util.PrefUtil

internal object EnvConfigPref {

    fun getLastAppVersion(context: Context): Int {
        return PrefUtil.getInt(context, PREF_FILE_NAME, PREF_KEY_LAST_VERSION)
    }

    fun getLastSyncTime(context: Context):Long{
        return PrefUtil.getLong(context, PREF_FILE_NAME, PREF_KEY_LAST_SYNC_TIME)
    }

    fun removeLastAppVersion(context: Context) {
        PrefUtil.remove(context, PREF_FILE_NAME, PREF_KEY_LAST_VERSION)
    }

    fun removeLastSyncTime(context: Context) {
        PrefUtil.remove(context, PREF_FILE_NAME, PREF_KEY_LAST_SYNC_TIME)
    }

    fun updateLastAppVersion(context: Context) {
        val lastVersion = AppUtil.getVersionCode(context)
        PrefUtil.putInt(context, PREF_FILE_NAME, PREF_KEY_LAST_VERSION, lastVersion)
    }

    fun updateLastSyncTime(context: Context) {
        PrefUtil.putLong(context, PREF_FILE_NAME, PREF_KEY_LAST_SYNC_TIME, System.currentTimeMillis())
    }
}

const val PREF_KEY_LAST_SYNC_TIME = "doc_pref_key_last_sync_time"

const val PREF_KEY_LAST_VERSION = "doc_pref_key_last_version"

const val PREF_FILE_NAME = "doc_pref_file_evn_conf"
