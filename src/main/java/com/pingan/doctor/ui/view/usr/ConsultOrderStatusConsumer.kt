package com.pingan.doctor.ui.view.usr

import io.reactivex.functions.Consumer

internal class ConsultOrderStatusConsumer(private val mode: UserViewMode) : Consumer<Int> {

    /**
     * Receives the mapped order count and hands it to processConsultOrderResp.
     */
    override fun accept(orderCount: Int) {
        mode.processConsultOrderResp(orderCount)
    }
}
