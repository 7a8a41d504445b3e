/*
 * Collects key/value pairs, where a repeated key overwrites the earlier value. build serialises
 * them to JSON through GsonUtil and returns "{}" when that yields null or throws.
 */
package com.pingan.doctor.scheme.rn

import com.ixrovo.support.util.GsonUtil

class ParamBuilder {
    private var param = mutableMapOf<String, Any>()

    companion object {
        fun newOne(): ParamBuilder = ParamBuilder()
    }

    fun addParam(key: String, pVal: Any): ParamBuilder {
        param[key] = pVal
        return this
    }

    fun build(): String {
        return try {
            GsonUtil.toJsonString(param) ?: "{}"
        } catch (e: Throwable) {
            "{}"
        }
    }

}
