/*
 * Mutable holder for a phone number, an SMS code and a counter time.
 */
package com.ixrovo.login.ui.been

class UserSmsInfo(phoneNo: String?, smsCode: String?, counterTime: Int) {
    var phoneNo: String?
    var smsCode: String?
    var counterTime: Int

    init {
        this.phoneNo = phoneNo
        this.smsCode = smsCode
        this.counterTime = counterTime
    }
}
