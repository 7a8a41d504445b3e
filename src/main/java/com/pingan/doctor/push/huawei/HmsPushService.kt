package com.pingan.doctor.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.pingan.doctor.push.PushTokenReporter

import framework.internal.logging.base.Logger2

class HmsPushService : HmsMessageService() {
    private val hmsLogTag = "HmsPushService"

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        Logger2.debug(hmsLogTag, "onMessageReceived: data: ${remoteMessage?.data}")
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Logger2.debug(hmsLogTag, "onNewToken token: $token")
        PushTokenReporter.report(token, "huawei")
    }

    override fun onTokenError(error: Exception?) {
        super.onTokenError(error)
        Logger2.info(hmsLogTag, "onTokenError:${error?.message}", error)
    }
}
