/*
 * Login reply that extends the base code and error message with uid, tokens, channel, expiry, lock
 * time, external account fields, guest and newly-registered flags, and nested MamcResp
 * credentials.
 */
package com.ixrovo.login.data.source.been

/**
 * 登录返回
 */
class UserLoginResp : BaseApiResp() {
    var m_iCode: Int = 0
    var uid: Long = 0
    var token: String? = null
    var channelId = 0
    var channelName: String? = null // channel_id对应渠道名
    var expire: Long = 0 // token过期时间
    var webToken: String? = null // web登陆信息
    var lockTime:Long = 0
    var externalUserId: String? = null
    var externalAppId: String? = null
    var externalRefreshToken: String? = null
    /**
     * Both this flag and newlyReg start as false.
     */
    var guest = false
    var mergeTicket: String? = null
    var newlyReg = false
    /**
     * Stays null unless it is assigned.
     */
    var mamcResp: MamcResp? = null
}
