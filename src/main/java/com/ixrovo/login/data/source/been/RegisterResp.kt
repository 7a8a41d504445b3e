/*
 * Registration reply that adds uid, tokens, expiry and channel fields to the base code and error
 * message; its numbers start at 0.
 */
package com.ixrovo.login.data.source.been

class RegisterResp : BaseApiResp() {
    var m_iCode: Int = 0
    var uid: Long = 0
    var token: String? = null
    var webToken: String? = null
    var expire: Long = 0
    var channelId = 0
    var channelName: String? = null
}
