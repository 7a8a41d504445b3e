/*
 * Wraps an SMS passcode with the clock time taken when the object is constructed.
 */
package com.ixrovo.login.data.source.been

class MobileEncryptDyn constructor(
    val smsPass: String // 短信口令
) {
    private var timestamp: Long = System.currentTimeMillis()
}
