/*
 * Holds loaded config entries in memory, keyed by each EnvConfigInfo's configKey. saveConfigInfo
 * is the only writer and replaces any entry under the same key, so the last save wins. The getters
 * return the stored configValue, with getConfigWithParam substituting text first. The source tag
 * set by updateConfigFrom is stored on its own and is not checked by any read or write.
 */
package com.ixrovo.component.cofing

import android.text.TextUtils
import com.ixrovo.component.log.AppLogger
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

object EnvConfigManager {

    private var envConfigMap: MutableMap<String, EnvConfigInfo> = LinkedHashMap()


    @JvmStatic
    fun hasKey(key :String) = envConfigMap.containsKey(key)

    private var envConfigFrom :String? = null
    const val CONFIG_FROM_ASSERTS = "asserts"
    const val CONFIG_FROM_NET = "net"

    const val CONFIG_FROM_FileCache = "cacheFile"

    fun updateConfigFrom(from :String){
        envConfigFrom = from
    }

    fun configFrom() = envConfigFrom

    //get
    fun getConfig(key: String):String? {
        val envConf = envConfigMap[key]
        val constant = envConf?.configValue

        AppLogger.instance.tag("envsync").e("EnvConfigManager.getConfig--key" + key+ "----val=" + constant)

        return constant
    }

    //get
    fun getConfigInfo(key: String):EnvConfigInfo? {
        val envConf = envConfigMap[key] ?: return null

        return envConf
    }

    //get
    fun getConfigWithParam(key: String, param : EnvConfigParam?):String? {
        val envConf = envConfigMap[key]
        var constant : String? = envConf?.configValue

        // For example, the value "x?id={id}" with the pair "{id}" -> "42" becomes "x?id=42". Pairs
        // are applied in insertion order to the already replaced text, and a null or empty param
        // leaves the value unchanged.
        if(constant != null && ! param.isEmpty()) {
            for ((t, u) in param!!.param) {
                constant = constant!!.replace(t, u)
            }
        }

        AppLogger.instance.tag("envsync").e("EnvConfigManager.getConfig--key" + key+ "----val=" + constant)

        return constant
    }

    @Synchronized
    fun saveConfigInfo(envConf: EnvConfigInfo, from: String){
        // TextUtils.isEmpty is true for null or zero length, so an entry with a blank key or value
        // is dropped and never overwrites a stored one.
        if(TextUtils.isEmpty(envConf.configKey) || TextUtils.isEmpty(envConf.configValue)){
            return
        }

        AppLogger.instance.tag("envsync").e("EnvConfigManager.saveConfigInfo--" +envConf + "----from=" + from)

        envConfigMap[envConf.configKey!!] = envConf
    }
}
