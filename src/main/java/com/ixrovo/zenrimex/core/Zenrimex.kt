/*
 * Runs one audio or video call at a time on top of a VideoSdk, using the Tencent or the Zenrimex
 * backend according to the call info. An incoming call enters through call, which checks the info,
 * rebuilds the SDK, logs in and then moves the call to pending with a no-answer timeout. answer
 * moves the call to connecting, installs the participant listener and joins the room through
 * ZenrimexRecord. Participant events from the SDK then drive the talking state, the remote view
 * maps and the MemberCenter. Hang-up, rejection, timeout or the other side leaving all end in
 * finalRealTerm, reject or the timeout runnable, which clear per-call state. Most SDK work and
 * teardown is queued on handler, and most steps report to APM.
 */
package com.ixrovo.zenrimex.core

import android.content.Context
import android.media.AudioManager
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.gson.Gson
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.zenrimex.apm.Params
import com.ixrovo.zenrimex.ext.ApiCallbackImpl
import com.ixrovo.zenrimex.ext.ApmCallbackImpl
import com.ixrovo.zenrimex.ext.VUtils
import com.ixrovo.zenrimex.ext.VideoCallStatusToast
import com.ixrovo.zenrimex.model.CallData
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.ixrovo.videodelegate.SDKType
import com.ixrovo.videodelegate.VideoSdk
import com.ixrovo.videodelegate.VideoSdkCenter

import framework.internal.logging.base.Logger

import org.json.JSONException

/**
 * Holds the state of the current call only: state, infoData, the view maps and the member timers
 * describe it, and call, finalRealTerm, reject and the timeout reset them.
 */
internal class Zenrimex : IZenrimex {

    /**
     * 是否登录成功
     */
    private var login = false

    /**
     * 呼叫状态
     */
    private var state = STATE_INIT

    /**
     * 是否正在加入房间
     */
    private var userCurrentState = UserRoomState.INIT

    /**
     * 通话参数
     */
    @Volatile
    private var infoData = CallInfo("", CallData())

    /**
     * 功能模块
     */
    private var sdk: VideoSdk? = null

    /**
     * Rebuilt from host on every initSdk. call starts it with the consult id, and participant join
     * and leave events are recorded on it.
     */
    lateinit var ping: ServerPing

    /**
     * Assigned inside initSdk's initCall with the current sdk and ping. It runs the room-existence
     * query and the join.
     */
    lateinit var record: ZenrimexRecord

    private var onLocal: ((SurfaceView?) -> Unit)? = null

    /**
     * Cached local preview. getLocalSurfaceView fills it lazily, and it is dropped when the view
     * is stopped, the call is rejected, the call ends or the timeout fires.
     */
    private var localSurfaceView: View? = null

    /**
     * Maps the userId of each other participant to the view it joined with, or to its allViews
     * fallback, whether or not isMember accepts it. An entry is removed on that participant's
     * leave event.
     */
    private var remoteViews = ArrayMap<String, View>()

    /**
     * 初始化注册信息
     */
    private var appkey: String = ""

    /**
     * appkey and host are read only when the SDK is built, by ServerPing.create, sdk.init and
     * findCallParam. A register call made later takes effect at the next initSdk.
     */
    private var host: String = ""

    /**
     * 视频窗口集合
     */
    private var allViews = ArrayMap<String, View>()

    /**
     * Holds only participants accepted by isMember. isInRoom and getRemotes read it.
     */
    private var remotes = ArrayMap<String, ParticipantInfo>()

    /**
     * Optional analytics sink; spm() does nothing while it is null.
     */
    var spm: IZenrimexSPM? = null

    /**
     * Set when any other participant joins, and reset by resetMemberFlag for each new incoming
     * call.
     */
    private var memberAlreadyAdded = false

    /**
     * Overwritten on every join by another participant, so it holds the time of the latest such
     * join.
     */
    private var firstMemberAddedTime: Long = 0L

    /**
     * Set only when the id of the joining participant matches accepterInfo.id.
     */
    private var accepterMemberAddedTime: Long = 0L

    /**
     * Tracks per-member state for left, pending, getSurfaceView and getState. It is cleared when a
     * call becomes pending.
     */
    private var center = MemberCenter()

    /**
     * 记录开始通话时间和结束通话时间，以判断通话时长
     */
    private var beginTimeInMillis: Long = 0

    /**
     * Recomputed on every participant event: it is true when that event concerns the current user.
     * term and the leave and destroy toasts read whatever the latest event left here.
     */
    private var isMe = false

    /**
     * Set when finalRealTerm runs, which freezes getDuration. answer resets both timestamps to
     * zero.
     */
    private var endTimeInMillis: Long = 0

    override fun setSPM(spm: IZenrimexSPM?) {
        this.spm = spm
    }

    override fun register(appkey: String, host: String) {
        this.appkey = appkey
        this.host = host
    }

    /**
     * 呼叫用户
     *
     * @return 添加结果
     */
    override fun call(info: CallInfo?): Int {
        return call(info, null)
    }

    /**
     * Returns 0 when the call is accepted, 1 when info, data, promoter or room id is missing, 2
     * when a call is already active, and 5 or 6 on the busy path. A 0 does not mean the call is
     * pending yet. state becomes PENDING only after the asynchronous login succeeds, and if login
     * fails callIn never runs.
     */
    override fun call(info: CallInfo?, delegateParams: HashMap<String, String>?): Int {
        Logger.d("ZenriMex", "addCall -> ${Gson().toJson(info)} , $state ${isFinish()}")
        // All four values must be present; a missing one falls to the last else and returns 1.
        if (info != null && info.data != null && info.data?.promoerInfo != null && info.data?.roomId != null) {
            spm(mapOf(Pair("consultOrderId", info.data?.consultId)),"app.av_consult.receive_call.0")
            if (isFinish()) {
                //初始化参数
                this.delegateParams = delegateParams

                //静音
                mute(false)

                // infoData must hold the new info before initSdk, because findCallType,
                // findCallParam and createViews read it to pick the backend and build the views.
                updateCallInfo(info)
                // Passing true first releases any existing SDK through doDestroy(false), so each
                // accepted call starts with a new SDK, ping and record.
                initSdk(true)

                // 回调
                val callIn = {
                    center.clear()
                    state = STATE_PENDING

                    infoData = info

                    remoteViews.clear()
                    remotes.clear()

                    //状态码说明 1表示等待接谁，-1 表示销毁,2 表示会话中
                    handler.postDelayed(timeOutRunnable, (infoData.data.pending * 1000).toLong())
                    if (infoData.data.responseStrategy == CallInfo.RESPONSE_STRATEGY_AUTO_ANSWER_CALL) {
                        // The timeout posted above fires after pending seconds (pending = 30 gives
                        // 30 000 ms). It does not fire if answer (for the callee), a participant
                        // join, term or finalRealTerm removes it first.
                        APM.post(
                            "AnswerCall", Params.newOne()
                                .addParam("roomId", infoData?.data?.roomId)
                                .addParam("sessionId", infoData?.data?.sessionId)
                                .addParam("callSdkType", infoData?.data?.callSdkType)
                                .addParam("responseStrategy", "auto_answer_call")
                        )
                        // Auto-answer skips the listener notification and goes straight into
                        // answer, which moves PENDING to CONNECTING.
                        answer {}
                    } else {
                        APM.post(
                            "AnswerCall", Params.newOne()
                                .addParam("roomId", infoData?.data?.roomId)
                                .addParam("sessionId", infoData?.data?.sessionId)
                                .addParam("callSdkType", infoData?.data?.callSdkType)
                                .addParam(
                                    "responseStrategy",
                                    "waiting user to answer call"
                                )
                        )
                        // Otherwise listeners are told a call was added, and the call waits in
                        // PENDING until answer, term or the timeout.
                        JpCallListenerManager.getInstance().notifyAdd()
                    }
                    Logger.d("ZenriMex", "call successful")
                }
                if (isFinish()) {
                    // The member timers are cleared before login, so the duration getters start
                    // from zero for this call.
                    resetMemberFlag()
                    ping.start(infoData.data.consultId)
                    // 登陆服务-执行callIn
                    login(1, { isSuccess ->
                        if (isSuccess) {
                            callIn()
                        }
                    }, false)
                    // Returns before login finishes; callIn runs later from the login callback. A
                    // login failure goes through loginFail with no toast, because type 1 does not
                    // record failures.
                    return 0
                } else {
                    APM.apm("BUSY", Gson().toJson(info))
                    APM.post("video_biz_error", Params.newOne()
                        .addParam("type", "UserBusy")
                        .addParam("roomId", info.data?.roomId)
                        .addParam("channel", getLogChannel()))
                    // On the busy path, 5 is returned when the room id matches the current
                    // callInfo. Otherwise the server is told this user is busy for that session
                    // and 6 is returned.
                    if (info.data.roomId == callInfo?.data?.roomId) {
                        APM.post("CALL_IN", Params.newOne()
                            .addParam("roomId", info.data?.roomId)
                            .addParam("sessionId", info.data?.sessionId)
                            .addParam("callSdkType", info.data?.callSdkType)
                            .addParam("error", "Busy already calling with same room id"))
                        return 5
                    } else {
                        APM.post("CALL_IN", Params.newOne()
                            .addParam("roomId", info.data?.roomId)
                            .addParam("sessionId", info.data?.sessionId)
                            .addParam("callSdkType", info.data?.callSdkType)
                            .addParam("error", "Busy calling "))
                        ZenrimexNet.busy(info.data.sessionId)
                        return 6
                    }
                }
            } else {
                APM.post("CALL_IN", Params.newOne()
                    .addParam("roomId", info.data?.roomId)
                    .addParam("sessionId", info.data?.sessionId)
                    .addParam("callSdkType", info.data?.callSdkType)
                    .addParam("state", state)
                    .addParam("error", "already have one call exists")
                    .addParam("data", Gson().toJson(info)))
                return 2
            }
        } else {
            APM.post("CALL_IN", Params.newOne()
                .addParam("roomId", info?.data?.roomId)
                .addParam("sessionId", info?.data?.sessionId)
                .addParam("callSdkType", info?.data?.callSdkType)
                .addParam("error", "call info data is error")
                .addParam("data", Gson().toJson(info)))

            return 1
        }
    }

    private fun updateCallInfo(info: CallInfo) {
        infoData = info
        APM.post("UpdateCallInfo", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("data", Gson().toJson(infoData)))
    }

    private fun resetMemberFlag() {
        memberAlreadyAdded = false
        firstMemberAddedTime = 0L
        accepterMemberAddedTime = 0L
    }

    /**
     * 接听视频请求
     */
    override fun answer() {
        answer(null)
    }

    /**
     * Proceeds from PENDING or from any finished state. It resets the duration clock, installs the
     * participant listener before joining so it is in place for the first join event, and reports
     * through callback. The callback gets false on login, room-check or join failure and true on
     * join success; if term interrupts the join, it is not called.
     */
    override fun answer(callback: ((Boolean) -> Unit)?) {
        // Makes sure an SDK exists, for example when answer follows destroy.
        checkInitSdk()
        APM.apm(
            "answer",
            "info = ${Gson().toJson(infoData)} state = $state"
        )
        APM.post("AnswerCall", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("state", state))

        spm(mapOf(Pair("consultOrderId", infoData.data?.consultId)),"app.av_consult.answer_call.0")
        if (isFinish() || state == STATE_PENDING) {
            // Only the callee cancels the no-answer timeout here. For the caller it stays until a
            // participant joins or the call ends.
            if (!isCaller()) handler.removeCallbacks(timeOutRunnable)
            beginTimeInMillis = 0
            endTimeInMillis = 0
            state = STATE_CONNECTING
            JpCallListenerManager.getInstance().notifyUpdate(UPDATE.NONE)
            setParticipantCallback()
            // login is the plain flag; when it is already set, the join starts right away on this
            // thread.
            if (!login) {
                // A login failure both reports false and ends the call through loginFail.
                login(1, { isSuccess ->
                    if (isSuccess) {
                        checkAndJoinRoom(callback)
                    } else {
                        callback?.invoke(false)
                    }
                })
            } else {
                checkAndJoinRoom(callback)
            }
        } else {
            Logger.d("ZenriMex", "isFinish = ${isFinish()}  state = $state")
            APM.post("AnswerCall", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("state", state)
                .addParam("msg", "don't need to answer"))
        }
    }

    /**
     * 获取用户id
     */
    fun getUserId(): Long {
        // The current app user's id. Its string form is the SDK login id and is compared with
        // participant and promoter ids.
        return MobileApiConfig.GetInstant().getUserId()
    }

    /**
     * 获取用户id
     */
    fun getUserIdStr(): String {
        return getUserId().toString()
    }

    /**
     * Value for the channel field of the video_biz_error reports.
     */
    fun getLogChannel(): String {
        return if (infoData?.data?.callSdkType == CallInfo.CALL_SDK_TYPE_TENCENT) {
            "300"
        } else {
            "200"
        }
    }

    /**
     * 登录最新会话
     */
    private fun login(type: Int, callback: ((Boolean) -> Unit)?, showToast: Boolean = true) {
        checkInitSdk()
        login({ isSuccess ->
            if (isSuccess) {
                callback?.invoke(true)
            } else {
                callback?.invoke(false)
                loginFail()
            }
        }, type > 2, showToast)
    }

    /**
     * Public entry point. A failed login is recorded with the server and shows the failure toast
     * for the user's role, but the call is not ended.
     */
    override fun login(callback: ((Boolean) -> Unit)?) {
        login(callback, true)
    }

    private fun login(
        callback: ((Boolean) -> Unit)?,
        recordFailure: Boolean = false,
        showToast: Boolean = true
    ) {
        checkInitSdk()
        // Already logged in: the callback is answered synchronously and the SDK is not called.
        if (login) {
            callback?.invoke(true)
            return
        }
        // The SDK login runs from the handler queue, so it happens after this method returns. With
        // no SDK present, the callback is never invoked.
        handler.post {
            sdk?.login(getUserIdStr()) { isSuccess, code, msg ->
                onLogin(isSuccess, code, msg, recordFailure, showToast, callback)
            }
        }
    }

    /**
     * Stores the result in login before anything else, so the callback, which may start a join,
     * sees the updated flag. With recordFailure set, the server gets REASON_LOGIN_FAIL, and if
     * showToast is true the caller sees 102 and the callee 103.
     */
    fun onLogin(
        isSuccess: Boolean,
        code: Int,
        msg: String?,
        recordFailure: Boolean = false,
        showToast: Boolean = true,
        callback: ((Boolean) -> Unit)?
    ) {
        login = isSuccess
        Logger.d("ZenriMex", "islogin : $isSuccess, code :$code")
        APM.post("onLogin", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("isLoginSuccess", isSuccess)
            .addParam("msg", msg))
        if (!isSuccess) {
            APM.post("video_biz_error", Params.newOne()
                .addParam("type", "LoginError")
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("channel", getLogChannel()))
        }
        // The callback runs before the failure is recorded and before the toast.
        callback?.invoke(isSuccess)
        if (recordFailure && !login) {
            ZenrimexNet.record(infoData.data.sessionId, REASON_LOGIN_FAIL)
            if (showToast) {
                if (isCaller()) {
                    toast(102, "呼叫失败")
                } else {
                    toast(103, "接听失败")
                }
            }
        }
    }

    /**
     * 检查房间并加入
     */
    fun checkAndJoinRoom(callback: ((Boolean) -> Unit)?) {
        Logger.d("ZenriMex", "checkRoom  ${infoData.data.roomId} = ${infoData.data.callType}")
        APM.post("CheckAndJoinRoom", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("state", state))
        userCurrentState = UserRoomState.JOINING
        // 视频通话为 1，其他为 0
        val type = if (infoData.data.callType == 2) 1 else 0
        if (infoData.data?.skipCheckRoom == true) {
            joinRoom(callback, type)
        } else {
            record.setQueryChannelExist(infoData.data.roomId) { isChannelExist, channelInfo, msg ->
                Logger.d("ZenriMex", "checkRoom  $isChannelExist, $channelInfo")
                APM.post("checkAndJoinRoom.QueryChannelExist", Params.newOne()
                    .addParam("roomId", infoData?.data?.roomId)
                    .addParam("sessionId", infoData?.data?.sessionId)
                    .addParam("callSdkType", infoData?.data?.callSdkType)
                    .addParam("isExist", isChannelExist)
                    .addParam("msg", msg)
                )
                if (isChannelExist) {
                    //1.join room
                    APM.post(
                        "StartJoinRoom", Params.newOne()
                            .addParam("roomId", infoData?.data?.roomId)
                            .addParam("sessionId", infoData?.data?.sessionId)
                            .addParam("callSdkType", infoData?.data?.callSdkType)
                            .addParam("startJoinRoom", true)
                            .addParam("callType", type)
                            .addParam("allViews", allViews.keys)
                            .addParam("msg", msg)
                    )
                    joinRoom(callback, type)
                } else {
                    APM.post("video_biz_error", Params.newOne()
                        .addParam("type", "RoomNotExist")
                        .addParam("roomId", infoData?.data?.roomId)
                        .addParam("channel", getLogChannel()))
                    callback?.invoke(false)
                    joinFail()
                }
            }
        }
    }

    /**
     * Hands the join map and allViews to record.join. The result callback decides between teardown
     * after a rejection, success handling and joinFail.
     */
    private fun joinRoom(callback: ((Boolean) -> Unit)?, type: Int) {
        record.join(createJoinParam(type), allViews) { isSuccess, code, msg ->
            Logger.d("ZenriMex", "join room status  isSuccess= $isSuccess,code= $code")
            APM.post("JoinRoomResult", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("isSuccess", isSuccess)
                .addParam("userCurrentState", userCurrentState)
                .addParam("msg", msg)
            )
            // term ran during the join, so the join result is ignored and the callback is not
            // invoked. The call is torn down with forceLeave, so the SDK leaves the room even
            // while getDuration is still 0.
            if (userCurrentState == UserRoomState.REJECTED) {
                userCurrentState = UserRoomState.INIT
                finalRealTerm(true)
                return@join
            }
            if (isSuccess) {
                spm(mapOf(Pair("consultOrderId", infoData.data?.consultId)),"app.av_consult.enter_room.0")
                ZenrimexNet.record(infoData.data?.sessionId, REASON_JOIN_SECCESS)
                callback?.invoke(true)
                // The 201 "connected" toast goes only to the callee, and only when assistInfos is
                // empty.
                if (isNormal() && !isCaller()) {
                    //通讯中(接诊方) code : 201
                    toast(201, "已接通")
                }
            } else {
                callback?.invoke(false)
                joinFail()
            }
            userCurrentState = UserRoomState.INIT
        }

    }

    /**
     * 创建加入房间参数
     */
    private fun createJoinParam(type: Int): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["channelId"] = infoData.data?.roomId.orEmpty()
        hashMap["channelType"] = type.toString()
        hashMap["password"] = infoData.data?.pwd.orEmpty()
        hashMap["user_id"] = getUserIdStr()
        hashMap["room_id"] = infoData.data?.roomId.orEmpty()
        hashMap["consult_id"] = infoData.data?.consultId.toString()
        hashMap["stream_id"] = infoData.data?.streamId.orEmpty()
        hashMap["sig"] = infoData.data?.sdkSig.orEmpty()
        hashMap["time"] = ""
        hashMap["channelType"] = type.toString()
        hashMap["cdn_app_id"] = infoData.data?.extend?.appId.orEmpty()
        hashMap["cdn_url"] = infoData.data?.extend?.url.orEmpty()
        hashMap["biz_id"] = infoData.data?.extend?.bizId.orEmpty()
        hashMap["pushStreamEnable"] =
            infoData.data?.extend?.pushStreamEnable ?: "false"
        delegateParams?.let {
            hashMap.putAll(it)
        }
        // Only a copy without password and sig is logged; the returned map still holds both.
        APM.post("JoinRoom", Params.newOne().addParam("JoinParam", HashMap(hashMap).apply {
            remove("password")
            remove("sig")
        }))
        return hashMap
    }

    /**
     * True when assistInfos is null or empty: a size of 0 gives true and a size of 1 gives false.
     */
    private fun isNormal(): Boolean {
        return (infoData.data?.assistInfos?.size ?: 0) < 1
    }

    /**
     * Shows 102 to the caller or 103 to the callee, sets the reason to join failure and ends the
     * call through finalRealTerm without forcing a leave.
     */
    fun joinFail() {
        //呼叫失败 code:102
        //接听失败 code:103
        if (isCaller()) toast(
            102,
            "呼叫失败"
        ) else
            toast(
                103,
                "接听失败"
            )
        APM.apm("joinFail", Gson().toJson(infoData))
        infoData?.reason = REASON_JOIN_FAIL
        Logger.d("ZenriMex", "joinFail")
        APM.post("joinRoomFail", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType))
        finalRealTerm()
    }

    /**
     * Ends the call with REASON_LOGIN_FAIL and shows no toast.
     */
    fun loginFail() {
        Logger.d("ZenriMex", "loginFail")
        APM.post("LoginSdk", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("loginFail", true))
        infoData?.reason = REASON_LOGIN_FAIL
        finalRealTerm()
    }

    /**
     * Compares the user id with promoerInfo.id as text. With no promoter, the right side becomes
     * the text null, which never equals the numeric user id, so the user counts as the callee.
     */
    private fun isCaller(): Boolean {
        return getUserIdStr() == infoData.data?.promoerInfo?.id.toString()
    }

    /**
     * The current user is never a member. Anyone else counts if they are the promoter, any
     * assistant or the accepter.
     */
    private fun isMember(userId: String): Boolean {
        Logger.d("ZenriMex", "$userId  current = ${getUserId()} ")
        if (userId == getUserIdStr()) {
            return false
        }
        val isCaller = userId == (infoData.data.promoerInfo?.id?.toString() ?: "")
        val isVisitor = infoData.data.assistInfos?.firstOrNull { it.id.toString() == userId } != null
        val isUser = userId == (infoData.data.accepterInfo?.id?.toString() ?: "")
        Logger.d("ZenriMex", "$userId isCaller = $isCaller isVisitor = $isVisitor  isUser = $isUser ")
        return isCaller || isVisitor || isUser
    }

    /**
     * 挂断
     */
    override fun term() {
        handler.post {
            APM.apm(
                "term",
                "info:${Gson().toJson(infoData)} state = $state"
            )
            APM.post("termCall", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("state", state)
                .addParam("userCurrentState", userCurrentState))
            handler.removeCallbacks(timeOutRunnable)
            if (!isTalking()) {
                if (userCurrentState == UserRoomState.JOINING) {
                    userCurrentState = UserRoomState.REJECTED
                }
                reject()
            } else {
                infoData.reason = REASON_TERM_BY_SELF
                // isMe reflects the most recent participant event, so whether the 202 toast
                // appears depends on whose event came last.
                if (isMe)
                    toast(
                        202,
                        "通话已结束"
                    )
                finalRealTerm(false)
            }
        }
    }

    /**
     * Posts again, so it runs after the current handler task. It records the rejection with the
     * server, tells listeners the call was removed and releases the SDK through destroy, which
     * queues doDestroy(true).
     */
    private fun reject() {
        handler.post {
            //通话已结束 code: 202
            //已拒绝 code: 104
            if (isCaller()) {
                // 202 for the caller, 104 for the callee.
                toast(
                    202,
                    "通话已结束"
                )
            } else {
                toast(
                    104,
                    "已拒绝"
                )
            }

            APM.post("rejectCall", Params.newOne()
                .addParam(
                    "roomId",
                    infoData?.data?.roomId
                )
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("state", state)
                .addParam("userCurrentState", userCurrentState))
            state = STATE_REJECT
            infoData.reason = REASON_REJCT_BY_SELF
            remoteViews.clear()
            remotes.clear()

            onLocal = null
            localSurfaceView = null

            APM.apm(
                "reject",
                Gson().toJson(infoData)
            )
            JpCallListenerManager.getInstance().notifyRemove(infoData);
            ZenrimexNet.record(
                infoData.data.sessionId,
                REASON_REJCT_BY_SELF
            )
            try {
                destroy()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("ZenriMex", e.message, e)
            }
        }
    }

    /**
     * Returns 0 before the first join. With begin 1 000 and end 0 at time 61 000, it returns 60
     * 000. Once end is set, the value stays fixed.
     */
    override fun getDuration(): Long {
        if (beginTimeInMillis <= 0)
            return 0
        if (endTimeInMillis > 0) {
            return endTimeInMillis - beginTimeInMillis
        }
        return System.currentTimeMillis() - beginTimeInMillis
    }

    /**
     * The timeout is removed at once and the rest is queued. The end time freezes getDuration,
     * state returns to INIT, views and remotes are dropped, and listeners are told the call was
     * removed.
     */
    private fun finalRealTerm(forceLeave: Boolean = false) {
        handler.removeCallbacks(timeOutRunnable)
        handler.post {
            endTimeInMillis = System.currentTimeMillis()
            state = STATE_INIT
            remoteViews.clear()
            remotes.clear()
            onLocal = null
            localSurfaceView = null
            JpCallListenerManager.getInstance().notifyRemove(infoData)
            // delayLeave is queued now and destroy 500 ms later, so on the same handler the leave
            // and endMeeting run before the SDK is released.
            delayLeave(true, forceLeave)
            delayDestory()
        }
    }

    /**
     * Leaves only when forced or when a participant has joined (getDuration above 0). isDestroy is
     * passed to leave and, when true, also ends the meeting on the server whether or not a leave
     * happened.
     */
    fun delayLeave(isDestroy: Boolean, forceLeave: Boolean) {
        handler.post {
            if (forceLeave || getDuration() > 0)
                sdk?.leave(isDestroy)
            APM.post("LeaveRoom", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType))
            if (isDestroy) ZenrimexNet.endMeeting()
        }
    }

    /**
     * After 500 ms, destroy() queues doDestroy(true) once more; an exception from that call is
     * logged instead of thrown.
     */
    fun delayDestory() {
        handler.postDelayed({
            try {
                destroy()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("ZenriMex", e.message, e)
            }
        }, 500L)
    }

    /**
     * Extra join parameters from call(info, delegateParams); they are replaced on every accepted
     * call, and null means none.
     */
    private var delegateParams: HashMap<String, String>? = null


    /**
     * 获取视频通话对象
     */
    override fun getLocalSurfaceView(): View? {
        if (localSurfaceView == null && login) {
            localSurfaceView = sdk?.getLocalSurfaceView()
            if (localSurfaceView == null) {
                localSurfaceView = allViews[getUserIdStr()]
            }
            APM.apm(
                "startLocalPreview",
                "localSurfaceView open ${localSurfaceView != null}"
            )
        }
        APM.post("getLocalSurfaceView", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("localSurfaceView", VUtils.getCallName(localSurfaceView)))
        return localSurfaceView
    }

    override fun stopLocalSurfaceView() {
        // Uses a new Handler on the main looper instead of handler. Detaching the view from its
        // parent lets a later call attach it to another container.
        Handler(Looper.getMainLooper()).post {
            try {
                sdk?.stopLocalView()
            } catch (e: Exception) {

            }
            localSurfaceView?.let {
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
            localSurfaceView = null
            APM.post("stopLocalSurfaceView", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType))
        }
    }

    override fun getRemoteSurfaceView(): ArrayMap<String, View> {
        // Returns a copy, so callers cannot change the internal map.
        val result = ArrayMap<String, View>().apply {
            putAll(remoteViews.toMap())
        }
        APM.post("getRemoteSurfaceView", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("remoteViews", getAllRemoteViewsName()))
        Logger.d("ZenriMex", "getRemoteSurfaceView remoteViews=${remoteViews},result=$result")
        return result
    }

    /**
     * Maps each remote user id to VUtils.getCallName of its view for logging. If iteration throws,
     * the entries collected so far are returned.
     */
    private fun getAllRemoteViewsName(): HashMap<String, String?> {
        var map = HashMap<String, String?>();
        try {
            remoteViews.keys.forEach {
                map.put(it, VUtils.getCallName(remoteViews[it]))
            }
        } catch (e: Throwable) {
        }
        return map
    }

    /**
     * Registers the listener that drives the talking phase. Each event first sets isMe, then its
     * branch updates the state, the maps, the timers and the listeners.
     */
    private fun setParticipantCallback() {
        sdk?.setParticipantListener { type, participantInfo, surfaceView ->
            Logger.d("ZenriMex", "setParticipantCallback -> $type  surfaceView =  " + surfaceView + " ")
            isMe =
                participantInfo.userId == getUserIdStr()
            when (type) {
                // DELEGATE_PARTICIPANT_TYPE_JOIN
                0 -> {
                    // A join, including the current user's own, cancels the no-answer timeout,
                    // starts the duration clock once and moves state to TALKING.
                    ping.recordMember(participantInfo.userId, surfaceView != null, false)
                    Logger.d("ZenriMex", " DELEGATE_PARTICIPANT_TYPE_JOIN = ${Gson().toJson(participantInfo)} ")
                    center.join(participantInfo.userId)
                    //清理 inviteTimeOut
                    handler.removeCallbacks(timeOutRunnable)
                    //标记通话开始时间
                    if (beginTimeInMillis <= 0) {
                        beginTimeInMillis = System.currentTimeMillis()
                    }
                    if (!isMe) {
                        if (isMember(participantInfo.userId)) {
                            remotes[participantInfo.userId] = participantInfo
                        }
                        // The view from the SDK is preferred; without one, the fallback from
                        // allViews is used. The view is stored in remoteViews even for
                        // non-members.
                        var targetSurfaceView: View? = surfaceView
                        if (targetSurfaceView == null) {
                            targetSurfaceView = allViews[participantInfo.userId]
                        }
                        Logger.d("ZenriMex", "setParticipantCallback join uid=${participantInfo.userId},view=${targetSurfaceView},allViews= ${allViews.toString()}")
                        APM.post("ParticipantCallback", Params.newOne()
                            .addParam("action", "DELEGATE_PARTICIPANT_TYPE_JOIN")
                            .addParam("roomId", infoData?.data?.roomId)
                            .addParam("sessionId", infoData?.data?.sessionId)
                            .addParam("callSdkType", infoData?.data?.callSdkType)
                            .addParam("pId", participantInfo.userId)
                            .addParam("pView", VUtils.getCallName(targetSurfaceView))
                            .addParam("allViews", allViews.keys))
                        if (targetSurfaceView != null) {
                            remoteViews[participantInfo.userId] = targetSurfaceView!!
                            if (targetSurfaceView is GLSurfaceView) {
                                targetSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
                                    override fun surfaceCreated(holder: SurfaceHolder) {
                                    }

                                    override fun surfaceChanged(
                                        holder: SurfaceHolder,
                                        format: Int,
                                        width: Int,
                                        height: Int
                                    ) {
                                    }

                                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                                    }
                                })
                            }
                        }
                        memberAlreadyAdded = true
                        firstMemberAddedTime = System.currentTimeMillis()
                        val uid = participantInfo.userId
                        val appepterId = infoData.data.accepterInfo?.id?.toString()
                        val isAccepter = uid == (appepterId ?: "")
                        Logger.d("ZenriMex", "setParticipantCallback join uid=$uid,appepterId=$appepterId,isAccepter= $isAccepter")
                        if (isAccepter) {
                            accepterMemberAddedTime = System.currentTimeMillis()
                        }
                    }
                    // Also reached for the current user's own join, so the call counts as talking
                    // as soon as the local join is reported.
                    state = STATE_TALKING
                    JpCallListenerManager.getInstance().notifyUpdate(UPDATE.DELEGATE_PARTICIPANT_TYPE_JOIN);
                }
                // DELEGATE_PARTICIPANT_TYPE_LEFT
                1 -> {
                    // The leaving user is removed from remoteViews, remotes and MemberCenter
                    // before the emptiness check below.
                    ping.recordMember(participantInfo.userId, surfaceView != null, true)
                    remoteViews.remove(participantInfo.userId)
                    remotes.remove(participantInfo.userId)
                    Logger.d("ZenriMex", "DELEGATE_PARTICIPANT_TYPE_LEFT -> ${remotes.isEmpty()}   ${Gson().toJson(participantInfo)}  ")
                    center.left(participantInfo.userId)
                    APM.post("ParticipantCallback", Params.newOne()
                        .addParam("action", "DELEGATE_PARTICIPANT_TYPE_LEFT")
                        .addParam("roomId", infoData?.data?.roomId)
                        .addParam("sessionId", infoData?.data?.sessionId)
                        .addParam("callSdkType", infoData?.data?.callSdkType)
                        .addParam("pId", participantInfo.userId)
                        .addParam("isMemberEmpty", center.isEmpty())
                        .addParam("isFinish", isFinish()))
                    // The call ends when MemberCenter reports no one left and the call is still
                    // active. Otherwise listeners only get an update.
                    if (center.isEmpty() && !isFinish()) {
                        infoData.reason = REASON_ONLY_ONE
                        if (!isMe)
                            toast(
                                200,
                                "对方已挂断，通话结束"
                            )
                        if (!isFinish()) {
                            finalRealTerm(false)
                        }
                    } else {
                        JpCallListenerManager.getInstance().notifyUpdate(UPDATE.DELEGATE_PARTICIPANT_TYPE_LEFT);
                    }
                    val extra = participantInfo.extra
                    // The participant's extra data can ask for an abnormal-leave record with the
                    // server, whether or not the call ended.
                    if (extra != null && extra.needRecord()) {
                        ZenrimexNet.record(infoData.data.sessionId, REASON_PATIENT_ERROR_LEFT)
                    }
                    JpCallListenerManager.getInstance().notifyUpdateUser(participantInfo)
                }
                // DELEGATE_PARTICIPANT_TYPE_ERROR_CONNECTED
                2 -> {
                    // A connection problem is only logged and passed to listeners; call state is
                    // unchanged.
                    APM.post(
                        "video_network_change", Params.newOne()
                            .addParam("userId", participantInfo.userId)
                            .addParam("callInfo", Gson().toJson(infoData).toString())
                    )
                    JpCallListenerManager.getInstance().notifyUpdateUser(participantInfo)
                }
                // DELEGATE_PARTICIPANT_TYPE_DESTROY
                3 -> {
                    // A destroy ends an active call with REASON_DESTROY. The toast is skipped when
                    // the event concerns the current user.
                    if (!isMe) toast(
                        200,
                        "对方已挂断，通话结束"
                    )
                    APM.apm("DESTROY", Gson().toJson(participantInfo))
                    infoData.reason = REASON_DESTROY
                    Logger.d("ZenriMex", "DELEGATE_PARTICIPANT_TYPE_DESTROY -> ${remotes.isEmpty()}, ${isFinish()}")
                    APM.post("ParticipantCallback", Params.newOne()
                        .addParam("action", "DELEGATE_PARTICIPANT_TYPE_DESTROY")
                        .addParam("roomId", infoData?.data?.roomId)
                        .addParam("sessionId", infoData?.data?.sessionId)
                        .addParam("callSdkType", infoData?.data?.callSdkType)
                        .addParam("pId", participantInfo.userId))
                    if (!isFinish()) {
                        finalRealTerm(false)
                    }
                }
            }
        }
    }

    /**
     * Milliseconds since the accepter joined, or 0 before that. A join at 5 000 read at 65 000
     * gives 60 000.
     */
    override fun getAccepterMemberAddedDuration(): Long {
        if (accepterMemberAddedTime > 0) {
            return System.currentTimeMillis() - accepterMemberAddedTime
        }
        return 0
    }

    /**
     * Milliseconds since firstMemberAddedTime, or 0 while it is unset.
     */
    override fun getFirstMemberAddedDuration(): Long {
        if (firstMemberAddedTime > 0) {
            return System.currentTimeMillis() - firstMemberAddedTime
        }
        return 0
    }

    /**
     * Reads the system microphone mute flag, not the SDK's own mute state.
     */
    override fun isMute(): Boolean {
        val am = BSBaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return am.isMicrophoneMute()
    }

    /**
     * 开关扬声器
     */
    override fun enableSpeaker(enabled: Boolean) {
        handler.post {
            //激活扬声器
            try {
                sdk?.enableSpeaker(enabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            APM.post("enableSpeaker", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType))
        }
    }

    /**
     * False once the call is finished, even if the last call was a video call (callType 2).
     */
    override fun isVideoCall(): Boolean {
        return !isFinish() && infoData.data?.callType == 2
    }

    /**
     * When opening the camera fails, two openCamera events are posted: one with the error and one
     * with the room.
     */
    override fun openCamera() {
        handler.post {
            try {
                sdk?.openCamera {}
            } catch (e: Exception) {
                e.printStackTrace()
                APM.post("openCamera", Params.newOne().addParam("result", "failed,e=" + e.message))
            }
            APM.post("openCamera", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("callSdkType", infoData?.data?.callSdkType))
        }
    }

    override fun closeCamera() {
        handler.post {
            try {
                sdk?.closeCamera {}
            } catch (e: Exception) {
                e.printStackTrace()
                APM.post("closeCamera", Params.newOne().addParam("result", "failed,e=" + e.message))
            }
            APM.post("closeCamera", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("callSdkType", infoData?.data?.callSdkType))
        }
    }

    /**
     * Passes the listener to the SDK from the handler queue; with no SDK yet, nothing is
     * registered.
     */
    override fun addRemoteCameraStateListener(callback: ((uid: String, isOpen: Boolean) -> Unit)?) {
        handler.post {
            try {
                sdk?.addRemoteCameraListener(callback)
            } catch (e: Exception) {
                e.printStackTrace()
                APM.post("addRemoteCameraStateListener", Params.newOne().addParam("result", "failed,e=" + e.message))
            }
        }
    }

    /**
     * False when no SDK exists.
     */
    override fun isCameraOn(): Boolean {
        return sdk?.isCameraOn() ?: false
    }

    override fun isMemberAlreadyAdded(): Boolean {
        return memberAlreadyAdded
    }

    override fun switchCamera() {
        handler.post {
            try {
                sdk?.switchCamera()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            APM.post("switchCamera", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType))
        }
    }

    /**
     * 关闭声音
     */
    override fun mute(mute: Boolean) {
        try {
            val am = BSBaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.setMicrophoneMute(mute)
            sdk?.mute(mute)
        } catch (e: Exception) {
            Logger.e("ZenriMex", "error", e)
        }
        APM.post("mute", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType))
    }

    /**
     * left, talkingUserLeft, pending, getSurfaceView and getState hand the work to MemberCenter
     * without checking call state.
     */
    override fun left(userId: String?) {
        center.left(userId)
    }

    override fun talkingUserLeft(userId: String?) {
        center.talkingUserLeft(userId)
    }

    override fun pending(userId: String?): Boolean {
        return center.pending(userId)
    }

    /**
     * Finds only members, as judged by isMember, who joined and have not left.
     */
    override fun isInRoom(userId: Long): Boolean {
        return remotes.keys.contains(userId.toString())
    }

    override fun getSurfaceView(userId: String?): View? {
        return center.getSurfaceView(userId);
    }

    override fun getState(userId: String?): IMemberState.State? {
        return center.getState(userId)
    }


    override fun isTalking(): Boolean {
        return state == STATE_TALKING
    }

    override fun isPending(): Boolean {
        return state == STATE_PENDING
    }

    override fun isConnecting(): Boolean {
        return state == STATE_CONNECTING
    }

    override fun isSpeakerOn(): Boolean {
        return sdk?.isSpeakerOn() ?: false
    }

    override fun getRemotes(): ArrayMap<String, ParticipantInfo> {
        val result = ArrayMap<String, ParticipantInfo>().apply {
            putAll(remotes.toMap())
        }
        return result
    }

    /**
     * Returns the last call info even after that call has ended.
     */
    override val callInfo: CallInfo?
        get() = infoData

    /**
     * INIT, REJECT, FINISH and any other value count as finished.
     */
    override fun isFinish(): Boolean {
        return state != STATE_PENDING && state != STATE_CONNECTING && state != STATE_TALKING
    }

    /**
     * Queues a full release with isRelogin set to true; when no SDK exists, it does nothing.
     */
    override fun destroy() {
        handler.post {
            doDestroy(true)
        }
    }

    /**
     * Keeps the SDK object but logs it out, so the next login goes to the SDK again; views are
     * dropped and state returns to INIT.
     */
    override fun logout() {
        handler.post {
            if (sdk == null) {
                return@post
            }
            login = false
            state = STATE_INIT
            sdk?.logout()
            allViews.clear()
            APM.post("logoutAPp", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("state", state))
            APM.apm("logout", "info = ${Gson().toJson(infoData)}")
        }
    }

    /**
     * Releases and drops the SDK and resets state and login. isRelogin is false when initSdk
     * replaces the SDK and true when called from destroy, and it is passed to sdk.release
     * unchanged.
     */
    private fun doDestroy(isRelogin: Boolean) {
        if (sdk == null) {
            return
        }
        sdk?.release(isRelogin)
        allViews.clear()
        sdk = null
        state = STATE_INIT
        login = false
        APM.post("DestroyRoom", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType))
        APM.apm("destroy", "info = ${Gson().toJson(infoData)}")
    }

    /**
     * Copies the pairs into a HashMap before handing them to the sink; exceptions from the sink do
     * not reach the caller.
     */
    fun spm(map: Map<String, Any?>, name: String) {
        try {
            spm?.spm(HashMap<String, Any?>().apply {
                putAll(map)
            }, name)
        } catch (e: Exception) {

        }
    }

    @Throws(JSONException::class)
    override fun onReceiveMessage(message: Any) {
        VideoMessageManager.onReceiveMessage(message);
    }

    /**
     * Returns findCallType's result. Views are created later in initCall, and only for Tencent.
     */
    private fun findCallTypeAndInitViews(): SDKType {
        return findCallType()
    }


    private fun findCallType(): SDKType {
        // callSdkType 1 selects Tencent, and any other value selects Zenrimex. getLogChannel uses
        // the same split, giving "300" and "200".
        return if (infoData?.data?.callSdkType == CallInfo.CALL_SDK_TYPE_TENCENT) {
            SDKType.TENCENT
        } else {
            SDKType.ZENRIMEX
        }
    }

    /**
     * Creates one view each for the promoter, the first assistant and the accepter, keyed by id;
     * when ids repeat, only the last view is kept. sdk must already be set, because
     * createViewByTenCent uses sdk!!.
     */
    private fun createViews() {
        val callerId = infoData.data.promoerInfo?.id?.toString()
        val calleeId = infoData.data.assistInfos?.firstOrNull()?.id?.toString().orEmpty()
        val accepterId = infoData.data.accepterInfo?.id?.toString()
        if (!callerId.isNullOrEmpty()) {
            allViews[callerId] = createViewByTenCent()
        }
        if (!calleeId.isNullOrEmpty()) {
            allViews[calleeId] = createViewByTenCent()
        }
        if (!accepterId.isNullOrEmpty()) {
            allViews[accepterId] = createViewByTenCent()
        }
        APM.post(
            "InitSdkEnd", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("createViews", allViews.keys)
        )
    }

    private fun createViewByTenCent(): View {
        return sdk!!.createView()
    }

    private fun setSdkCallbacks() {
        // Installs the shared API and APM callback objects on the new SDK.
        sdk?.apply {
            setApiCallback(ApiCallbackImpl)
            setApmCallback(ApmCallbackImpl)
        }
    }

    /**
     * Builds an SDK only when none exists. In that case doDestroy returns at once, so the true
     * flag releases nothing.
     */
    private fun checkInitSdk() {
        if (sdk == null) {
            initSdk(true)
        }
    }

    private fun initSdk() {
        initSdk(false)
    }

    /**
     * true releases any current SDK first; false keeps an existing one. ping is replaced at once,
     * while sdk, views, callbacks and record are set in initCall. initCall runs now on the main
     * thread and later through handler otherwise, so off the main thread sdk may still be null
     * right after this returns.
     */
    private fun initSdk(shouldDestroyIfExist: Boolean) {
        if (shouldDestroyIfExist) {
            doDestroy(false)
        } else {
            if (sdk != null) return
        }
        ping = ServerPing.create(host)
        val initCall: () -> Unit = {
            allViews.clear()
            APM.post("InitSdkStart", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
            )
            sdk = VideoSdkCenter.createSdk(
                BSBaseApplication.getInstance(),
                findCallTypeAndInitViews(),
                findCallParam()
            )
            sdk?.init(appkey, host)
            if (findCallType() == SDKType.TENCENT) {
                createViews()
            }
            setSdkCallbacks()
            APM.post("InitSdkEnd", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("sdkType", "type:${VUtils.getCallName(sdk)}"))
            record = ZenrimexRecord(sdk, ping)
        }
        if (isOnMainThread()) {
            initCall()
        } else {
            handler.post { initCall() }
        }
    }

    private fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Ordered map of appKey, address and the call's sdkAppId, passed to VideoSdkCenter.createSdk.
     */
    private fun findCallParam(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["appKey"] = appkey
        map["address"] = host
        map["appId"] = infoData.data?.sdkAppId.orEmpty()
        APM.post("InitSdkEnd", Params.newOne()
            .addParam("roomId", infoData?.data?.roomId)
            .addParam("sessionId", infoData?.data?.sessionId)
            .addParam("callSdkType", infoData?.data?.callSdkType)
            .addParam("CallParam", map))
        return map
    }

    /**
     * Runs when nobody answered within pending seconds. It records REASON_TIME_OUT, sets
     * STATE_FINISH so isFinish becomes true, drops the views and notifies listeners. The caller
     * sees 100 and the callee 101.
     */
    val timeOutRunnable: Runnable = object : Runnable {
        override fun run() {
            //无人接听
            ZenrimexNet.record(
                infoData?.data?.sessionId,
                REASON_TIME_OUT
            )
            infoData.reason = REASON_TIME_OUT
            state = STATE_FINISH
            remoteViews.clear()
            remotes.clear()

            onLocal = null
            localSurfaceView = null

            APM.post("CallTimeOut", Params.newOne()
                .addParam("roomId", infoData?.data?.roomId)
                .addParam("sessionId", infoData?.data?.sessionId)
                .addParam("callSdkType", infoData?.data?.callSdkType)
                .addParam("CallParam", "对方无应答或应答超时"))
            APM.apm(
                "timeOut",
                Gson().toJson(infoData)
            )
            JpCallListenerManager.getInstance().notifyRemove(infoData);
            if (isCaller()) {
                //无人接听 code: 100
                toast(100, "对方无应答")
            } else {
                //应答超时 code: 101
                toast(101, "应答超时")
            }
        }
    }

    /**
     * 展示通话错误信息
     */
    fun toast(code: Int, msg: String?) {
        if (!VideoCallStatusToast.handleToast(code, msg)) {
            Toast.makeText(BSBaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show()
        }
    }

}
