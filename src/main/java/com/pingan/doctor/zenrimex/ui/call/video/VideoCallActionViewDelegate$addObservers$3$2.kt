package com.pingan.doctor.zenrimex.ui.call.video

import io.reactivex.functions.Consumer

/**
 * This stateless singleton is safe to reuse as an error handler across subscriptions.
 */
internal object ThrowableConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {

    }
}
