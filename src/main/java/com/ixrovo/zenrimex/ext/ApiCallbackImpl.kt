/*
 * Serves ApiCallback.onApiCall by logging the call to APM, building a JkRequest from the API name
 * and parameters, and sending it through ApiCall. The raw response content is then logged again
 * under api_call_result and passed to the caller's string callback.
 */
package com.ixrovo.zenrimex.ext

import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.zenrimex.apm.Params
import com.ixrovo.videodelegate.ApiCallback
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback

object ApiCallbackImpl:ApiCallback {
    override fun onApiCall(apiName: String, params: Map<String, String>, callback: (String) -> Unit) {
        APM.post("api_call", Params.newOne()
                .addParam("apiName", apiName)
                .addParam("params", params)
        )

        val builder = JkRequest.Builder()
        builder.setApiName(apiName)
        builder.setParams(params)
        val requestBase = builder.build()
        ApiCall.call(requestBase, object : JkCallback<Any> {
            override fun onRawResponse(r: JkResponse?): Boolean {
                // A null response is turned into "{}" before it is logged and passed on.
                val content = r?.let { JkResponse.getContent(it) } ?: "{}"
                APM.post("api_call_result", Params.newOne()
                        .addParam("apiName", apiName)
                        .addParam("params", params)
                        .addParam("respContent", content)
                )
                callback(content)
                // Returns false from the raw hook; onComplete is empty, so all of the handling
                // happens in this method.
                return false
            }

            override fun onComplete(code: Int, resp: Any?) {}
        })
    }
}
