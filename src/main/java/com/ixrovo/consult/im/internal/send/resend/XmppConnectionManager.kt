/*
 * Rebuilds the XMPP connection for the resend manager, allowing one rebuild at a time.
 * recreateXmppConnection pauses all tasks, forces a reconnect or requests a new connection, then
 * sets a timestamped flag and schedules a 10 s reset. The flag is cleared and tasks resumed by
 * whichever comes first: a connected or failed event, the timer, or a stale check.
 */
package com.ixrovo.consult.im.internal.send.resend

import android.os.Handler
import android.os.Looper

import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils
import com.ixrovo.im.core.xmpp.ImXmppConnection
import com.ixrovo.im.core.xmpp.OnXmppListener
import com.ixrovo.im.core.xmpp.XmppClientManager
import com.ixrovo.im.core.xmpp.log.IMLogDelegate
import org.jivesoftware.smack.packet.Stanza

/**
 * Description: 关于 XmppConnection 管理
 */
internal class XmppConnectionManager(var rsMsgManager: IResendMessage) {

    /**
     * Volatile because the main-looper timer, the XMPP listener and outside callers all read or
     * write it.
     */
    @Volatile
    private var isRecreatingXmppConnection: Boolean = false
    @Volatile
    private var recreatingXmppConnectionTime: Long = 0

    /**
     * Its queue is cleared before each post, so at most one delayed reset is pending.
     */
    private val mResetFlagHandler = Handler(Looper.getMainLooper())

    private val mOnXmppListener = object : OnXmppListener {
        override fun onStartConnect() {

        }

        override fun onReceivePacket(packet: Stanza) {

        }

        override fun onDisconnect(code: Int, reason: String) {

        }

        // Either outcome ends the rebuild; tasks resume only if a rebuild flag was set.
        override fun onConnectFailed() {
            reSetXmppConnectionFlagAndResumeAllTasks()
        }

        override fun onConnected() {
            reSetXmppConnectionFlagAndResumeAllTasks()
        }
    }

    init {
        XmppClientManager.registerOnXmppListener(mOnXmppListener)
    }

    /**
     * 创建xmppConnection超时设置
     */
    private fun isRecreatingXmppConnectionTimeOut(): Boolean {
        // Example: with the flag set at 1000 ms and a check at 11000 ms, 10000 >= 10000, so the
        // rebuild counts as timed out.
        return System.currentTimeMillis() - this.recreatingXmppConnectionTime >= RECREATE_XMPP_CONNECTION_TIME_OUT
    }

    /**
     * Description: ReSet XmppConnection flag
     */
    private fun resetRecreatingXmppConnectionFlag() {
        this.isRecreatingXmppConnection = false
    }

    /**
     * Description: ReSet XmppConnection flag after delay time out
     */
    private fun resetRecreatingXmppConnectionFlagDelay() {
        mResetFlagHandler.removeCallbacksAndMessages(null)
        mResetFlagHandler.postDelayed(object : Runnable {
            override fun run() {
                reSetXmppConnectionFlagAndResumeAllTasks()
            }
        }, RECREATE_XMPP_CONNECTION_TIME_OUT)
    }

    private fun updateRecreatingXmppConnectionFlag() {
        this.isRecreatingXmppConnection = true
        this.recreatingXmppConnectionTime = System.currentTimeMillis()
        this.resetRecreatingXmppConnectionFlagDelay()
    }

    /**
     * 默认10s以内，不重复创建长连接
     * @return true 正在重新创建连接; false 当前没有在重建连接
     */
    fun checkRecreatingXmppConnection(): Boolean {
        // Clears a stale flag here in case the delayed reset has not run yet.
        if (this.isRecreatingXmppConnection && this.isRecreatingXmppConnectionTimeOut()) {
            reSetXmppConnectionFlagAndResumeAllTasks()
        }
        return this.isRecreatingXmppConnection
    }

    fun reSetXmppConnectionFlagAndResumeAllTasks() {
        // This guard makes repeat calls harmless, so tasks resume once per rebuild.
        if (this.isRecreatingXmppConnection) {
            this.resetRecreatingXmppConnectionFlag()
            this.rsMsgManager.resumeAllTasks()
        }
    }

    fun recreateXmppConnection(task: MessageResendTask): Boolean {
        // While a rebuild is in progress this returns false and does nothing, so another failing
        // task cannot start a second reconnect.
        if (!this.isRecreatingXmppConnection) {
            rsMsgManager.pauseAllTasks()
            val imXmppConnection: ImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection(true)
            val imService = imXmppConnection.imService
            if (imService == null) {
                ConsultXmppConnectionManager.get().checkOrCreateConnection()
            } else {
                val logText = "recreateXmppConnection msg=${task.findTaskContent().uuid},msg:${task.findTaskContent()
                    .msgText}"
                imService.reconnectByForce()
            }
            IMLogDelegate.getLogInstance().imConnectRetry(ImMessageJsonUtils.getReconnectInfo(task.findTaskContent()))
            // Set after the reconnect call; this starts the 10 s window and its fallback timer.
            updateRecreatingXmppConnectionFlag()
            return true
        }
        return false
    }
}
