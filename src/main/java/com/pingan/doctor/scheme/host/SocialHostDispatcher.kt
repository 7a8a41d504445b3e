package com.pingan.doctor.scheme.host

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.ixrovo.video.launcher.modulebasic.share.ShareConstants
import com.ixrovo.videosdk.common.ShareResultConstants
import com.pingan.doctor.utils.WeChatManager
import org.json.JSONObject
import java.net.URL

/**
 * pajk://social/share?content={"content": {...}}: hands a share (title, content, page, image;
 * shareType 0 a WeChat friend, 1 the moments) to WeChat through the app's WeChatManager, and tells
 * the sharing pages what WeChat's send answered with the share-result broadcast (ShareResultConstants).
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
        val share = try {
            JSONObject(uri.getQueryParameter("content") ?: return false).getJSONObject("content")
        } catch (e: Exception) {
            return false
        }
        // WeChat takes the app's requests only once the app is registered with it; without the
        // WeChat app the share fails. The image is fetched off the main thread.
        val weChat = WeChatManager.getInstance()
        if (!weChat.init(context)) {
            sendResult(context, ShareConstants.SNS_RESULT_FAILED, "微信未安装")
            return true
        }
        Thread {
            val sent = weChat.share(share.optInt("shareType"), share.optInt("contentType") == 1, share.optString("pageUrl"),
                share.optString("title"), share.optString("content"), loadImage(share.optString("imageUrl")))
            if (sent) sendResult(context, ShareConstants.SNS_RESULT_SUCCESS, "分享成功")
            else sendResult(context, ShareConstants.SNS_RESULT_FAILED, "分享失败")
        }.start()
        return true
    }

    /** The share's image, from the network or (a poster) a file; null when there is none or it can't be read. */
    private fun loadImage(address: String): Bitmap? {
        return try {
            if (address.startsWith("http")) URL(address).openStream().use { BitmapFactory.decodeStream(it) }
            else BitmapFactory.decodeFile(address)
        } catch (e: Exception) {
            null
        }
    }

    private fun sendResult(context: Context, code: Int, message: String) {
        context.sendBroadcast(Intent(ShareResultConstants.ACTION)
            .setPackage(context.packageName)
            .putExtra(ShareResultConstants.EXTRA_CODE, code)
            .putExtra(ShareResultConstants.EXTRA_MESSAGE, message))
    }
}
