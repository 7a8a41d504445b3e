/*
 * Builds the WebViewClient for a Flutter-hosted WebView. It forwards page start and page finish to
 * Dart over the method channel. When Dart has a navigation delegate, it also asks Dart about each
 * navigation the page makes. Main-frame navigations are held back and started again through
 * WebViewHelper.loadUrl only if Dart answers true, which also records the URL and syncs the
 * cookie.
 */
package com.pingan.flutter.plugs.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation
import io.flutter.plugin.common.MethodChannel

/**
 * Navigation delegate: reports page start and finish to Dart and, when Dart has a navigation
 * delegate, asks it before each main-frame navigation.
 */
class FlutterWebViewClient(private val methodChannel: MethodChannel, private val helper: WebViewHelper) {

    fun createWebViewClient(hasNavigationDelegate: Boolean): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                methodChannel.invokeMethod("onPageStarted", mapOf("url" to url))
            }

            override fun onPageFinished(view: WebView, url: String) {
                WebViewInstrumentation.webViewPageFinished(view, url)
                methodChannel.invokeMethod("onPageFinished", mapOf("url" to url))
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Without a delegate, the WebView handles every navigation itself.
                if (!hasNavigationDelegate) {
                    return false
                }
                val url = request.url.toString()
                val isForMainFrame = request.isForMainFrame
                // Dart's reply arrives asynchronously, after this method has returned; on an error
                // or a missing handler, a held-back main-frame navigation never loads.
                methodChannel.invokeMethod(
                    "navigationRequest",
                    mapOf("url" to url, "isForMainFrame" to isForMainFrame),
                    object : MethodChannel.Result {
                        override fun success(result: Any?) {
                            // Only true counts, so null or false from Dart blocks the load;
                            // sub-frame requests are never reloaded here, because returning false
                            // already lets them proceed.
                            if (result == true && isForMainFrame) {
                                helper.loadUrl(url)
                            }
                        }

                        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}

                        override fun notImplemented() {}
                    })
                // Dart decides; the load happens only if it allows it.
                return isForMainFrame
            }
        }
    }
}
