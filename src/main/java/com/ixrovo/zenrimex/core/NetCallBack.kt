/*
 * Network callback that hands each completed request's code and result to the stored callBack,
 * then logs the request, the code and the Gson-serialized result to APM under "ZenrimexNet".
 */
package com.ixrovo.zenrimex.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixrovo.zenrimex.apm.APM

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse

internal class NetCallBack(
    val request: JkRequest,
    var extData: Any?,
    var callBack: ((code: Int, result: Any?, extData: Any?) -> Unit)?
) : JkCallback<Any> {
    override fun onComplete(code: Int, result: Any?) {
        // The callback runs first, so an exception thrown there skips the APM log.
        callBack?.takeIf { true }?.invoke(code, result, extData)
        val json = JsonObject().apply {
            addProperty("request", "$request")
            addProperty("code", code)
            addProperty("result", Gson().toJson(result))
        }
        APM.apm("ZenrimexNet", json.toString())
    }

    override fun onRawResponse(response: JkResponse?): Boolean {
        return false
    }
}
