package com.pingan.doctor.ui.view.usr

import io.reactivex.functions.Consumer

internal class BalanceConsumer(private val mode: UserViewMode) : Consumer<Long> {
    /**
     * Receives the Long balance, for example from BalanceMapper; accept ignores it.
     */
    override fun accept(balance: Long) {
    }

}
