/*
 * Flutter EventChannel stream handler that runs speech recognition while a Dart listener
 * subscribes with eventName usc_understander. onListen stores the sink, rebuilds AsrUtil from the
 * current activity and starts recognition. Recognizer results go to post, which turns them into
 * maps and delivers them on the main thread. onCancel stops and releases the recognizer and clears
 * the sink. mEventSink and asrSourceUtil are state shared by all these calls, and both post
 * overloads drop any event that arrives while the sink is null.
 */
package com.pingan.rn.impl.aispeech.flutter

import android.os.Handler
import android.os.Looper

import com.ixrovo.component.activity.JKActivityManager
import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager

import com.ixrovo.speech.tools.YzsUtil
import framework.internal.logging.base.Logger
import framework.infra.speech.factory.AsrFactory
import framework.infra.speech.option.AsrOption

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.BinaryMessenger

import java.util.HashMap

class AiSpeechStreamHandler : EventChannel.StreamHandler {
    /**
     * Stays null while no supported listener is active, and both post overloads check it before
     * sending.
     */
    private var mEventSink: EventChannel.EventSink? = null
    private var mEventChannel: EventChannel? = null
    private var mMessage: BinaryMessenger? = null

    private var asrSourceUtil: AsrUtil? = null
    /**
     * Bound to the main looper so post can move sink calls onto the thread Flutter requires for
     * EventSink.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    private var userAsrOption: AsrOption? = null

    init {
        Logger.log("AiSpeechEventChannel", "YzsUtil.Init---")
        // This runs once for each handler instance, not for each listening session.
        YzsUtil.Init()
    }

    /**
     * 初始化ASR
     */
    private fun initAsr() {
        // With no current activity, asrSourceUtil stays null. startASR then throws inside its own
        // try and only prints the stack trace, so no recognition starts.
        val activity = JKActivityManager.get().getCurrentActivity()
        activity?.let {
            // The comparison is exact and case-sensitive, so any value other than "TRUE" turns the
            // option off, including a null value.
            val speechUscsdkType = EnvConfigManager.getConfig(EnvConfigKeys.SpeechUscsdkMedical)
            if ("TRUE" == speechUscsdkType) {
                AsrFactory.setConfig(activity, "speech-uscsdk-medical", true)
            } else {
                AsrFactory.setConfig(activity, "speech-uscsdk-medical", false)
            }
            asrSourceUtil = AsrUtil(it)
        }
    }

    /**
     *  arguments 中 eventName 为 usc_understander 时才处理
     */
    private fun isSupport(arguments: Any?): Boolean {
        // For example, a map {"eventName": "usc_understander"} returns true. A missing key, a
        // different name, a non-map argument or null all return false.
        try {
            if (arguments == null) {
                return false
            }
            if (arguments is Map<*, *>) {
                val eventName = arguments["eventName"] ?: return false
                return eventName == "usc_understander"
            }
        } catch (e: Throwable) {
        }
        return false
    }

    //释放ASR引擎
    private fun releaseASR() {
        try {
            stopASR()
            // stopASR runs first, then the recognizer is released. If asrSourceUtil is already
            // null, the !! throws, the exception is caught, and the field stays null.
            asrSourceUtil!!.releaseAsr()
            asrSourceUtil = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //开始识别
    private fun startASR() {
        try {
            // Each recognizer callback is forwarded to post(sessionId, result, type, errorCode).
            asrSourceUtil!!.asrSource!!.start { sessionId, result, type, errorCode ->
                post(sessionId!!, result!!, type!!, errorCode!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //停止识别
    private fun stopASR() {
        try {
            asrSourceUtil!!.stopAsr()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes this handler from mEventChannel, and does nothing when mEventChannel is null.
     */
    fun detach() {
        Logger.log("AiSpeechEventChannel", "detach--$mEventChannel-")
        mEventChannel?.setStreamHandler(null)
    }

    override fun onCancel(arguments: Any?) {
        Logger.log("AiSpeechEventChannel", "onCancel--$arguments-")
        if (isSupport(arguments)) {
            releaseASR()
            // The sink is cleared after release, so any late recognizer result is dropped by post.
            mEventSink = null
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        Logger.log("AiSpeechEventChannel", "onListen--$arguments-mEventChannel=$mEventChannel,mMessage=$mMessage")
        if (isSupport(arguments)) {
            mEventSink = events
            Logger.log("AiSpeechEventChannel", "onListen-startASR---")
            // Every supported onListen releases any previous AsrUtil and builds a fresh one.
            if (asrSourceUtil != null) {
                releaseASR()
            }
            // initAsr must run before startASR, because startASR needs the asrSourceUtil that
            // initAsr builds.
            initAsr()
            startASR()
        }
    }

    /**
     * 发送数据
     *
     * @param sessionId 识别会话ID
     * @param result    识别结果
     * @param type      结果类型：change、partial、full、error
     * @param errorCode 识别状态码
     */
    fun post(sessionId: String, result: String, type: String, errorCode: Int) {
        try {
            mEventSink?.let {
                val runnable = Runnable {
                    val event = HashMap<String, Any>()
                    event.put("errorCode", errorCode)
                    // For example, type "partial" with result "ok" sends {errorCode,
                    // status=VOICE_PARTIAL, str="ok", sessionId}. Type "error" puts the result in
                    // both errorMsg and str and sets no status. An unknown type also sets no
                    // status.
                    when (type) {
                        "error" -> event["errorMsg"] = result
                        "change" -> event["status"] = "VOICE_CHANGE"
                        "full" -> event["status"] = "VOICE_FULL"
                        "partial" -> event["status"] = "VOICE_PARTIAL"
                    }
                    event["str"] = result
                    event["sessionId"] = sessionId
                    it.success(event)
                }
                val currentLooper = this.mHandler.looper
                // On the main thread the event is sent inline and synchronously. From any other
                // thread it is queued on the main looper.
                if (currentLooper === Looper.myLooper()) {
                    runnable.run()
                } else {
                    this.mHandler.post(runnable)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 发送数据
     *
     * @param resp 传给Flutter的文本
     */
    fun post(resp: AiSpeechResp) {
        try {
            mEventSink?.let {
                val runnable = Runnable {
                    val result = HashMap<String?, Any?>()
                    // Unlike the other overload, this one sends no sessionId and copies status and
                    // errorMsg from resp as given.
                    result["status"] = resp.status
                    result["errorCode"] = resp.errorCode
                    result["errorMsg"] = resp.errorMsg
                    result["str"] = resp.str
                    it.success(result)
                }
                val currentLooper = mHandler.looper
                if (currentLooper === Looper.myLooper()) {
                    runnable.run()
                } else {
                    mHandler.post(runnable)
                }
            }
        } catch (e: Throwable) {
        }
    }
}
