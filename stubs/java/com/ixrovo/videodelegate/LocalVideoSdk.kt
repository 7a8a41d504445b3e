/*
 * Stand-in for the RTC vendor SDK backends of VideoSdk (Zenrimex and Tencent), which are not served
 * here. Rooms are local to this process (see [Companion]): a join creates the room or enters it, and
 * members there are reported as joined; media stays local (views are plain SurfaceViews without
 * camera frames; speaker and mute go to the AudioManager). The other side of a call joins, leaves
 * and hangs up through the companion's functions (a test drives them).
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

    override fun loginWithAccount(account: String, password: String, displayName: String, callback: (Boolean, Int) -> Unit) {
        this.userId = account
        handler.post { callback(true, 0) }
    }

    override fun joinChannel(param: HashMap<String, String>, callback: (Boolean, Int) -> Unit) {
        val me = userId
        if (me == null) {
            handler.post { callback(false, -1) }
            return
        }
        val room = param["channelId"] ?: param["roomId"] ?: param.values.firstOrNull() ?: ""
        channelId = room
        val others = synchronized(rooms) {
            val members = rooms.getOrPut(room) { LinkedHashSet() }
            val before = members.filter { it != me }
            members.add(me)
            onDevice[room] = this
            before
        }
        handler.post {
            callback(true, 0)
            participantListener?.invoke(0, ParticipantInfo(me, ParticipantStatus()), getLocalSurfaceView())
            others.forEach { participantListener?.invoke(0, ParticipantInfo(it, ParticipantStatus()), views[it] ?: createView()) }
        }
    }

    override fun queryChannel(channelId: String, callback: (Boolean, ChannelInfo?) -> Unit) {
        val members = synchronized(rooms) { rooms[channelId]?.toList() }
        val info = members?.let { ChannelInfo(channelId, it) }
        handler.post { callback(members != null, info) }
    }

    /** Tells this device's listener of another member's event (0 join, 1 left, 3 room destroyed). */
    private fun remoteEvent(type: Int, userId: String) {
        handler.post { participantListener?.invoke(type, ParticipantInfo(userId, ParticipantStatus()), if (type == 0) views[userId] ?: createView() else null) }
    }

    override fun setParticipantViews(views: Map<String, View>) {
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
        channelId?.let { exit(it, me ?: "") }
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
        channelId?.let { exit(it, userId ?: "") }
        channelId = null
        localView = null
        participantListener = null
        remoteCameraListener = null
        if (!isRelogin) {
            userId = null
        }
    }

    /** Leaves the room on this side; the last one out closes it. */
    private fun exit(room: String, me: String) {
        synchronized(rooms) {
            if (onDevice[room] === this) onDevice.remove(room)
            val members = rooms[room] ?: return
            members.remove(me)
            if (members.isEmpty()) rooms.remove(room)
        }
    }

    /**
     * The rooms of this process, by channel id, with their members in join order, and the SDK of
     * this device that is in each. The other side of a call acts through these functions.
     */
    companion object {
        private val rooms = HashMap<String, LinkedHashSet<String>>()
        private val onDevice = HashMap<String, LocalVideoSdk>()

        /** Another user joins the room, creating it when there is none. */
        @JvmStatic
        fun join(channelId: String, userId: String) {
            val sdk = synchronized(rooms) {
                rooms.getOrPut(channelId) { LinkedHashSet() }.add(userId)
                onDevice[channelId]
            }
            sdk?.remoteEvent(0, userId)
        }

        /** Another user leaves the room; the room closes when no one is left in it. */
        @JvmStatic
        fun leave(channelId: String, userId: String) {
            val sdk = synchronized(rooms) {
                val members = rooms[channelId] ?: return
                if (!members.remove(userId)) return
                if (members.isEmpty()) rooms.remove(channelId)
                onDevice[channelId]
            }
            sdk?.remoteEvent(1, userId)
        }

        /** Another user ends the call for everyone: the room is destroyed. */
        @JvmStatic
        fun hangUp(channelId: String, userId: String) {
            val sdk = synchronized(rooms) {
                rooms.remove(channelId) ?: return
                onDevice.remove(channelId)
            }
            sdk?.let { it.channelId = null; it.remoteEvent(3, userId) }
        }

        /** The members of the room, or null when there is no such room. */
        @JvmStatic
        fun members(channelId: String): List<String>? = synchronized(rooms) { rooms[channelId]?.toList() }
    }
}
