/*
 * Holds the single pending JS bridge callback for a video consult and answers it once. handler
 * stores a VideoCallCallback under one fixed key and resets callReasonCode. The finish and error
 * paths build a JSONObject with JsCallResp and post it to the main looper. There the stored
 * callback fires if it has not fired yet. The remove variants then clear CallbackStore, so later
 * posts find nothing to fire.
 */
package com.pingan.doctor.zenrimex.prescription.schemecall

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.jsbridge.scheme.callback.video.VideoCallCallback
import com.ixrovo.component.log.AppLogger
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.pingan.doctor.zenrimex.entity.VideoCallInfo
import com.pingan.doctor.zenrimex.ext.JpCallConsts

import org.json.JSONObject

const val VIDEO_CALL_BIZ_TYPE = "yaodianyun"

object VideoCallConsultHandler {

    private const val VIDEO_CALL_CALLBACK_KEY = "Video_CALL_BACK"
    private var callReasonCode = 0

    /**
     * Fires the callback without clearing CallbackStore. The isFired check skips a callback that
     * has already fired.
     */
    fun checkOrFireCallback(resp: JSONObject, code: Int = 0) {
        Handler(Looper.getMainLooper()).post {
            val callback = CallbackStore.getCallback(VIDEO_CALL_CALLBACK_KEY) ?: return@post
            if (!callback.isFired()) {
                callback.fire(resp, code)
            }
        }
    }

    /**
     * 异常情况下 检测移除
     */
    fun checkOrFireCallbackAndRemoveBy(vcInfo: VideoCallInfo?) {
        // Any Throwable from matching or building the response is printed, not rethrown.
        try {
            if (vcInfo != null && isMyCall(vcInfo)) {
                checkOrFireCallbackAndRemove(buildErrorResp(vcInfo))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A null bizId is sent as "0".
     */
    private fun buildErrorResp(vcInfo: VideoCallInfo): JSONObject {
        return JsCallResp()
            .addRespItem("code", -1)
            .addRespItem("msg", "启动音视频频聊天失败")
            .addRespItem("consultOrderId", vcInfo.bizId ?: "0")
            .buildResp(300, 1)
    }

    private fun buildFinishResp(): JSONObject {
        // Branches on whether a member was ever added: code 0 when connected, otherwise a code
        // taken from callReasonCode.
        return if (ZenrimexManager.getInstance().isMemberAlreadyAdded()) {
            JsCallResp().addRespItem("code", 0)
                .addRespItem("msg", "视频问诊结束")
                .addRespItem(
                    "callDuration",
                    ZenrimexManager.getInstance().getFirstMemberAddedDuration()
                )
                .addRespItem(
                    "consultOrderId",
                    getCurrentBizIdFromCall()
                )
                .buildResp(300, 2)
        } else {
            // A reason of 0, the value handler resets to, is replaced by OTHER_ERROR. After
            // updateCallReasonCode(5), the code sent is 5.
            JsCallResp().addRespItem(
                "code",
                callReasonCode.let { if (it == 0) JpCallConsts.OTHER_ERROR else it }
            )
                .addRespItem("msg", "视频未接通")
                .addRespItem(
                    "callDuration",
                    ZenrimexManager.getInstance().getFirstMemberAddedDuration()
                )
                .addRespItem(
                    "consultOrderId",
                    getCurrentBizIdFromCall()
                )
                .buildResp(300, 3)
        }
    }

    private fun getConsultOrderId() : String {
        return ""
    }

    fun updateCallReasonCode(code: Int) {
        callReasonCode = code
    }

    private fun getCurrentBizIdFromCall(): String {
        return ""
    }

    /**
     * The response is built on the calling thread before the post, so it reflects the manager
     * state at the moment of this call.
     */
    fun checkOrFireCallbackAndRemove() {
        checkOrFireCallbackAndRemove(buildFinishResp(), code = 0)
    }

    fun checkOrFireCallbackAndRemove(resp: JSONObject, code: Int = 0) {
        Handler(Looper.getMainLooper()).post {
            val callback = CallbackStore.getCallback(VIDEO_CALL_CALLBACK_KEY) ?: return@post
            if (!callback.isFired()) {
                callback.fire(resp, code)
                // Clearing right after firing means every later post finds no callback until
                // handler stores a new one.
                CallbackStore.clear()
            }
        }
    }

    private fun isMyCall(vcInfo: VideoCallInfo): Boolean {
        return false
    }

    fun handler(context: Context, url: String, callback: Any?, bizType: String = "") {
        AppLogger.instance.tag("JsSchemeCallback").e("callback handler url=$url,callback=$callback")
        callReasonCode = 0
        // Overwrites any earlier callback stored under the same key.
        CallbackStore.putCallback(VIDEO_CALL_CALLBACK_KEY, VideoCallCallback(context, url, callback))
    }

}
