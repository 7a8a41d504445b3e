@file:JvmName("RemoteConfigSyncKt")

package com.ixrovo.component.cofing

import com.ixrovo.component.network.ApiClient
import com.ixrovo.mobileapi.api.response.ApiResponse

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest

import io.reactivex.Observable
const val API_NAME = "snatch.queryGroupConfig"
/**
 * Requests the "dp-appconfigs" group; called only when need2LoadFromServer returns true.
 */
internal fun doSync(): Observable<ApiResponse<ConfigProfile>> {
    val builder = JkRequest.Builder()
    builder.setApiName(API_NAME)
    builder.addParam("groupName", "dp-appconfigs")
    val req = builder.build()
    return ApiClient.send(req, ConfigProfile::class.java)
}
