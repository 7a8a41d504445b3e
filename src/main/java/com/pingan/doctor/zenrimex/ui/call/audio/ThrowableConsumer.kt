/*
 * A singleton RxJava consumer of Throwable that drops every error it is given.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import io.reactivex.functions.Consumer

internal object ThrowableConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

    }

}
