package com.pingan.flutter.plugs.webview

import android.os.Handler
import android.webkit.JavascriptInterface
import io.flutter.plugin.common.MethodChannel

/**
 * The page-side object of one JavaScript channel: postMessage hands the text to Dart on the main
 * thread.
 */
class JavascriptChannelBridge(
    private val methodChannel: MethodChannel,
    private val channelName: String,
    private val mainHandler: Handler
) {
    @JavascriptInterface
    fun postMessage(message: String?) {
        mainHandler.post {
            methodChannel.invokeMethod(
                "javascriptChannelMessage",
                mapOf("channel" to channelName, "message" to message)
            )
        }
    }
}
