/*
 * WebView subclass whose constructors pass the superclass the context returned by the native b
 * instead of the caller's.
 */
package com.ixrovo.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    constructor(context: Context?, attrs: AttributeSet?) : super(b(context), attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(b(context), attrs, defStyleAttr) {}

    /**
     * b is kept in the companion so it can run before super, without an instance.
     */
    companion object{
        /** Returns the context handed to the WebView; implemented natively. */
        private external fun b(context: Context?): Context
    }
}
