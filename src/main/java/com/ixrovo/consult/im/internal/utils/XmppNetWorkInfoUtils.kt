/*
 * Reports network and connection status for the IM client: the current network type's name, the
 * SIM operator name, whether Wi-Fi is connected, and whether the XMPP connection is up. The
 * network queries read the application context from ConsultImClient.get(), and the XMPP check asks
 * ConsultXmppConnectionManager for the connection.
 */
package com.ixrovo.consult.im.internal.utils

import android.content.Context
import android.telephony.TelephonyManager

import com.ixrovo.bricksandroid.framework.Library.NetworkUtil
import com.ixrovo.consult.im.ConsultImClient
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager

object XmppNetWorkInfoUtils {
    @JvmStatic
    fun getCurrentNetWorkType(): String {
        return NetworkUtil.getNetType(ConsultImClient.get().appContext).name
    }

    @JvmStatic
    fun getCurrentNetWorkOperatorName(): String {
        // This label is returned when no network is connected, so the SIM is not read then; a null
        // simOperatorName gives a second fixed label.
        var operatorName = "无sim卡"
        if (NetworkUtil.isNetworkConnected(ConsultImClient.get().appContext)) {
            val telMgr = ConsultImClient.get().appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            operatorName = telMgr.simOperatorName ?: "未知"
        }
        return operatorName
    }


    @JvmStatic
    fun getCurrentNetWorkConnectState(): Boolean {
        return NetworkUtil.isWifiConnected(ConsultImClient.get().appContext)
    }

    @JvmStatic
    fun getXmppConnectState(): Boolean {
        val connection = ConsultXmppConnectionManager.get().getImXmppConnection(true)
        return connection.isConnected
    }

}
