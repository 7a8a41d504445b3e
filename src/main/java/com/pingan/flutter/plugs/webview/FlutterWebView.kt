/*
 * Embeds an Android WebView as a Flutter platform view and drives it from Dart over a
 * MethodChannel. The constructor builds the WebView between the display workaround's prepare and
 * restore calls, then configures it and wires up the chrome client, the channel and the navigation
 * client. It then applies the creation params and registers for activity lifecycle callbacks and a
 * local refresh broadcast. onMethodCall routes each method name to a handler that works on webView
 * and answers through the channel's result. pluginHelper is shared throughout: it holds the
 * WebView and channel, performs URL loads and supplies the fallback URL. dispose undoes the
 * registrations and destroys the WebView.
 */
package com.pingan.flutter.plugs.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.MutableContextWrapper
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrovo.component.log.AppLogger
import com.ixrovo.support.util.PackageUtils
import com.ixreza.agent.android.instrumentation.Instrumented
import com.ixreza.agent.android.instrumentation.WebViewInstrumentation
import framework.app.activity.TopActivityTracker
import framework.hybrid.common.flutter.FlutterObserver
import framework.hybrid.common.flutter.ObserverRegistry
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.lang.ref.WeakReference

@Instrumented
@SuppressLint("SetJavaScriptEnabled")
class FlutterWebView(context: Context, binaryMessenger: BinaryMessenger?, viewId: Int, params: Map<String, Any>?, containerView: View?) : PlatformView, MethodChannel.MethodCallHandler, FlutterObserver {
    /**
     * Created in init from pluginHelper.channelName with this object as its handler; the handler
     * is cleared in dispose.
     */
    private val methodChannel: MethodChannel

    private val webView: PluginWebView
    /**
     * Built when the field is initialised, before init runs; init then gives it the WebView, a
     * per-view name and the channel, and every URL load goes through it.
     */
    private val pluginHelper: WebViewHelper = WebViewHelper(context)
    /**
     * Produces the WebViewClient; applySettings asks it for a new one whenever
     * hasNavigationDelegate arrives.
     */
    private val navigationDelegate: FlutterWebViewClient
    /**
     * Bound to the main looper and handed to every JavascriptChannelBridge.
     */
    private val mainHandler: Handler
    /**
     * Set only when the top activity is an ObserverRegistry; held weakly so this view does not
     * keep the activity alive.
     */
    private var observerRegistry: WeakReference<ObserverRegistry>? = null
    /**
     * Any broadcast that matches the refresh filter reloads the page; the intent's contents are
     * ignored.
     */
    private var refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {


            refreshCurrentUrl()
        }

    }

    /**
     * Any Throwable is swallowed, so dispose continues even if the receiver was never registered.
     */
    private fun unregisterRefreshReceiver() {
        try {
            LocalBroadcastManager.getInstance(webView.context).unregisterReceiver(refreshReceiver)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only in-process local broadcasts carrying this
     * action reach refreshReceiver.
     */
    private fun registerRefreshReceiver() {
        try {
            LocalBroadcastManager
                    .getInstance(webView.context)
                    .registerReceiver(refreshReceiver, IntentFilter("com.pingan.flutter.plugs.webview.Action_refresh"))
        } catch (ignore: Throwable) {
        }
    }


    init {
        // prepare runs before the WebView is constructed and restore runs after its cache and
        // history are cleared; the constructor keeps this bracket.
        val workaround = DisplayWorkaround()
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        workaround.prepare(displayManager)
        webView = PluginWebView(MutableContextWrapper(context), containerView)
        pluginHelper.webView = webView
        pluginHelper.viewName = "plugins.flutter.io/jk_webview_" + viewId
        // A new view starts with no cached resources and an empty back stack.
        webView.clearCache(true)
        webView.clearHistory()
        workaround.restore(displayManager)
        mainHandler = Handler(context.mainLooper)
        webView.settings.domStorageEnabled = true // enable local storage
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.pluginState = WebSettings.PluginState.ON//open flash video
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // The default agent gets " doctor pajkAppVersion/" plus the app version appended. A
        // userAgent passed in params or settings replaces the whole string, so this suffix is
        // lost.
        setUserAgent(webView.settings.userAgentString + " doctor" + " pajkAppVersion/" + PackageUtils.getAppVersion(context))
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.builtInZoomControls = true // support zoom
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        // Together with the clearCache above, pages are always fetched from the network rather
        // than from the HTTP cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webChromeClient = FlutterWebChromeClient(pluginHelper)
        // The channel must exist before FlutterWebViewClient is built, because the client takes
        // the channel as an argument.
        methodChannel = MethodChannel(binaryMessenger, pluginHelper.channelName)
        methodChannel.setMethodCallHandler(this)
        pluginHelper.setChannel(methodChannel)
        navigationDelegate = FlutterWebViewClient(methodChannel, pluginHelper)

        // The first client is created with hasDelegate false; the settings below may swap it out.
        WebViewInstrumentation.setsetWebViewClient(webView, navigationDelegate.createWebViewClient(false))
        // Params apply in a fixed order: settings, JavaScript channels, media policy, user agent,
        // and the URL last. The first load therefore starts only after everything else is
        // configured.
        if (params != null) {
            // These are unchecked casts. A value of the wrong type throws a ClassCastException out
            // of the constructor.
            val settings = params["settings"] as Map<String, Any>?
            if (settings != null)
                applySettings(settings)
            if (params.containsKey("javascriptChannelNames")) {
                val names = params["javascriptChannelNames"] as List<String>?
                if (names != null) {
                    addJavascriptChannels(names)
                }
            }

            val autoMediaPlaybackPolicy = params["autoMediaPlaybackPolicy"] as Int?
            if (autoMediaPlaybackPolicy != null) {
                setMediaPlaybackRequiresUserGesture(autoMediaPlaybackPolicy)
            }
            // When the key is present, its value overwrites the agent built above, even if that
            // value is null.
            if (params.containsKey("userAgent")) {
                val userAgent = params["userAgent"] as String?
                setUserAgent(userAgent)
            }
            if (params.containsKey("url")) {
                val url = params["url"] as String?
                loadUrlAndSyncCookie(url)
            }
        }
        // Lifecycle and broadcast hooks are added only after setup; dispose removes both.
        addLifecycleObserver()
        registerRefreshReceiver()
    }

    private fun addLifecycleObserver() {
        // Requires the top activity to be non-null, not finishing and an ObserverRegistry.
        // Otherwise no activity results or input-connection events reach this view.
        val activity = TopActivityTracker.getInstance().getTopActivity()
        if (activity != null && !activity.isFinishing && activity is ObserverRegistry) {
            activity.addObserver(this)
            observerRegistry = WeakReference(activity)
        }
    }

    override fun getView(): View {
        return webView
    }

    /**
     * Names that are not listed get notImplemented, so the Dart side sees a missing-method error
     * rather than a hang.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        AppLogger.withTag("flutterpajk").log("onMethodCall." + methodCall.method)
        when (methodCall.method) {
            "loadUrl" -> {
                handleLoadUrl(methodCall, result)
            }
            "canGoBack" -> {
                handleCanGoBack(result)
            }
            "canGoForward" -> {
                handleCanGoForward(result)
            }
            "goBack" -> {
                handleGoBack(result)
            }
            "goForward" -> {
                handleGoForward(result)
            }
            "goHome" -> {
                handleGoHome(result)
            }
            "reload" -> {
                handleReload(result)
            }
            "currentUrl" -> {
                handleCurrentUrl(result)
            }
            "scrollBy" -> {
                handleScrollBy(methodCall, result)
            }
            "scrollTo" -> {
                handleScrollTo(methodCall, result)
            }
            "getScrollX" -> {
                handleGetScrollX(result)
            }
            "getScrollY" -> {
                handleGetScrollY(result)
            }
            "getTitle" -> {
                handleGetTitle(result)
            }
            "evaluateJavascript" -> {
                handleEvaluateJavascript(methodCall, result)
            }
            "addJavascriptChannels" -> {
                handleAddJavascriptChannels(methodCall, result)
            }
            "removeJavascriptChannels" -> {
                handleRemoveJavascriptChannels(methodCall, result)
            }
            "clearCache" -> {
                handleClearCache(result)
            }
            "updateSettings" -> {
                handleUpdateSettings(methodCall, result)
            }
            "reloadUrl" -> {
                handleReloadUrl(methodCall, result)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Arguments are ignored. Unlike handleReload, this reloads through pluginHelper using the
     * current URL, or the fallback URL when none is loaded.
     */
    private fun handleReloadUrl(methodCall: MethodCall, result: MethodChannel.Result) {
        loadCurrentUrl()
        result.success(null)
    }

    /**
     * Clears the HTTP cache and all WebStorage data (local storage and similar) before replying.
     */
    private fun handleClearCache(result: MethodChannel.Result) {
        webView.clearCache(true)
        WebStorage.getInstance().deleteAllData()
        result.success(null)
    }

    @SuppressLint("CheckResult")
    private fun refreshCurrentUrl() {
        try {
            val url = webView.url ?: (pluginHelper.fallbackUrl)
            AppLogger.withTag("flutterpajk").log("-recv-native refresh event then doRefreshWebUrl--url=$url-")
            pluginHelper.loadUrl(url)
            val notifier = pluginHelper.cacheNotifier
            notifier.attach(methodChannel)
            notifier.notifyEvent("cache_cleared")
        } catch (ignore: Throwable) {

        }
    }

    /**
     * The arguments must be a Map. An unknown key throws inside applySettings before success is
     * sent, and keys applied earlier stay applied.
     */
    private fun handleUpdateSettings(methodCall: MethodCall, result: MethodChannel.Result) {
        applySettings(methodCall.arguments as Map<String, Any>)
        result.success(null)
    }

    private fun handleCanGoBack(result: MethodChannel.Result) {
        result.success(webView.canGoBack())
    }

    private fun handleCanGoForward(result: MethodChannel.Result) {
        result.success(webView.canGoForward())
    }

    /**
     * afterGoBack runs even when there was no history to go back to.
     */
    private fun handleGoBack(result: MethodChannel.Result) {
        if (webView.canGoBack()) {
            webView.goBack()
        }
        pluginHelper.afterGoBack(webView)
        result.success(null)
    }

    private fun handleGoForward(result: MethodChannel.Result) {
        if (webView.canGoForward()) {
            webView.goForward()
        }
        result.success(null)
    }

    /**
     * Steps back by the current index to reach the first history entry. For example, at index 3,
     * goBackOrForward(-3) lands on entry 0. If the list is null, it falls back to a single back
     * step.
     */
    private fun handleGoHome(result: MethodChannel.Result) {
        val webBackForwardList: WebBackForwardList = webView.copyBackForwardList()
        if (webBackForwardList == null) {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        } else {
            val currentIndex = webBackForwardList.getCurrentIndex()
            webView.goBackOrForward(-currentIndex)
        }
        result.success(null)
    }

    /**
     * An empty webView.url is replaced with pluginHelper.fallbackUrl, so a reload is attempted
     * even before any page has loaded.
     */
    private fun loadCurrentUrl() {
        val url = webView.url ?: (pluginHelper.fallbackUrl)
        pluginHelper.loadUrl(url)
    }

    private fun handleReload(result: MethodChannel.Result) {
        webView.reload()
        result.success(null)
    }

    /**
     * The reply can be null when no page has loaded.
     */
    private fun handleCurrentUrl(result: MethodChannel.Result) {
        result.success(webView.url)
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun handleEvaluateJavascript(methodCall: MethodCall, result: MethodChannel.Result) {
        val jsString = methodCall.arguments as String
        webView.evaluateJavascript(jsString, JsResultCallback(result))
    }

    /**
     * x and y must both be Int. A missing or non-Int value throws before any reply is sent.
     */
    private fun handleScrollTo(methodCall: MethodCall, result: MethodChannel.Result) {
        val request = methodCall.arguments<Map<String, Any>>()
        val x = request.get("x") as Int
        val y = request.get("y") as Int
        webView.scrollTo(x, y)
        result.success(null)
    }

    /**
     * The scroll is relative to the current position. For example, with scrollY at 100,
     * scrollBy(0, 50) leaves scrollY at 150, whereas scrollTo(0, 50) would leave it at 50.
     */
    private fun handleScrollBy(methodCall: MethodCall, result: MethodChannel.Result) {
        val request = methodCall.arguments<Map<String, Any>>()
        val x = request.get("x") as Int
        val y = request.get("y") as Int
        webView.scrollBy(x, y)
        result.success(null)
    }

    private fun handleGetScrollX(result: MethodChannel.Result) {
        val offsetX = webView.scrollX
        result.success(offsetX)
    }

    private fun handleGetScrollY(result: MethodChannel.Result) {
        val offsetY = webView.scrollY
        result.success(offsetY)
    }

    private fun handleGetTitle(result: MethodChannel.Result) {
        val title = webView.title
        result.success(title)
    }

    /**
     * Keys are applied one by one in map order. gestureNavigationEnabled is accepted but has no
     * effect, and an unknown key throws after earlier keys have taken effect.
     */
    private fun applySettings(settings: Map<String, Any>) {
        for (key in settings.keys) {
            when (key) {
                "jsMode" -> {
                    val intValue = settings[key] as Int?
                    if (intValue != null)
                        setJavaScriptMode(intValue)
                }
                "hasNavigationDelegate" -> {
                    // Replaces the whole WebViewClient with one built for the given flag.
                    val hasDelegate = settings[key] as Boolean
                    WebViewInstrumentation.setsetWebViewClient(webView, navigationDelegate.createWebViewClient(hasDelegate))
                }
                "debuggingEnabled" -> {
                    val debuggingEnabled = settings[key] as Boolean
                    // setWebContentsDebuggingEnabled is static, so this affects every WebView in
                    // the process, not just this one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        WebView.setWebContentsDebuggingEnabled(debuggingEnabled)
                    }
                }
                "gestureNavigationEnabled" -> { }
                "userAgent" -> {
                    val userAgent = settings[key] as String?
                    setUserAgent(userAgent)
                }
                else -> throw IllegalArgumentException("Unknown WebView setting: $key")
            }
        }
    }

    private fun setUserAgent(userAgent: String?) {
        webView.settings.userAgentString = userAgent
    }

    /**
     * Only 0 (off) and 1 (on) are valid; any other value throws.
     */
    private fun setJavaScriptMode(mode: Int) {
        when (mode) {
            0 -> webView.settings.javaScriptEnabled = false
            1 -> webView.settings.javaScriptEnabled = true
            else -> throw IllegalArgumentException("Trying to set unknown JavaScript mode: $mode")
        }
    }

    /**
     * Only mode 1 allows autoplay. Any other value, for example 0, makes playback wait for a user
     * gesture.
     */
    private fun setMediaPlaybackRequiresUserGesture(mode: Int) {
        val requires = (mode != 1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.settings.mediaPlaybackRequiresUserGesture = requires
        }
    }

    /**
     * The attached Flutter view becomes PluginWebView's container; detaching passes null to drop
     * it.
     */
    override fun onFlutterViewAttached(flutterView: View) {
        webView.setContainerView(flutterView)
    }

    override fun onInputConnectionLocked() {
        webView.lockInputConnection()
    }

    override fun onInputConnectionUnlocked() {
        webView.unlockInputConnection()
    }

    override fun onFlutterViewDetached() {
        webView.setContainerView(null)
    }

    /**
     * The handler is cleared first so no Dart calls arrive mid-teardown. Input is released before
     * the WebView is destroyed, and the receiver is unregistered last.
     */
    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        observerRegistry?.get()?.removeObserver(this)
        webView.releaseInput()
        webView.destroy()
        unregisterRefreshReceiver()
    }

    /**
     * Each name gets its own JavascriptChannelBridge registered under that name. Injected objects
     * appear to JavaScript only after the next page load.
     */
    private fun addJavascriptChannels(javascriptChannelNames: List<String>) {
        for (channelName in javascriptChannelNames) {
            val javascriptChannel = JavascriptChannelBridge(methodChannel, channelName, mainHandler)
            webView.addJavascriptInterface(javascriptChannel, channelName)
        }
    }

    /**
     * The arguments must be a List of Strings. Each name removes the interface registered under
     * it.
     */
    private fun handleRemoveJavascriptChannels(methodCall: MethodCall, result: MethodChannel.Result) {
        val channelNames = methodCall.arguments as List<String>
        for (channelName in channelNames) {
            webView.removeJavascriptInterface(channelName)
        }
        result.success(null)
    }

    private fun handleAddJavascriptChannels(methodCall: MethodCall, result: MethodChannel.Result) {
        val javascriptChannelNames = methodCall.arguments as List<String>
        addJavascriptChannels(javascriptChannelNames)
        result.success(null)
    }

    /**
     * A null URL is ignored without a load or a log entry.
     */
    private fun loadUrlAndSyncCookie(url: String?) {
        if (url != null) {
            pluginHelper.loadUrl(url)
            AppLogger.withTag("flutterpajk").log("loadUrlAndSyncCookie--url=" + url + "-")
        }
    }

    private fun loadUrlWithHeaders(url: String?, headers: Map<String, String>) {
        if (url != null) {
            pluginHelper.loadUrlWithHeaders(url, headers)
        }
    }

    /**
     * Missing headers default to an empty map. A null URL loads nothing, but success is still
     * sent.
     */
    private fun handleLoadUrl(methodCall: MethodCall, result: MethodChannel.Result) {
        val request = methodCall.arguments as Map<String, Any>
        val url = request.get("url") as String?
        @Suppress("UNCHECKED_CAST")
        val headers = request.get("headers") as Map<String, String>?
        @Suppress("UNCHECKED_CAST")
        val params = request.get("domain") as Map<Any, Any>?

        loadUrlWithHeaders(url, headers ?: emptyMap())
        result.success(null)
    }

    /**
     * Forwards the script's result string, or null, to Dart as the success value.
     */
    private class JsResultCallback(private val result: MethodChannel.Result) : ValueCallback<String> {

        override fun onReceiveValue(value: String?) {
            result.success(value)
        }

    }

    /**
     * Request codes 0–3 map to image capture, video capture, file choice and scan-file choice on
     * pluginHelper's activity results. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        AppLogger.withTag("flutterpajk").log("onActivityResult--resultCode=" + requestCode + "-resultCode=" + resultCode)
        when (requestCode) {
            0 -> {
                pluginHelper.activityResults().onCaptureImageResult(resultCode)
            }
            1 -> {
                pluginHelper.activityResults().onCaptureVideoResult(resultCode)
            }
            2 -> {
                pluginHelper.activityResults().onChooseFileResult(resultCode, intent)
            }
            3 -> {
                pluginHelper.activityResults().onChooseScanFileResult(resultCode, intent)
            }
        }

    }
}
