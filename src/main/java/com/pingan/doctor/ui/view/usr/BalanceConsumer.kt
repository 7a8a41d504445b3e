package com.pingan.doctor.ui.view.usr

import io.reactivex.functions.Consumer

internal class BalanceConsumer(private val mode: UserViewMode) : Consumer<Long> {
    /**
     * Receives the Long balance, for example from BalanceMapper, and hands it to processMoney.
     */
    override fun accept(balance: Long) {
        mode.processMoney(balance)
    }

}
