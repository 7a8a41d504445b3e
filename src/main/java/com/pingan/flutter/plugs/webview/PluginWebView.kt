package com.pingan.flutter.plugs.webview

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import com.pingan.doctor.ui.activities.web.SystemWebView

/**
 * The app's WebView as a Flutter platform view: it knows the Flutter view hosting it, and while
 * Flutter holds the input connection it opens none of its own.
 */
class PluginWebView(context: Context, private var containerView: View?) : SystemWebView(context) {
    private var inputLocked = false

    fun setContainerView(containerView: View?) {
        this.containerView = containerView
    }

    fun lockInputConnection() {
        inputLocked = true
    }

    fun unlockInputConnection() {
        inputLocked = false
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return if (inputLocked) null else super.onCreateInputConnection(outAttrs)
    }

    /**
     * Hides the keyboard opened for this view and lets go of the Flutter view.
     */
    fun releaseInput() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken, 0)
        containerView = null
    }
}
