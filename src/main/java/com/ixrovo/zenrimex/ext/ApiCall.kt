package com.ixrovo.zenrimex.ext

import framework.net.gateway.api.client.ApiClient
import framework.net.gateway.api.client.ApiRequest
import framework.net.gateway.api.client.ResultCallback

/**
 * Forwards every gateway request and its callback unchanged to ApiClient.send.
 */
object ApiCall {
    fun <T : ResultCallback<*>> call(request: ApiRequest, callBack: T) {
        ApiClient.send(request, callBack)
    }
}
