/*
 * Turns a JSON object string into a map of EnvConfigInfo keyed by each top-level key. Each value
 * is stored as a string: lists and nested objects are re-serialized to JSON, and any other value
 * uses toString. Any throwable during parsing is logged, and the entries collected up to that
 * point are returned, possibly none.
 */
package com.ixrovo.component.cofing

import com.google.gson.reflect.TypeToken
import com.ixrovo.component.json.JsonUtil
import com.ixrovo.component.log.AppLogger

/**
 * desc   : 配置解析器
 */
internal object ConfigParser {
    fun parser(confJson: String): Map<String, EnvConfigInfo> {
        val temp = mutableMapOf<String, EnvConfigInfo>()
        try {
            val type = object : TypeToken<MutableMap<String, Any>>() {}.type
            (JsonUtil.fromJson<Any>(confJson, type) as Map<String?, Any?>?)?.forEach {
                val key = it.key
                val value = it.value ?: return@forEach
                // Entries with a null or empty key, or whose value prints as empty, are skipped
                // rather than stored.
                if (key.isNullOrEmpty() || value.toString().isEmpty()) return@forEach
                val envConfigInfo = EnvConfigInfo()
                AppLogger.tag("envsync")
                    .log("parser config=--$value and class type is =${value::class.java}->>")
                envConfigInfo.apply {
                    configKey = key
                    this.configValue = when (value) {
                        is ArrayList<*> -> JsonUtil.toJson(value) // value是个列表
                        is Map<*, *> -> JsonUtil.toJson(value)
                        else -> value.toString()
                    }
                }
                temp[key] = envConfigInfo
            }
        } catch (e: Throwable) {
            AppLogger.tag("envsync")
                .log("parser config json=$confJson error:${e.message}")
        }
        return temp
    }

}
