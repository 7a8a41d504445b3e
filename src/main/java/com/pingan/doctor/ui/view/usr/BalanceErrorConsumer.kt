package com.pingan.doctor.ui.view.usr

import io.reactivex.functions.Consumer

internal class BalanceErrorConsumer(private val mode: UserViewMode) : Consumer<Throwable> {
    /**
     * Receives balance-query failures, including the NullPointerException that BalanceMapper
     * throws.
     */
    override fun accept(throwable: Throwable) {
        // Errors are only printed; the user can press the button again.
        throwable.printStackTrace()
    }
}
