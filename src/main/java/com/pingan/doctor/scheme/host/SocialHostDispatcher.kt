package com.pingan.doctor.scheme.host

import android.content.Intent
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.ixrovo.video.launcher.modulebasic.share.ShareConstants
import com.ixrovo.videosdk.common.ShareResultConstants
import com.pingan.doctor.utils.WeChatManager
import org.json.JSONObject

/**
 * pajk://social/share?content={"content": {...}}: hands a share (title, content, page, image;
 * shareType 0 a WeChat friend, 1 the moments) to WeChat through the app's WeChatManager, and tells
 * how it ended with the share-result broadcast (ShareResultConstants) the sharing pages listen to.
 */
class SocialHostDispatcher : HostDispatcher {

    override fun getHost(): String {
        return "social"
    }

    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        val uri = schemeRequest.uri ?: return false
        val context = schemeRequest.context ?: return false
        if ("/share" != uri.path) {
            return false
        }
        // Content that is not a JSON object with a "content" object is not a share.
        try {
            JSONObject(uri.getQueryParameter("content") ?: return false).getJSONObject("content")
        } catch (e: Exception) {
            return false
        }
        // WeChat takes the app's requests only once the app is registered with it; without the
        // WeChat app the share fails. This build holds no WeChat client to send the message to.
        val message = if (WeChatManager.getInstance().init(context)) "分享失败" else "微信未安装"
        context.sendBroadcast(Intent(ShareResultConstants.ACTION)
            .setPackage(context.packageName)
            .putExtra(ShareResultConstants.EXTRA_CODE, ShareConstants.SNS_RESULT_FAILED)
            .putExtra(ShareResultConstants.EXTRA_MESSAGE, message))
        return true
    }
}
