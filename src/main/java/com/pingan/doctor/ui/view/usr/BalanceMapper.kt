/*
 * Maps a balance response to its Long balance for the balance request chain.
 */
package com.pingan.doctor.ui.view.usr

import com.pingan.doctor.ui.view.usr.resp.BalanceInfoResult

import io.reactivex.functions.Function

internal object BalanceMapper : Function<BalanceInfoResult, Long> {
    override fun apply(balanceInfoResult: BalanceInfoResult): Long {
        return if (balanceInfoResult.baseResult != null && balanceInfoResult.baseResult!!.isSuccess) {
            // A missing balance info or balance becomes 0.
            balanceInfoResult.balanceInfo
                    ?.balance ?: 0
        } else {
            // This exception makes the stream deliver an error instead of a balance.
            throw NullPointerException("getBalance Error")
        }
    }
}
