/*
 * Handles Xiaomi MiPush callbacks for notification clicks and registration. A clicked
 * notification's content is logged and posted to the main thread, where a runnable rebroadcasts it
 * to ImPushReceiver with the JPush action and extra key, so ImPushReceiver routes it as it routes
 * that action. A successful register result, from onCommandResult or onReceiveRegisterResult,
 * passes its first command argument to PushTokenReporter under the "xiaomi" label. Arrival,
 * pass-through, plain message and permission callbacks only log and defer to the SDK base class.
 */
package com.pingan.doctor.push.xiaomi

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

import com.pingan.doctor.main.PriDocApplication
import com.pingan.doctor.push.PushTokenReporter
import com.pingan.doctor.receiver.ImPushReceiver

import framework.internal.logging.base.Logger

class MiPushReceiver : PushMessageReceiver() {
    //用于在小米推送回调时log tag
    val TAG: String = "MiPushReceiver"
    val handler = Handler(Looper.getMainLooper()) //用于解析小米推送点击时，执行UI操作


    //用户点击了通知
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        super.onNotificationMessageClicked(context, message)
        Logger.print(TAG, "MiPushMessage = " + message?.content + " " + message?.extra)
        val content = message?.content
        // Posting hands the work to the main thread; a null message gives null content, which the
        // runnable drops.
        handler.post(ClickContentRunnable(content))
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        super.onNotificationMessageArrived(context, message)
        Logger.print(TAG, "onNotificationMessageArrived =")
    }

    /**
     * The clicked message's content is the push payload; it goes to ImPushReceiver the way an
     * opened JPush notification does.
     */
    private class ClickContentRunnable(private val content: String?) : Runnable {
        override fun run() {
            // Null or empty content sends nothing, so no broadcast reaches ImPushReceiver.
            if (content.isNullOrEmpty()) return
            val context = PriDocApplication.getAppContext()
            // The action string and the "key_data_json" extra must match what ImPushReceiver
            // checks, or its when branch is skipped; setClass makes the broadcast explicit to that
            // receiver.
            val intent = Intent("com.pingan.doctor.receiver.JPushReceiver")
            intent.setClass(context, ImPushReceiver::class.java)
            intent.putExtra("key_data_json", content)
            context.sendBroadcast(intent)
        }

    }

    //register 的键值对都放在 message.getCommandArguments() 里面了）
    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        super.onCommandResult(context, message)
        Logger.print(TAG, "onCommandResult =")
        if (message != null && MiPushClient.COMMAND_REGISTER == message.command) {
            // A result code of 0 marks success; any other code is ignored and no token is
            // reported.
            if (message.resultCode == 0L) {
                // The first command argument is the registration id; a null argument list yields
                // an empty string, which is still reported.
                val newToken: String = message.commandArguments?.get(0) ?: ""
                receiveToken(newToken)
            }
        }
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, message)
        Logger.print(TAG, "onReceivePassThroughMessage =")
    }

    override fun onReceiveMessage(context: Context?, message: MiPushMessage?) {
        super.onReceiveMessage(context, message)
        Logger.print(TAG, "onReceiveMessage =")
    }

    //register 的键值对都放在 message.getCommandArguments() 里面了）
    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        Logger.print(TAG, "onReceiveRegisterResult =")
        super.onReceiveRegisterResult(context, message)
        // Same success check and token extraction as onCommandResult, so a token delivered through
        // either callback is reported.
        if (message != null && MiPushClient.COMMAND_REGISTER == message.command) {
            if (message.resultCode == 0L) {
                val newToken: String = message.commandArguments?.get(0) ?: ""
                receiveToken(newToken)
            }
        }
    }

    private fun receiveToken(newToken: String) {
        PushTokenReporter.report(newToken, "xiaomi")
    }

    override fun onRequirePermissions(context: Context?, permissions: Array<String>?) {
        Logger.print(TAG, "onRequirePermissions =")
        super.onRequirePermissions(context, permissions)
    }
}
