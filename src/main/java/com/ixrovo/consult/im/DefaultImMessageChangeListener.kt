/*
 * Gives empty bodies for the listener callbacks, and the class is open so subclasses override only
 * the events they care about.
 */
package com.ixrovo.consult.im

import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo
import com.ixrovo.consult.im.msg.ImMessage

open class DefaultImMessageChangeListener : ImMessageChangeListener {
    override fun onServiceConnected() {

    }

    override fun onConnect() {

    }

    override fun onDisconnect(code: Int, reason: String?) {

    }

    override fun onNotifyMsgSendStatus(uuid: String?, realMsgId: Long, status: Int, date: Long) {

    }

    override fun onNotifyMsgReadStatus(msgId: Long, status: Int, extInfo: ReadAckPropertyExtInfo, date: Long, all: Boolean) {

    }

    override fun onNotifyNewMessageSync(imMessage: ImMessage?) {

    }

}
