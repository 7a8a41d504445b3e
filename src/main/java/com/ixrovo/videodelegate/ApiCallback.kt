package com.ixrovo.videodelegate

/**
 * Lets an SDK backend call the app's gateway: apiName with params, answered with the response
 * body.
 */
interface ApiCallback {
    fun onApiCall(apiName: String, params: Map<String, String>, callback: (String) -> Unit)
}
