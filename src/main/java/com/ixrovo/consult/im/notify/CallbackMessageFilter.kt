/*
 * Single-method contract that judges each NotifyMessageContext with a Boolean verdict.
 */
package com.ixrovo.consult.im.notify

/*
 客户端消息拦截器
 */
interface CallbackMessageFilter {

    fun filter(msg: NotifyMessageContext): Boolean
}
