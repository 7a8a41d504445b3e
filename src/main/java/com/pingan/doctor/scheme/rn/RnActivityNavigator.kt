/*
 * Opens React Native plugin pages from scheme content. The two chat helpers build a JSON scheme
 * model for one fixed plugin, module and component and pass it to gotoRNActivity. Their params
 * hold either a patient id with an extra IM parameter or a history consult id. gotoRNActivity
 * deserializes the model; if the plugin is installed it opens the model directly, first finishing
 * the current activity when the target is that same IM page. Otherwise it starts the plugin
 * download screen.
 */
package com.pingan.doctor.scheme.rn

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.ixrovo.reactnative.base.debug.DebugBundle
import com.ixrovo.reactnative.model.RnSchemeModel
import com.pingan.doctor.entities.scheme.ConsultParam
import com.pingan.rn.download.RnPluginProgressActivity
import com.pingan.rn.page.PatientIdFinder
import framework.infra.platform.helper.CrossingBridgeNotifier
import com.ixrovo.im.core.xmpp.util.ToastUtil
import org.json.JSONException
import org.json.JSONObject

object RnActivityNavigator {
    fun goImChatActivity(ctx: Context, url: String, contentUrl: String?) {
        try {
            // Any failure while parsing the content or building the params ends in a toast.
            val tempJsonObject = JSON.parseObject(contentUrl)

            val tempToUser = PatientIdFinder.findPatientIdLong(tempJsonObject)
            val extParam = PatientIdFinder.findIMExtParam(tempJsonObject)
            val commonParams = ParamBuilder.newOne()
                    .addParam("userId", tempToUser.toString())
                    .addParam("extParam", extParam.toString())
                    .build()

            val rnSchemeUrl =
                    buildRnSchemeModelJson("RN_PADP_Medical_Pictor", "index", "Pictor", commonParams)
            // A null model, meaning no plugin config, skips navigation without a toast.
            rnSchemeUrl?.let {
                gotoRNActivity(ctx, url, it)
            }
        } catch (e: Throwable) {
            ToastUtil.show(ctx, "启动聊天页面失败")
        }
    }

    fun goImChatHistoryActivity(ctx: Context, url: String, contentUrl: String?) {
        try {
            val consultParam = JSON.parseObject(contentUrl, ConsultParam::class.java)

            val commonParams = ParamBuilder.newOne()
                    .addParam("historyConsultId", "${consultParam.consultOrderId}")
                    .build()

            val rnSchemeUrl =
                    buildRnSchemeModelJson("RN_PADP_Medical_Pictor", "index", "Pictor", commonParams)
            rnSchemeUrl?.let {
                gotoRNActivity(ctx, url, it)
            }
        } catch (e: Throwable) {
            ToastUtil.show(ctx, "启动聊天历史页面失败")
        }
    }


    fun gotoRNActivity(ctx: Context, url: String, contentUrl: String?) {
        // Null or empty content returns before any logging.
        if (TextUtils.isEmpty(contentUrl)) {
            return
        }
        CrossingBridgeNotifier.log("ExecuteSchemeUtil gotoRNActivity contentUrl=$contentUrl")
        try {
            // When DebugBundle.find returns a local path, that bundle is loaded before the model
            // is read.
            val localFilePath = DebugBundle.find(ctx, contentUrl)
            if (localFilePath != null) {
                DebugBundle.load(ctx, localFilePath)
            }
            // Content that deserializes to null, or a model that is not valid, ends without
            // navigation.
            val model = RnSchemeModel.deserialize(contentUrl) ?: return
            CrossingBridgeNotifier.log("ExecuteSchemeUtil gotoRNActivity model=$model")
            if (model.isModelValid) {
                // 插件已存在则直接跳转，否则先下载插件
                if (CrossingBridgeNotifier.isPluginInstalled(ctx, model.pluginid)) {
                    //先关闭当前的RN inner IM 页面
                    finishRNInnerIMActivity(ctx, model)
                    // Finishing first means the current IM activity is closed before the same page
                    // is opened again from this context.
                    CrossingBridgeNotifier.openScheme(ctx, model)
                } else {
                    // The download screen receives the original url along with the plugin id.
                    RnPluginProgressActivity.start(ctx, model.pluginid, url, "RN")
                }
            }
        } catch (e: JSONException) {
            // Only JSONException is caught; other exceptions reach the caller.
            e.printStackTrace()
        }
    }

    private fun buildRnSchemeModelJson(
        pluginId: String,
        moduleName: String,
        componentName: String,
        commonParams: String
    ): String? {
        // Without a config for the plugin the version cannot be filled in, so null is returned and
        // callers skip navigation.
        val tempPluginConfig = CrossingBridgeNotifier.getPluginConfig(pluginId) ?: return null
        // The JSON form RnSchemeModel.deserialize reads; params is the JSON text of commonParams.
        return JSONObject().apply {
            put("pluginid", pluginId)
            put("moduleid", moduleName)
            put("componentname", componentName)
            // The params value is a string, not a nested object: {"historyConsultId":"12"} is
            // stored as "params":"{\"historyConsultId\":\"12\"}".
            put("params", commonParams)
            put("pluginversion", tempPluginConfig.pluginVersion)
        }.toString()
    }

    /**
     * 若目标为 RN IM 页面，跳转前先关闭当前页面
     */
    private fun finishRNInnerIMActivity(ctx: Context, model: RnSchemeModel) {
        // Only this exact plugin, module and component triple finishes the context, and only when
        // the context is an Activity.
        if ("RN_PADP_Medical_Pictor" == model.pluginid && "index" == model.moduleid
                && "Pictor" == model.componentname) {
            if (ctx is Activity) {
                ctx.finish()
            }
        }
    }

}
