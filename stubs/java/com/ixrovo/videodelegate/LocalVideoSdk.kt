/*
 * Stand-in for the RTC vendor SDK backends of VideoSdk (Zenrimex and Tencent), which are not served
 * here. A local session only: login and join succeed on this device, the local user is reported
 * as joined and left, views are plain SurfaceViews without camera frames, and speaker and mute go
 * to the AudioManager. No remote participant ever joins.
 */
package com.ixrovo.videodelegate

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View

class LocalVideoSdk(
    private val context: Context,
    private val type: SDKType,
    private val param: Map<String, String>,
) : VideoSdk {
    private val handler = Handler(Looper.getMainLooper())
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var appKey: String? = null
    private var host: String? = null
    private var apiCallback: ApiCallback? = null
    private var apmCallback: ApmCallback? = null
    private var participantListener: ((Int, ParticipantInfo, View?) -> Unit)? = null
    private var remoteCameraListener: ((String, Boolean) -> Unit)? = null
    private var views: Map<String, View> = emptyMap()
    private var userId: String? = null
    private var channelId: String? = null
    private var localView: SurfaceView? = null
    private var cameraOn = false
    private var frontCamera = true

    override fun init(appKey: String, host: String) {
        this.appKey = appKey
        this.host = host
        apmCallback?.onApmEvent("LocalVideoSdk", "init", "type=$type")
    }

    override fun setApiCallback(callback: ApiCallback) {
        apiCallback = callback
    }

    override fun setApmCallback(callback: ApmCallback) {
        apmCallback = callback
    }

    override fun login(userId: String, callback: (Boolean, Int, String?) -> Unit) {
        this.userId = userId
        handler.post { callback(true, 0, null) }
    }

    override fun m(account: String, password: String, displayName: String, callback: (Boolean, Int) -> Unit) {
        this.userId = account
        handler.post { callback(true, 0) }
    }

    override fun j(param: HashMap<String, String>, callback: (Boolean, Int) -> Unit) {
        val me = userId
        if (me == null) {
            handler.post { callback(false, -1) }
            return
        }
        channelId = param["channelId"] ?: param["roomId"] ?: param.values.firstOrNull()
        handler.post {
            callback(true, 0)
            participantListener?.invoke(0, ParticipantInfo(me, ParticipantStatus()), getLocalSurfaceView())
        }
    }

    override fun t(channelId: String, callback: (Boolean, ChannelInfo?) -> Unit) {
        val exists = channelId == this.channelId
        val info = if (exists) ChannelInfo(channelId, listOfNotNull(userId)) else null
        handler.post { callback(exists, info) }
    }

    override fun u(views: Map<String, View>) {
        this.views = views
    }

    override fun createView(): View = SurfaceView(context)

    override fun setParticipantListener(listener: (Int, ParticipantInfo, View?) -> Unit) {
        participantListener = listener
    }

    override fun addRemoteCameraListener(listener: ((uid: String, isOpen: Boolean) -> Unit)?) {
        remoteCameraListener = listener
    }

    override fun getLocalSurfaceView(): View? {
        if (localView == null) {
            localView = SurfaceView(context)
        }
        return localView
    }

    override fun stopLocalView() {
        localView = null
    }

    override fun openCamera(callback: (Boolean) -> Unit) {
        cameraOn = true
        callback(true)
    }

    override fun closeCamera(callback: (Boolean) -> Unit) {
        cameraOn = false
        callback(true)
    }

    override fun isCameraOn(): Boolean = cameraOn

    override fun switchCamera() {
        frontCamera = !frontCamera
    }

    override fun enableSpeaker(enabled: Boolean) {
        audioManager?.isSpeakerphoneOn = enabled
    }

    override fun isSpeakerOn(): Boolean = audioManager?.isSpeakerphoneOn ?: false

    override fun mute(mute: Boolean) {
        audioManager?.isMicrophoneMute = mute
    }

    override fun leave(destroy: Boolean) {
        val me = userId
        val wasIn = channelId != null
        channelId = null
        if (wasIn && me != null) {
            handler.post {
                participantListener?.invoke(if (destroy) 3 else 1, ParticipantInfo(me, ParticipantStatus()), null)
            }
        }
    }

    override fun logout() {
        userId = null
    }

    override fun release(isRelogin: Boolean) {
        channelId = null
        localView = null
        participantListener = null
        remoteCameraListener = null
        if (!isRelogin) {
            userId = null
        }
    }
}
