/*
 * savePushToken builds a JkRequest for the archerytoken.savePushToken API, sending the token and
 * its type as string parameters. It passes the request to ApiClient and returns the Observable
 * typed to the token-operation response, which the caller subscribes to.
 */
package com.pingan.doctor.ui.more.push.api

import com.ixrovo.component.network.ApiClient
import com.pingan.doctor.entities.push.Api_ARCHERYTOKEN_TokenOperateResponse
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import io.reactivex.Observable

object ArcheryTokenRemoteDataSource {
    fun savePushToken(pushToken: String, tokenType: Int): Observable<Api_ARCHERYTOKEN_TokenOperateResponse> {
        val request = JkRequest.Builder().apply {
            setApiName("archerytoken.savePushToken")
            addParam("pushToken", pushToken)
            addParam("tokenType", tokenType.toString())
        }.build()

        return ApiClient.request(request, Api_ARCHERYTOKEN_TokenOperateResponse::class.java)
    }

    fun invalidPushToken() {

    }
}
