/*
 * Chainable key-value builder serialized through JsonUtil; the linked map keeps insertion order,
 * and adding an existing key overwrites its value.
 */
package com.ixrovo.consult.im.support.apm

import com.ixrovo.consult.im.internal.JsonUtil

class ApmParams {
    companion object{
        @JvmStatic
        fun newOne() = ApmParams()
    }

    var params: MutableMap<String, Any?> = linkedMapOf()

    fun addParam(pKey: String, pVal: Any?): ApmParams {
        params[pKey] = pVal
        return this
    }

    fun toJsonString(): String {
        return JsonUtil.objectToJson(params)
    }
}
