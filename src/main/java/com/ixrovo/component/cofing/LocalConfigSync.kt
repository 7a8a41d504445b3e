/*
 * Loads the locally stored config before the network copy is applied. The bundled asset is parsed
 * on the calling thread, then the cached file on an IO thread, and every entry goes to
 * EnvConfigManager tagged with its source. The shared latch is counted down once the file step
 * ends, and RemoteConfigSync waits on it.
 */
package com.ixrovo.component.cofing

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.ixrovo.component.log.AppLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CountDownLatch

internal class LocalConfigSync(private var localCache: LocalConfCache,
                                var localSyncLock: CountDownLatch) {
    private fun loadConfigFromAsserts(context: Context) {
        AppLogger.tag("envsync").e("loadConfigFromAsserts--->")
        val progure = localCache.loadFromAssets(context)
        if (null != progure) {
            EnvConfigManager.updateConfigFrom("asserts")
            parserAndCacheConfig(progure, "asserts")
        }
    }

    private fun loadConfigFromFile(context: Context) {
        AppLogger.tag("envsync").e("loadConfigFromFile--->")
        val progure = localCache.loadFromFile(context)
        if (null != progure) {
            EnvConfigManager.updateConfigFrom("cacheFile")
            parserAndCacheConfig(progure, "cacheFile")
        }
    }

    private fun parserAndCacheConfig(confJson: String, from: String) {
        AppLogger.tag("envsync").e("parserAndCacheConfig--" + confJson + "->")
        // Skips parsing for the empty string that loadFromAssets returns when its asset cannot be
        // read.
        if (!TextUtils.isEmpty(confJson)) {
            ConfigParser.parser(confJson).entries.forEach {
                EnvConfigManager.saveConfigInfo(it.value, from)
            }
        }
    }

    private fun loadFinish() {
        localSyncLock.countDown()
    }

    @SuppressLint("CheckResult")
    fun sync(context: Context) {
        loadConfigFromAsserts(context)
        // Both the success and the error handler count down, so a failing file read still releases
        // the remote sync.
        Observable.just(0)
            .map({loadConfigFromFile(context)})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({loadFinish()}, {loadFinish()})
    }
}
