/*
 * Opens video-call pages for two flows that share the lateinit context, param and call fields of
 * one instance. For an outgoing call, the public jumpCallActivity stores the activity and
 * callback, asks the server to apply for a room, reports a code on the main thread and then opens
 * ZenriMexCallActivity with the stored param as JSON. For a received call message,
 * onReceiveJpCallAction stores context and param, reads the message's ext data, drops expired
 * calls, registers the call SDK, attaches jpCall and places the call. jpCall opens
 * ZenriMexCallInActivity when the call rings and detaches itself when the call is removed. The
 * outgoing page opens only after a received call has set param; before that a toast shows instead.
 */
package com.pingan.doctor.zenrimex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager
import com.ixrovo.consult.im.msg.ImMessage
import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.zenrimex.apm.Params
import com.ixrovo.zenrimex.core.JpCallListener
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.core.UPDATE
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.support.util.JsonUtils
import com.ixrovo.videodelegate.ParticipantInfo
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl
import com.pingan.doctor.zenrimex.api.model.JpCallReq
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpMessageSave
import com.pingan.doctor.zenrimex.ext.VideoCallApm
import com.pingan.doctor.zenrimex.ext.VideoCallMuteManager
import com.pingan.doctor.zenrimex.ext.VolumeChangeManager
import com.pingan.doctor.zenrimex.ui.call.ZenriMexCallActivity
import com.pingan.doctor.zenrimex.ui.callin.ZenriMexCallInActivity


import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs [empty] when [o] is null and returns [o] unchanged.
 */
fun <T> check(o: T?, empty: () -> Unit): T? {
    if (o == null) {
        empty()
    }
    return o
}

class ZenriMexJumpService {
    
    /**
     * Set by both entry points and read by jpCall; reading it before either entry point ran throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Set only by onReceiveJpCallAction, so getParamJson checks isInitialized before reading it.
     */
    lateinit var param: CallInfo
    /**
     * Set by the public jumpCallActivity before createRoom runs, so the subscribe lambdas always
     * find it set.
     */
    lateinit var call: Callback
    
    fun jumpCallActivity(activity: Activity, consultId: String, mediaType: Long, bizType: String = "", call: Callback) {
        VideoCallApm.post("im_chat_from", "start CallActivity with consultId=$consultId,mediaType=$mediaType")
        this.context = activity
        this.call = call
        checkLoginStatusOrCreateRoom(consultId, mediaType, bizType)
    }
    
    private fun checkLoginStatusOrCreateRoom(consultId: String, mediaType: Long, bizType: String = "") {
        createRoom(consultId, mediaType, bizType)
    }
    
    @SuppressLint("CheckResult")
    private fun createRoom(consultId: String, mediaType: Long, bizType: String = "") {
        VideoCallApm.post("im_msg_recv_process", "ZenriMexJumpService.createRoom consultId=$consultId,mediaType=$mediaType-> ")
        // bizType is attached to the request as ext data under the key "bizType". The caller hears
        // the server's code (0 when the room is applied for) on the main thread.
        JpApiServiceImpl(context).applyCreateRoom(JpCallReq(consultId, mediaType).apply {
            addExtData("bizType", bizType)
        }).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // With baseResult null the code is -1; a failure with errorCode 50657005 reports
            // 50657005 yet still opens the page.
            call.onFinish(if (it.baseResult?.isSuccess == true) 0 else it.baseResult?.errorCode ?: -1)
            // A refused room opens no call page; 50657005 (waiting for the patient) is no refusal.
            if (it.baseResult?.isSuccess == true || it.baseResult?.errorCode == 50657005) jumpCallActivity()
        }, { call.onFinish(-1) })
    }
    
    /**
     * Uses the stored context and param, so it depends on an earlier received call having set
     * param.
     */
    private fun jumpCallActivity() {
        check(getParamJson()) {
            VideoCallApm.post("im_msg_recv_process", "ZenriMexJumpService.参数错误--start-> ")
            ToastUtil.show(context, "参数错误")
        }?.let {
            val intent = Intent(context, ZenriMexCallActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
            // Android; from the activity passed to jumpCallActivity the flag is left off.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val bun = Bundle()
            // The call page reads the call JSON back under this key.
            bun.putString(JpCallConsts.INTENT_CALL_PARAM, it)
            intent.putExtras(bun)
            VideoCallApm.post("start_jp_call_activity", "ZenriMexJumpService.jumpCallActivity--start-activity=${ZenriMexCallActivity::class.java.canonicalName}")
            context.startActivity(intent)
        }
    }
    
    fun jumpInCallActivity(context: Context, param: CallInfo) {
        // Uses the context and param arguments, not the stored fields.
        check(JsonUtils.toJson(param)) {
            VideoCallApm.post("start_jp_call_activity", "ZenriMexJumpService.jumpCallActivity--start-activity-failed with param=${JsonUtils.toJson(param)}")
            ToastUtil.show(context, "参数错误")
        }?.let {
            val intent = Intent(context, ZenriMexCallActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val bun = Bundle()
            bun.putString(JpCallConsts.INTENT_CALL_PARAM, it)
            intent.putExtras(bun)
            VideoCallApm.post("start_jp_call_activity", "ZenriMexJumpService.jumpCallActivity--start-activity=${ZenriMexCallActivity::class.java.canonicalName}")
            context.startActivity(intent)
        }
    }
    
    /**
     * Zero until a call message carries consultDuration; later messages without it keep the last
     * value.
     */
    var consultDuration = 0L
    
    /**
     * The call message's ext JSON may carry the consult's duration and its outBizTag (16 marks a
     * divided inquiry); both are kept for the call pages (see JpCallUtils). A message without
     * them leaves the stored values as they are.
     */
    private fun handleDuration(msg: ImMessage) {
        val ext = msg.extJson
        if (ext.isNullOrEmpty()) return
        try {
            val json = JSONObject(ext)
            if (json.has("consultDuration")) {
                // optLong gives 0 for a value that is not a number, and reads a numeric string
                // such as "900" as 900.
                consultDuration = json.optLong("consultDuration")
                JpCallUtils.setDuration(context, consultDuration)
            }
            if (json.has("outBizTag")) {
                JpCallUtils.setOutBizTag(context, json.optLong("outBizTag"))
            }
        } catch (e: JSONException) {
            VideoCallApm.post("im_msg_recv_process", "ZenriMexJumpService.handleDuration bad extJson: ${e.message}")
        }
    }
    
    fun onReceiveJpCallAction(context: Context, param: CallInfo, msg: ImMessage) {
        this.context = context
        this.param = param
        handleDuration(msg)
        APM.post("onReceiveMessage", Params.newOne().addParam("CallInfo", JsonUtils.toJson(param)))
        // Recorded before the timeout check, so an expired message's msgId is still saved.
        JpMessageSave.setMaxMessageImMsgId(context, msg.msgId)
        VideoCallApm.post("im_msg_recv_process", "ZenriMexJumpService.onReceiveJpCallAction msgId=${msg.msgId},and CallInfo=${JsonUtils.toJson(param)}")
        // callTime is in milliseconds and pending in seconds: callTime 1000000 with pending 30
        // gives a deadline of 1030000; at 1040000 the difference is -10000 and the call is
        // dropped.
        val timeDiff = param.data.callTime + param.data.pending * 1000 - System.currentTimeMillis()
        if (timeDiff <= 0) {
            VideoCallApm.post("recv_video_call_msg_time_out", "callTime=${param.data.callTime} ,pending=${param.data.pending},delay=${timeDiff}")
            return
        }
        // Without app key or host the listener is never attached and no call is placed.
        if (!registerZenriMex()) return
        ZenrimexManager.getInstance().addListener(jpCall)
        APM.post("startCallFlow", Params.newOne().addParam("CallInfo", JsonUtils.toJson(param)))
        // The result code is only logged; nothing here depends on it.
        val result = ZenrimexManager.getInstance().call(param)
        VideoCallApm.post("im_msg_recv_process", "call ZenrimexManager.call() with result code=${result},param=${JsonUtils.toJson(param)}")
    }
    
    /**
     * The call SDK's app key and host come from the env config; without them no call can be
     * placed.
     */
    private fun registerZenriMex(): Boolean {
        val appKey = EnvConfigManager.getConfig(EnvConfigKeys.Zenrimex_AppKey)
        val host = EnvConfigManager.getConfig(EnvConfigKeys.Zenrimex_HOST)
        if (appKey.isNullOrEmpty() || host.isNullOrEmpty()) {
            VideoCallApm.post("im_msg_recv_process", "ZenriMexJumpService.registerZenriMex no app key or host")
            return false
        }
        // Runs again for each received call that passes the timeout check.
        ZenrimexManager.register(appKey, host)
        return true
    }
    
    /**
     * Reads the outer context and param at callback time, so a later received call changes which
     * call the incoming page shows.
     */
    var jpCall: JpCallListener = object : JpCallListener {
    
        /**
         * A call for this doctor rings: the incoming-call page opens.
         */
        override fun onCallIn() {
            // With no param stored, the ring opens nothing.
            val json = getParamJson() ?: return
            val intent = Intent(context, ZenriMexCallInActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Same key as the outgoing page, set as a direct extra rather than through a Bundle.
            intent.putExtra(JpCallConsts.INTENT_CALL_PARAM, json)
            context.startActivity(intent)
        }
    
        override fun updateUser(info: ParticipantInfo) {
        }
    
        override fun update(type : UPDATE) {
            VideoCallApm.post("im_msg_recv_process", "ZenriMexJumpService.zenrimex call back--update-> ")
        }
    
        override fun onCallRemove(call: CallInfo) {
            VideoCallMuteManager.setMicrophoneMute(false)
            JpCallConsts.JP_LOG_TAG
            // this is the listener object itself, the same one added in onReceiveJpCallAction, so
            // it stops hearing this and later calls until added again.
            ZenrimexManager.getInstance().removeListener(this)
            VolumeChangeManager.unRegisterVolumeChangeReceiver()
        }
    }
    
    /**
     * The current call as JSON for the call pages, or null while no call was received.
     */
    private fun getParamJson(): String? {
        // Guards the lateinit field so a ring or room reply before any received call yields null
        // instead of throwing.
        if (!this::param.isInitialized) return null
        return JsonUtils.toJson(param)
    }

    /**
     * Runs onNull when value is null, and gives value back for the next step.
     */
    private inline fun <T> check(value: T?, onNull: () -> Unit): T? {
        if (value == null) onNull()
        return value
    }
    
    /**
     * onFinish fires once per room request, on the main thread, with 0 for success or an error
     * code.
     */
    interface Callback {
        fun onFinish(errorCode: Int)
    }
    
    companion object {
        /**
         * One shared instance, so every caller uses the same context, param and listener.
         */
        val sInstance = ZenriMexJumpService()
    }
    
}
