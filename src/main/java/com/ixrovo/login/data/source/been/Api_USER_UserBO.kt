/*
 * Carries a domain id and a bitmap string on top of BaseApiResp's code and error message.
 */
package com.ixrovo.login.data.source.been

/**
 * 用户基本信息
 */
class Api_USER_UserBO :BaseApiResp(){
    var domainId:Long = 0
    var bitmap:String? = null
}
