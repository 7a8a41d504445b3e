package com.pingan.doctor.ui.view.usr.resp

/**
 * value defaults to false, so a response that never sets it reads as false.
 */
class UsrDeleteResp {
    var value: Boolean = false
}
