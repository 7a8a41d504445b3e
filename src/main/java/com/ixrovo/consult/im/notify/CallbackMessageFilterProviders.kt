/*
 * Returns the filter set on ConsultImClient, or a new DefaultCallbackMessageFilter on each call
 * when none is set.
 */
package com.ixrovo.consult.im.notify

import com.ixrovo.consult.im.ConsultImClient

object CallbackMessageFilterProviders {
    fun provider(): CallbackMessageFilter{
        return ConsultImClient.get().callbackMessageFilter ?: DefaultCallbackMessageFilter()
    }
}
