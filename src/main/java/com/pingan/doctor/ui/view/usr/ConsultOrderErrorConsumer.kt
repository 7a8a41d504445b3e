/*
 * Handles a failed order-count request by printing its stack trace, and posts nothing to the
 * screen.
 */
package com.pingan.doctor.ui.view.usr

import io.reactivex.functions.Consumer

internal class ConsultOrderErrorConsumer(mode: UserViewMode) : Consumer<Throwable> {

    private val mode: UserViewMode

    init {
        this.mode = mode
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
