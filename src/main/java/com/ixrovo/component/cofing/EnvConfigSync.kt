/*
 * Loads configuration in two steps, a local sync followed by a remote sync. Both are built once
 * with the same LocalConfCache and the same CountDownLatch of count one, so they share that state.
 * checkOrLoadFromServer runs only the remote step and syncLocalConfig only the local one.
 * resetAndSync calls remoteSync.reset before running both steps.
 */
package com.ixrovo.component.cofing

import android.content.Context
import androidx.annotation.MainThread
import java.util.concurrent.CountDownLatch

object EnvConfigSync {
    private var localSyncLock = CountDownLatch(1)

    private var localCache = LocalConfCache()
    private var localSync = LocalConfigSync(localCache, localSyncLock)
    private var remoteSync = RemoteConfigSync(localCache, localSyncLock)

    @MainThread
    private fun loadFromCache(context: Context):Unit{
        localSync.sync(context)
    }

    @MainThread
    private fun loadFromServer(context: Context):Unit{
        remoteSync.sync(context)
    }

    fun checkOrLoadFromServer(context: Context):Unit{
        remoteSync.sync(context)
    }

    fun resetAndSync(context: Context) {
        remoteSync.reset(context)
        sync(context)
    }

    /**
     * 先加载本地缓存配置，再从服务端同步
     */
    @MainThread
    fun sync(context: Context) {
        loadFromCache(context)
        loadFromServer(context)
    }

    /*
        加载内置本地配置
     */
    @MainThread
    fun syncLocalConfig(context: Context) {
        loadFromCache(context)
    }

}
