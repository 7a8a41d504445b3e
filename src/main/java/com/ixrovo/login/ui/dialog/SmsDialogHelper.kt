package com.ixrovo.login.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.ixrovo.login.data.source.been.LoginResponse
import login.module.core.error.ErrorMessages

/**
 * Dialogs around requesting an SMS code: confirming the number, and the reply. When the gateway
 * asks for an upstream SMS (the user sends a text to verify), the dialog shows what to send where
 * and can open the SMS app with it filled in.
 */
class SmsDialogHelper {

    fun showConfirmDialog(activity: Activity, phone: String, onConfirm: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("确认手机号码")
            .setMessage("我们将发送验证码到这个号码：\n$phone")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .show()
    }

    fun handleSmsResponse(activity: Activity, response: LoginResponse, onDone: () -> Unit) {
        if (activity.isFinishing) return
        if (response.code != 0) {
            val msg = response.errorMsg ?: ErrorMessages.getMessage(activity, response.code)
            ToastUtil(activity).showText(msg)
            onDone()
            return
        }
        if (response.isEmpty()) {
            ToastUtil(activity).showText("验证码已发送")
            onDone()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("短信验证")
            .setMessage("请用本机发送短信“" + response.smsContent + "”到 " + response.upstreamSmsPhoneNumber + " 完成验证")
            .setNegativeButton("取消") { _, _ -> onDone() }
            .setPositiveButton("发送短信") { _, _ ->
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + response.upstreamSmsPhoneNumber))
                intent.putExtra("sms_body", response.smsContent)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtil(activity).showText("无法打开短信")
                }
                onDone()
            }
            .show()
    }
}
