/*
 * Collects ordered placeholder-to-text pairs for getConfigWithParam; kv ignores null or empty keys
 * and null values, stores value.toString(), and returns this for chaining.
 */
package com.ixrovo.component.cofing

import java.util.LinkedHashMap

class EnvConfigParam {
    var param : MutableMap<String, String> = LinkedHashMap<String, String>()

    fun kv(key: String?, value: Any?):EnvConfigParam{
        if(! key.isNullOrEmpty() && value != null){
            param[key] = value.toString()
        }
        return this
    }
}

fun EnvConfigParam?.isEmpty() = this == null || this.param.isEmpty()
