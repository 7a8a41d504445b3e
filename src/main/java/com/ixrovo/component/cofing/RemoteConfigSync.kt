/*
 * Fetches the config group from the server when the day or the app version has changed, and
 * applies it after the local config. sync checks need2LoadFromServer, calls doSync, waits on the
 * latch shared with LocalConfigSync, then hands the response to saveConfig on the main thread. Two
 * volatile flags block a new request while one is running and after a save has succeeded.
 */
package com.ixrovo.component.cofing

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Time
import android.util.Pair

import com.ixrovo.component.log.AppLogger
import com.ixrovo.component.network.ApiClient
import com.ixrovo.mobileapi.api.response.ApiResponse
import com.ixrovo.support.util.AppInfoUtil

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.TimeZone
import java.util.concurrent.CountDownLatch

internal class RemoteConfigSync(var localCache: LocalConfCache,
                                var localSyncLock: CountDownLatch) {

    @Volatile
    private var dataLoading: Boolean = false
    @Volatile
    private var dataSave = false

    private fun need2LoadFromServer(context: Context): Boolean {
        // After a successful save on this instance, no further load happens until reset.
        if (dataLoading || dataSave) {
            return false
        }
        val version = EnvConfigPref.getLastAppVersion(context)
        val versionCode = AppInfoUtil.getVersionCode(context)
        // pair.first is true when the stored version is lower than the installed versionCode.
        val pair =Pair.create(version < versionCode, versionCode)
        val lastSyncTime: Long = EnvConfigPref.getLastSyncTime(context)
        // rawOffset is in milliseconds and excludes daylight saving; dividing by 1000 gives
        // seconds, for example 3600000 becomes 3600.
        val today: Long = System.currentTimeMillis()
        // Load again when the last sync was on another day or the app version went up
        return Time.getJulianDay(
            today,
            (TimeZone.getDefault().rawOffset / 1000).toLong()
        ) != Time.getJulianDay(
            lastSyncTime,
            (TimeZone.getDefault().rawOffset / 1000).toLong()
        ) || pair.first
    }

    /**
     * If the profile or its configInfo is null, nothing is stored and dataSave stays false, so a
     * later sync can fetch again.
     */
    private fun saveConfig(resp: ConfigProfile?, localCache: LocalConfCache, context: Context) {
        if (dataSave) {
            return
        }
        resp?.let {profile->
            profile.configInfo?.let {
                localCache.save(it, context)
                val map = ConfigParser.parser(it)
                map.entries.forEach {
                    EnvConfigManager.saveConfigInfo(it.value, "net")
                }
                EnvConfigManager.updateConfigFrom("net")
                AppLogger.tag("envsync").e("RemoteConfigSync.saveConfig-" + map + "-->")
                EnvConfigPref.updateLastAppVersion(context)
                EnvConfigPref.updateLastSyncTime(context)
                dataSave = true
            }

        }
    }

    /**
     * Clears the stored sync time and version along with both flags, so the next sync is not
     * blocked by an earlier save.
     */
    fun reset(context: Context){
        EnvConfigPref.removeLastSyncTime(context)
        EnvConfigPref.removeLastAppVersion(context)
        dataSave = false
        dataLoading = false
    }

    @SuppressLint("CheckResult")
    fun sync(context: Context) {
        Observable.just(0)
            .filter { _ ->
                return@filter need2LoadFromServer(context)
            }.flatMap<ApiResponse<ConfigProfile>> {
                dataLoading = true
                return@flatMap doSync()
            }.map<ConfigProfile> {
                // Blocks this worker until the local sync has counted the latch down, so network
                // entries reach EnvConfigManager after the asset and file entries.
                localSyncLock.await()
                AppLogger.tag("envsync").e("RemoteConfigSync.sync-" + it.content.configInfo + "-->")
                it.content
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                saveConfig(it, localCache, context)
                dataLoading = false
            }, {
                dataLoading = false
            })
    }
}

const val API_NAME = "snatch.queryGroupConfig"
/**
 * Builds the request for group "dp-appconfigs" and returns ApiClient's observable of the parsed
 * ConfigProfile response.
 */
internal fun doSync(): Observable<ApiResponse<ConfigProfile>> {
    val builder = JkRequest.Builder()
    builder.setApiName(API_NAME)
    builder.addParam("groupName", "dp-appconfigs")
    val req = builder.build()
    return ApiClient.send(req, ConfigProfile::class.java)
}
