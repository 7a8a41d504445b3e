/*
 * Starts the React Native package upgrade check and the plugin download. check queues the upgrade
 * check, and downloadSetting downloads into a storage path from a configured server.
 */
package com.pingan.rn.upgrade

import android.content.Context
import android.os.Handler
import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager
import com.ixrovo.reactnative.download.PluginTaskStore
import com.ixrovo.reactnative.download.MessageListener
import framework.internal.logging.base.Logger
import foundation.core.base.storage.StorageUtil

object RnUpgradeChecker {
    fun check(context: Context) {
        // Handler() with no argument binds to the calling thread's Looper, so callers need one;
        // the check then runs later on that looper.
        Handler().post { MessageListener.getInstance().checkUpgrade(context.applicationContext, "", null) }
    }

    fun downloadSetting(context: Context) {
        val sdCardDynamicApk = StorageUtil.getSdCardDynamicApkPath()

        // When no storage path is returned, only a warning is logged and no download starts.
        if (sdCardDynamicApk == null) {
            Logger.warn("RnUpgradeChecker",
                    "copyDynamicApk2SDCard: file maybe not null!")
        } else {
            PluginTaskStore.getInstance().startDownload(context, sdCardDynamicApk,
                    EnvConfigManager.getConfig(EnvConfigKeys.RNPacketUpdateServer))
        }
    }
}
