/*
 * Reacts to incoming video messages: when a message asks for a report, it sends the device's video
 * SDK channel codes and screen size to the server and logs each outcome to APM. A message flows
 * from onReceiveMessage to processRequireReportMessage, which builds a VideoAction and passes it
 * to doPostNetAction. The server reply is checked by parserResp, and a failed post or reply goes
 * to retryActionDelay, which posts again after 500 ms. The retry count is read from the data
 * object handed back by the network callback.
 */
package com.ixrovo.zenrimex.core

import android.os.Handler
import com.google.gson.Gson
import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.zenrimex.apm.Params
import com.ixrovo.zenrimex.ext.VUtils
import com.ixrovo.zenrimex.model.VideoAction
import com.ixrovo.zenrimex.model.VideoMessage
import com.ixrovo.videodelegate.SDKType
import com.ixrovo.videodelegate.VideoSdkCenter

object VideoMessageManager {

    var vMsg: VideoMessage? = null

    /**
     * Handler() with no arguments binds to the looper of the thread that first touches this
     * object, so delayed retries run on that thread.
     */
    var sHandler = Handler()

    fun onReceiveMessage(message: Any) {
        if (message is VideoMessage) {
            // Every VideoMessage is kept here, but only a report request triggers a network call.
            vMsg = message
            processRequireReportMessage(message)
        }
    }

    private fun processRequireReportMessage(message: VideoMessage) {
        if (message.controlEventCode == CONTROL_EVENT_CODE_REQUIRE_REPORT) {
            // Built from the message's version, bizId and bizType, plus the channel codes and the
            // device width and height.
            val cAct = VideoAction(
                message.versionCode,
                100,
                message.bizId,
                message.bizType,
                processVideoSdkVersion(),
                0,
                VUtils.processDeviceWidthHeight()
            )
            doPostNetAction(cAct)
        }
    }

    internal fun doPostNetAction(cAct: VideoAction) {
        ZenrimexNet.postAction(cAct) { success, resp, data ->
            if (success == 0 || success == 200) {
                if(resp != null){
                    APM.post("UploadVideoSdkAbilityResult",Params.newOne()
                        .addParam("isSuccessful", true)
                        .addParam("resp", Gson().toJson(resp))
                        .addParam("data", Gson().toJson(data))
                    )
                }else{
                    // A null reply is logged as fixed text instead of JSON.
                    APM.post("UploadVideoSdkAbilityResult",Params.newOne()
                        .addParam("isSuccessful", true)
                        .addParam("resp", "resp is null")
                        .addParam("data", Gson().toJson(data))
                    )
                }
                val bResult = parserResp(resp)
                if (!bResult) {
                    retryActionDelay(data, cAct)
                }
            } else {
                retryActionDelay(data, cAct)
            }
        }
    }

    private fun isApiCallSuccess(resp: Any?): Boolean {
        // Any failure gives false: no map, no baseResult, a non-Boolean isSuccess, or a thrown
        // cast error.
        val result = VUtils.json2map(resp.toString())
        try {
            if (result != null) {
                val baseResult = result["baseResult"] as Map<*, *>
                return baseResult["isSuccess"] as Boolean
            }
        } catch (throwable: Throwable) {
        }
        return false
    }

    /**
     * 底层配置最新设备版本返回到上报接口支持默认：200 否则拼接
     *
     */
    private fun processVideoSdkVersion(): List<String> {
        val abilities = VideoSdkCenter.center.abilities()
        val list = ArrayList<String>()
        list.add(CHANNEL_TYPE_ZENRIMEX)
        // Example: Tencent version 2 plus Zenrimex gives ["200", "300", "301"]. The contains checks
        // keep each code once, and 200 always comes first.
        abilities?.forEach {
            if (it.type == SDKType.TENCENT.toString()) {
                if (list.contains(CHANNEL_TYPE_TENCENT).not()) {
                    list.add(CHANNEL_TYPE_TENCENT)
                }
            }
            if (it.type == SDKType.TENCENT.toString()) {
                if (it.version > 1) {
                    if (list.contains(CHANNEL_TYPE_TENCENT301).not()) {
                        list.add(CHANNEL_TYPE_TENCENT301)
                    }
                }
            }
            if (it.type == SDKType.ZENRIMEX.toString()) {
                if (list.contains(CHANNEL_TYPE_ZENRIMEX).not()) {
                    list.add(CHANNEL_TYPE_ZENRIMEX)
                }
            }
        }
        return list
    }

    internal fun retryActionDelay(extData: Any?, cAct: VideoAction) {
        // If the callback's data is not a VideoAction, nothing is logged or retried.
        if (extData !is VideoAction) return
        APM.post("RetryUploadVideoSdkAbility",Params.newOne()
            .addParam("tryTimes", extData.tryTimes)
            .addParam("data", Gson().toJson(extData)))
        // The counter is raised before each repost, so a count starting at 0 allows three reposts.
        // The attempt is logged even after the limit is reached.
        if (extData.tryTimes < REQUIRE_REPORT_MAX_RETRY_TIMES) {
            extData.tryTimes = extData.tryTimes + 1
            sHandler.postDelayed({
                doPostNetAction(cAct)
            }, 500)
        }
    }

    /**
     * 判断上报接口的返回是否成功
     */
    internal fun parserResp(response: Any?): Boolean {
        return isApiCallSuccess(response)
    }
}
