package com.pingan.doctor.ui.more.push.api

import com.ixrovo.component.network.ApiClient
import com.pingan.doctor.entities.push.Api_ARCHERYTOKEN_TokenOperateResponse
import core.net.gateway.api.request.RequestParams
import io.reactivex.h_2

object ArcheryTokenRemoteDataSource {
    fun savePushToken(pushToken: String, tokenType: Int): h_2<Api_ARCHERYTOKEN_TokenOperateResponse> {
        val request = RequestParams.Builder().apply {
            setApiName("archerytoken.savePushToken")
            addParam("pushToken", pushToken)
            addParam("tokenType", tokenType.toString())
        }.build()

        return ApiClient.request(request, Api_ARCHERYTOKEN_TokenOperateResponse::class.java)
    }

    fun invalidPushToken() {

    }
}
