/*
 * Carries a single Long balance, which reads zero until it is assigned.
 */
package com.pingan.doctor.ui.view.usr.resp

class BalanceInfo {

    var balance: Long = 0
}
