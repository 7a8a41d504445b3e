package com.pingan.doctor.ui.view.usr.resp

/**
 * value defaults to false, so a response that never sets it reads as false. baseResult tells
 * whether the deletion went through.
 */
class UsrDeleteResp {
    var baseResult: Result? = null
    var value: Boolean = false
}
