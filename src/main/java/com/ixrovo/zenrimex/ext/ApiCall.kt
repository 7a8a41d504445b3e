/*
 * Hands a built gateway request and its callback to ASyncApiRequest, which sends it
 * asynchronously; the call returns without waiting.
 */
package com.ixrovo.zenrimex.ext

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback

object ApiCall {
    fun <T : JkCallback<*>> call(request: JkRequest, callBack: T) {
        ASyncApiRequest.enqueueGateWayRequest(request, callBack)
    }
}
