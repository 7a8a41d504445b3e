/*
 * Fallback filter that returns false for every message, whatever it holds.
 */
package com.ixrovo.consult.im.notify

class DefaultCallbackMessageFilter: CallbackMessageFilter {

    override fun filter(msg: NotifyMessageContext): Boolean {
        return false
    }
}
