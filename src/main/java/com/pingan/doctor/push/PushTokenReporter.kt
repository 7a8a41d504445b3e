package com.pingan.doctor.push

import android.text.TextUtils
import android.util.Log
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.usercenter.sdk.android.NetManager
import com.pingan.doctor.entities.push.Api_ARCHERYTOKEN_TokenOperateResponse
import com.pingan.doctor.main.PriDocApplication

/**
 * Sends a vendor push channel's token to the server, the same request PushManager uses for the
 * JPush registration ID, with the channel name as the token type.
 */
object PushTokenReporter {
    private const val TAG = "PushTokenReporter"

    @JvmStatic
    fun report(token: String?, channel: String) {
        if (TextUtils.isEmpty(token)) {
            return
        }
        val request = JkRequest.Builder()
                .apiName("archerytoken.savePushToken")
                .params("pushToken", token)
                .params("tokenType", channel)
                .build()
        NetManager.request(PriDocApplication.getAppContext(), request, Api_ARCHERYTOKEN_TokenOperateResponse::class.java)
                .subscribe({ Log.i(TAG, "save $channel push token code = " + it.code) }, { it.printStackTrace() })
    }
}
