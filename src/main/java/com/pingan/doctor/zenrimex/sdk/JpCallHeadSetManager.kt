/*
 * Logs the call's current input and output volume each time a headset change is reported. The
 * listener is attached only if an external audio device is present when registerHeadSetListener
 * runs. One eagerly created instance is shared through the companion.
 */
package com.pingan.doctor.zenrimex.sdk

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.pingan.doctor.zenrimex.ext.AuDioUtil
import com.pingan.doctor.zenrimex.ext.HeadSetManager
import framework.internal.logging.base.Logger

/**
 * 音视频通话的耳机监听管理类
 */
class JpCallHeadSetManager : HeadSetManager.IHeadSetChangeListener {

    companion object {

        val instance: JpCallHeadSetManager
            get() = sInstance

        private val sInstance: JpCallHeadSetManager = JpCallHeadSetManager()
    }

    fun registerHeadSetListener() {
        if (AuDioUtil.hasExteraAudio(BSBaseApplication.getAppContext())) {
            HeadSetManager.getInstance().registerHeadSetListener(this)
        }
    }


    fun unRegisterHeadSetListener() {
        HeadSetManager.getInstance().unRegisterHeadSetListener()
    }


    /**
     * The state value is ignored; any change just logs the two volumes.
     */
    override fun change(state: Int) {
        logCurrentVolume()
    }

    fun logCurrentVolume() {
        Logger.d("CallSdk", "耳机的输入输出音量" + ZenrimexCallClient.get().currentInPutVolume + " / " + ZenrimexCallClient.get().currentOutPutVolume)
    }
}
