package com.ixrovo.videodelegate

import android.content.Context

/**
 * Creates the video SDK backend for a call and tells which backends this build has. The backends
 * of the RTC vendors are not part of this build; LocalVideoSdk stands in for them.
 */
object VideoSdkCenter {

    val center: VideoSdkCenter
        get() = this

    private val abilityList: MutableList<VideoSdkAbility> =
        mutableListOf(VideoSdkAbility(SDKType.ZENRIMEX.toString(), 1))

    fun abilities(): List<VideoSdkAbility>? = abilityList.toList()

    fun getAbilityList(): MutableList<VideoSdkAbility>? = abilityList.toMutableList()

    /**
     * param holds appKey, address and appId of the call.
     */
    fun createSdk(context: Context, type: SDKType, param: Map<String, String>): VideoSdk {
        return LocalVideoSdk(context.applicationContext ?: context, type, param)
    }
}
