/*
 * Singleton RxJava Consumer for ApiResponse-wrapped token-operation results; its response
 * parameter is nullable, and one instance serves every subscription that uses it.
 */
package com.pingan.doctor.ui.more.push.api

import com.ixrovo.mobileapi.api.response.ApiResponse
import com.pingan.doctor.entities.push.Api_ARCHERYTOKEN_TokenOperateResponse
import io.reactivex.functions.Consumer

object InvalidPushTokenSuccessConsumer : Consumer<ApiResponse<Api_ARCHERYTOKEN_TokenOperateResponse>> {
    override fun accept(response: ApiResponse<Api_ARCHERYTOKEN_TokenOperateResponse>?) {

    }
}
