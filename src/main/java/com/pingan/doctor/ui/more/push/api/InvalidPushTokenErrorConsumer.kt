/*
 * Singleton RxJava Consumer of Throwable, one instance shared by every subscription that passes
 * it.
 */
package com.pingan.doctor.ui.more.push.api

import io.reactivex.functions.Consumer

object InvalidPushTokenErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
