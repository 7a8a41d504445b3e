/*
 * Receives Huawei HMS push callbacks: incoming messages and token errors are only logged, while
 * each new token is logged and passed to PushTokenReporter under the "huawei" label.
 */
package com.pingan.doctor.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.pingan.doctor.push.PushTokenReporter

import framework.internal.logging.base.Logger

class HmsPushService : HmsMessageService() {
    private val hmsLogTag = "HmsPushService"

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        Logger.debug(hmsLogTag, "onMessageReceived: data: ${remoteMessage?.data}")
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Logger.debug(hmsLogTag, "onNewToken token: $token")
        // The token is passed on as received, null included.
        PushTokenReporter.report(token, "huawei")
    }

    override fun onTokenError(error: Exception?) {
        super.onTokenError(error)
        Logger.info(hmsLogTag, "onTokenError:${error?.message}", error)
    }
}
