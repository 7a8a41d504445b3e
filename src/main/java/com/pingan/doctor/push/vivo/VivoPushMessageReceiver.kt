/*
 * Receives vivo push callbacks; its one active path reports each registration id vivo delivers to
 * PushTokenReporter under the "vivo" label, and notification clicks are left unhandled.
 */
package com.pingan.doctor.push.vivo

import android.content.Context

import com.pingan.doctor.push.PushTokenReporter
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

import framework.internal.logging.base.Logger

class VivoPushMessageReceiver : OpenClientPushMessageReceiver() {
    private val vivoLogTag = "VivoPushMessageReceiver"

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        // 消息体内为自定义透传参数的时候，需要自行处理
    }

    override fun onReceiveRegId(context: Context?, token: String?) {
        Logger.debug(vivoLogTag, "onNewToken token: $token")
        // The registration id is passed on even when null.
        PushTokenReporter.report(token, "vivo")
    }
}
