/*
 * Holds an error code and a success flag, which default to zero and false until assigned.
 */
package com.pingan.doctor.ui.view.usr.resp

class Result {
    var errorCode: Int = 0
    var isSuccess: Boolean = false
}
