/*
 * Keeps all page navigation for the deletion agreement inside one WebView and cancels pages whose
 * SSL check fails. Navigation, start and finish events are logged under one tag. The finish and
 * SSL callbacks also report to the instrumentation agent before the default handling runs.
 */
package com.pingan.doctor.ui.view.usr

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixrovo.component.log.AppLogger
import com.ixreza.agent.android.instrumentation.Instrumented
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation

@Instrumented
class DeleteUserWebViewClient : WebViewClient() {
    /**
     * Loads the URL in this same view and returns true, so a link tap stays in the agreement view
     * instead of being handed to another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppLogger.tag("deleteUsr").e("web.shouldOverrideUrlLoading")
        view.loadUrl(url)
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AppLogger.tag("deleteUsr").e("web.onPageStarted")
        super.onPageStarted(view, url, favicon)
    }

    /**
     * The instrumentation agent is told before the base class runs.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        WebViewInstrumentation.webViewPageFinished(view, url)
        AppLogger.tag("deleteUsr").e("web.onPageFinished")
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
    }

    /**
     * After instrumentation sees the error, the handler is cancelled, so a page with a failing
     * certificate does not load.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        WebViewInstrumentation.onReceivedSslError(view, handler, error)
        handler?.cancel()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        //  这个方法在6.0才出现
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        //这个方法在6.0才出现
    }
}
