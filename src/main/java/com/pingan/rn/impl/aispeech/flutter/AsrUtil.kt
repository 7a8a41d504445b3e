/*
 * Creates a "medical" speech recognizer for the current build environment and attaches user and
 * app information to it. It then exposes stop, cancel and release on that recognizer.
 * AiSpeechStreamHandler builds a new instance for each listening session and releases it when the
 * session ends.
 */
package com.pingan.rn.impl.aispeech.flutter

import android.app.Activity

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.ixrovo.support.util.AppInfoUtil

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager
import framework.infra.env.EnvManager
import framework.infra.speech.factory.AsrFactory
import framework.infra.speech.option.AsrOption
import framework.infra.speech.source.AsrSource

class AsrUtil constructor(activity: Activity?) {
    val asrSource: AsrSource?
    /**
     * 初始化ASR
     */
    init {
        // A null activity makes the !! throw here, so construction fails before any option is set.
        asrSource = AsrFactory.create(activity!!, "medical", getEnv())
        //设置用户信息
        val userAsrOption = AsrOption()
        userAsrOption.setDeviceToken(MobileApiConfig.GetInstant().deviceToken)
        userAsrOption.setUserToken(MobileApiConfig.GetInstant().userToken)
        userAsrOption.setAppId(JkConfigManager.GetInstant().appId)
        userAsrOption.setChannelId(ConfigReader.getChannel())
        userAsrOption.setVersionCode("" + AppInfoUtil.getVersionCode(activity))
        // The recognizer receives this option only after every field is filled in.
        userAsrOption.setType(1)
        asrSource!!.setOption(userAsrOption)
    }

    /**
     * 获得环境
     */
    private fun getEnv(): String {
        // For example, 0 maps to DEVELOP, 1 to TEST, 3 to PRE and 4 to PROD. Any other value, such
        // as 2, falls back to DEVELOP.
        return when (EnvManager.getEnvType()) {
            0 -> {
                "DEVELOP"
            }
            1 -> {
                "TEST"
            }
            3 -> {
                "PRE"
            }
            4 -> {
                "PROD"
            }
            else -> {
                "DEVELOP"
            }
        }
    }

    //取消asr
    fun cancelAsr() {
        // cancelAsr and stopAsr differ only in the flag passed to stop. All three wrappers do
        // nothing when asrSource is null.
        asrSource?.stop(true)
    }

    //释放asr
    fun releaseAsr() {
        asrSource?.release()
    }

    //结束识别
    fun stopAsr() {
        asrSource?.stop(false)
    }
}
