/*
 * Common contract for video SDK adapters. Callers register, initialize and log in, then join,
 * control devices and leave through the same object.
 */
package com.ixrovo.zenrimex.core.sdk

import android.view.SurfaceView
import android.view.View
import com.ixrovo.zenrimex.core.ServerPing
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ChannelInfo
import com.ixrovo.videodelegate.ParticipantInfo

/*
    适配不同视频 SDK 的接口
* */
interface VideoCallSdk {

    /**
     * AbsVideoCallSdk's version only stores the key and host and returns true.
     */
    fun registerSdk(key: String, host: String): Boolean

    fun sdkInit()

    fun setVideoViews(views: Map<String, View>)

    /**
     * Returns views keyed by string, and any entry may be null.
     */
    fun createViews(callInfo: CallInfo): HashMap<String, View?>

    fun login(
        account: String,
        password: String,
        displayName: String,
        listener: (Boolean, Int) -> Unit
    )

    fun logout()

    fun setParticipantCallback(callback: (Int, ParticipantInfo?, SurfaceView?) -> Unit)

    /**
     * The callback gets whether the channel exists, along with its info when there is any.
     */
    fun setQueryChannelExist(channelId: String, callback: (Boolean, ChannelInfo?) -> Unit)

    fun startLocalPreview(): SurfaceView?

    fun join(param: HashMap<String, String>, listener: (Boolean, Int) -> Unit)

    // 离开会话
    fun leave(destroyMeeting: Boolean)

    fun updateStatus()

    fun switchCamera(): Boolean

    fun getLocalSurfaceView(): View?

    fun enableSpeaker(enabled: Boolean)

    fun isSpeakerOn(): Boolean

    fun mute(enabled: Boolean)

    fun isMute(): Boolean

    /**
     * AbsVideoCallSdk resets both the init and login flags here.
     */
    fun destroy()

    fun isSdkInit(): Boolean

    fun isLogin(): Boolean

    fun getServerPing(): ServerPing

}
