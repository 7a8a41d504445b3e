/*
 * Wraps one nullable String, result, which stays null until assigned.
 */
package com.pingan.doctor.ui.view.usr.resp

class UnfinishedCount {

    var result : String? = null
}
