/*
 * Holds message resend settings, and its constructor fills them with the provider's defaults.
 * parseFromConfig turns a JSON string into a new instance.
 */
package com.pingan.doctor.consultim

import com.ixrovo.consult.im.internal.send.resend.DefaultMessageReSendConfigProvider
import com.ixrovo.support.util.JsonUtils
import java.io.Serializable

class ReSendConfig :Serializable {
	var resendTimeInterval: Int//重发事件间隔
	var resendMaxTryCount: Int //总共尝试次数，包括第一次发送消息
	var resendMaxTime: Int //最大超时
	var reconnectTryCount:Int //重新建立连接次数
	
	var cfgStr: String? = null
	
	constructor(){
		resendTimeInterval = DefaultMessageReSendConfigProvider.interval()
		resendMaxTryCount = DefaultMessageReSendConfigProvider.resendMaxTimes()
		resendMaxTime = DefaultMessageReSendConfigProvider.maxTimeOut()
		reconnectTryCount = DefaultMessageReSendConfigProvider.recreateConnectionFailTimes()
	}
	
	fun parseFromConfig(cfg:String?):ReSendConfig{
		// Null input, or input equal to cfgStr, gives a fresh default instance; any other string
		// is parsed as JSON into a ReSendConfig.
		val reSendConfig = cfg?.let {
			if (it != cfgStr) {
				JsonUtils.fromJson(it, ReSendConfig::class.java)
			} else {
				ReSendConfig()
			}
		}
		return reSendConfig ?: ReSendConfig()
	}
}
