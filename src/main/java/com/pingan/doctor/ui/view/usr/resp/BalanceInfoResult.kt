/*
 * Pairs a Result status with a BalanceInfo; both stay null until filled in.
 */
package com.pingan.doctor.ui.view.usr.resp

class BalanceInfoResult {

    var baseResult: Result? = null
    var balanceInfo: BalanceInfo? = null

}
