/*
 * Records an IM message in the local message store off the calling thread. The ImMessage overloads
 * convert the message to MessageIm through ObjectMapper, returning early on a null result, and
 * pass it to the MessageIm overload. That overload runs MessageImpl().addBy and discards both its
 * result and any error.
 */
package com.pingan.rn.ext

import android.annotation.SuppressLint

import com.ixrovo.consult.im.internal.mapper.ObjectMapper
import com.ixrovo.consult.im.msg.ImMessage
import com.pingan.doctor.db.entities.MessageEntity
import com.pingan.doctor.db.manager.impl.MessageImpl
import com.pingan.im.core.model.MessageIm

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
object MessageBoxManager {
    fun updateMessageBox(imMessage: ImMessage) {
        // Treats the message as received (isSend false) and asks for patient info to be loaded.
        updateMessageBox(imMessage, isSend = false, isNeedLoadPatientInfo = true)
    }

    fun updateMessageBox(
        imMessage: ImMessage,
        isSend: Boolean,
        isNeedLoadPatientInfo: Boolean
    ) {
        try {
            val im = ObjectMapper.objectToObjectFormat(
                imMessage,
                MessageIm::class.java
            ) ?: return
            updateMessageBox(im, isSend, isNeedLoadPatientInfo)
        } catch (ignore: Throwable) {
        }
    }

    @SuppressLint("CheckResult")
    fun updateMessageBox(
        msg: MessageIm,
        isSend: Boolean,
        isNeedLoadPatientInfo: Boolean
    ) {
        // Schedulers.single runs on one shared thread, so queued writes happen one at a time in
        // call order, and the caller returns before the write runs.
        Observable.just(0)
            .map(Function<Int, MessageEntity> {
                MessageImpl().addBy(
                    msg, isSend, isNeedLoadPatientInfo
                )
            })
            .subscribeOn(Schedulers.single())
            .subscribe(Consumer<MessageEntity> { },
                Consumer<Throwable> { }
            )
    }
}
