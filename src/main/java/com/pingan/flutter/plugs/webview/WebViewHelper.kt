package com.pingan.flutter.plugs.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation
import com.pingan.doctor.ui.activities.web.CookieUtil
import io.flutter.plugin.common.MethodChannel

/**
 * What a FlutterWebView shares with its clients: the view, its channel, URL loading with the login
 * cookie, events for Dart, and the pending file choice of the page.
 */
class WebViewHelper(private val context: Context) {
    var webView: PluginWebView? = null
    var viewName: String = ""
    val channelName: String
        get() = viewName

    /** The last URL loaded here; reloaded when the view has none. */
    var fallbackUrl: String? = null
        private set

    val cacheNotifier = EventNotifier()
    private var channel: MethodChannel? = null
    private val results = ActivityResults()

    fun setChannel(channel: MethodChannel) {
        this.channel = channel
    }

    fun loadUrl(url: String?) {
        val view = webView ?: return
        if (url == null) return
        fallbackUrl = url
        CookieUtil(context, null).syncCookie(url)
        WebViewInstrumentation.loadUrl(view, url)
    }

    fun loadUrlWithHeaders(url: String, headers: Map<String, String>) {
        val view = webView ?: return
        fallbackUrl = url
        CookieUtil(context, null).syncCookie(url)
        view.loadUrl(url, headers)
    }

    /** The page now shown is the one a reload falls back to. */
    fun afterGoBack(view: PluginWebView) {
        view.url?.let { fallbackUrl = it }
    }

    fun activityResults(): ActivityResults = results

    /**
     * Events for Dart; those sent before a channel is attached wait for it.
     */
    class EventNotifier {
        private val pending = mutableListOf<String>()
        private var channel: MethodChannel? = null

        fun notifyEvent(event: String) {
            val target = channel
            if (target == null) {
                synchronized(pending) { pending.add(event) }
            } else {
                target.invokeMethod("onNativeEvent", event)
            }
        }

        fun attach(channel: MethodChannel) {
            this.channel = channel
            val events = synchronized(pending) { pending.toList().also { pending.clear() } }
            events.forEach { channel.invokeMethod("onNativeEvent", it) }
        }
    }

    /**
     * The page's pending file choice, answered from the host screen's activity results: 0 image
     * capture, 1 video capture, 2 file choice, 3 scan-file choice.
     */
    class ActivityResults {
        var filePathCallback: ValueCallback<Array<Uri>>? = null
        var captureUri: Uri? = null

        fun onCaptureImageResult(resultCode: Int) = answerCapture(resultCode)

        fun onCaptureVideoResult(resultCode: Int) = answerCapture(resultCode)

        fun onChooseFileResult(resultCode: Int, intent: Intent?) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
            filePathCallback = null
        }

        fun onChooseScanFileResult(resultCode: Int, intent: Intent?) = onChooseFileResult(resultCode, intent)

        private fun answerCapture(resultCode: Int) {
            val uri = captureUri
            filePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null)
            filePathCallback = null
            captureUri = null
        }
    }
}
