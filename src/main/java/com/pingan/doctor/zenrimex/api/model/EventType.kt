/*
 * Integer meeting-event codes: reject is 0, busy is 1, login error is 2.
 */
package com.pingan.doctor.zenrimex.api.model

object EventType {
    /**
     * 拒接，对端拒绝呼叫
     */
    @JvmStatic
    val REJECT = 0
    /**
     * 忙线，已经正在通话
     */
    @JvmStatic
    val BUSY = 1
    /**
     * 登陆异常
     */
    @JvmStatic
    val LOGIN_ERROR = 2
}
