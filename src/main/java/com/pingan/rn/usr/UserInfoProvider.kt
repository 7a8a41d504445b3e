/*
 * Builds the user info object handed to React Native from the API config and the doctor session.
 */
package com.pingan.rn.usr

import com.facebook.react.bridge.Arguments
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserInfo
import app.doctor.base.session.DoctorSessionManager

/**
 * RN 用户信息Provider
 */
object UserInfoProvider {

    @JvmStatic
    fun userInfo(): RNUserInfo {
        // The user id is turned into text with toString before it is passed on.
        val uid = MobileApiConfig.GetInstant().userId().toString()
        val su = DoctorSessionManager.Companion.getInstance().sessionUser()
        val sv = DoctorSessionManager.Companion.getInstance().sessionValue()
        val token = MobileApiConfig.GetInstant().token()
        // The uid, session user, session value and token are passed by position in this order.
        val rnUserInfo = RNUserInfo(uid, su, sv, token)
        // 增加user detail的信息字段 用于将用户的处方权限信息传递到RN
        val userDetailMap = Arguments.createMap().apply {
            putInt("prescriptionPermission",DoctorSessionManager.Companion.getInstance().getPrescriptionPermission())
        }
        // The detail map is attached after construction, so each returned object carries the
        // permission key.
        rnUserInfo.setUserDetail(userDetailMap)
        return rnUserInfo
    }
}
