@file:JvmName("RemoteConfigSyncKt")

package com.ixrovo.component.cofing

import com.ixrovo.component.network.RequestClient
import com.ixrovo.mobileapi.api.response.ApiResponse

import framework.common.net.api.request.JkRequest

import io.reactivex.h

const val API_NAME = "snatch.queryGroupConfig"
/**
 * Requests the "dp-appconfigs" group; called only when need2LoadFromServer returns true.
 */
internal fun doSync(): h<ApiResponse<ConfigProfile>> {
    val builder = JkRequest.Builder()
    builder.setApiName(API_NAME)
    builder.addParam("groupName", "dp-appconfigs")
    val req = builder.build()
    return RequestClient.request(req, ConfigProfile::class.java)
}
