/*
 * Upgrade component contract: a three-state load status, the new-version entity, and operations to
 * download, stop, install and check for updates, optionally silently.
 */
package com.pingan.doctor.ui.update

import android.content.Context
import com.pingan.doctor.entities.NewAppVersionEntity

interface IUpgradeApp {
    enum class LoadStatus {
        UNLOADED,
        LOADING,
        LOADED
    }

    val loadStatus: LoadStatus
    val appNewVersionInfo: NewAppVersionEntity
    fun downloadAPk()
    fun stop()
    fun install(context: Context)
    fun checkUpdate(context: Context, silent: Boolean)
}
