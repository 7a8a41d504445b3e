package com.ixrovo.videodelegate

import android.view.View

/**
 * One video-call SDK backend (see SDKType), as the call code drives it. Results come back through
 * the callbacks given; participant events (0 join, 1 left, 2 connection error, 3 room destroyed)
 * through the participant listener.
 */
interface VideoSdk {
    fun init(appKey: String, host: String)

    fun setApiCallback(callback: ApiCallback)

    fun setApmCallback(callback: ApmCallback)

    /** Signs in with the user id; the callback gets success, code and a message. */
    fun login(userId: String, callback: (Boolean, Int, String?) -> Unit)

    /** Signs in with account, password and display name. */
    fun loginWithAccount(account: String, password: String, displayName: String, callback: (Boolean, Int) -> Unit)

    /** Joins the channel the params describe. */
    fun joinChannel(param: HashMap<String, String>, callback: (Boolean, Int) -> Unit)

    /** Asks whether a channel exists, with its info when it does. */
    fun queryChannel(channelId: String, callback: (Boolean, ChannelInfo?) -> Unit)

    /** Hands over the views created for the participants, keyed by user id. */
    fun setParticipantViews(views: Map<String, View>)

    fun createView(): View

    fun setParticipantListener(listener: (Int, ParticipantInfo, View?) -> Unit)

    fun addRemoteCameraListener(listener: ((uid: String, isOpen: Boolean) -> Unit)?)

    fun getLocalSurfaceView(): View?

    fun stopLocalView()

    fun openCamera(callback: (Boolean) -> Unit)

    fun closeCamera(callback: (Boolean) -> Unit)

    fun isCameraOn(): Boolean

    fun switchCamera()

    fun enableSpeaker(enabled: Boolean)

    fun isSpeakerOn(): Boolean

    fun mute(mute: Boolean)

    fun leave(destroy: Boolean)

    fun logout()

    fun release(isRelogin: Boolean)
}
