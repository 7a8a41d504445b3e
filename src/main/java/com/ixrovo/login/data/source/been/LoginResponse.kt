/*
 * Login reply carrying an upstream SMS phone number and message content, both empty strings by
 * default.
 */
package com.ixrovo.login.data.source.been

import android.text.TextUtils

/**
 * 登录返回接口
 */
class LoginResponse(
    val upstreamSmsPhoneNumber: String = "",
    val smsContent: String = ""
) : BaseApiResp() {
    /**
     * Returns true when either string is null or empty, so it returns false only when both are
     * filled.
     */
    fun isEmpty(): Boolean {
        return (TextUtils.isEmpty(upstreamSmsPhoneNumber)
                || TextUtils.isEmpty(smsContent))
    }
}
