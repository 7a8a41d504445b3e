package com.ixrovo.component.scheme

import android.content.Context
import android.net.Uri
import android.webkit.WebView

/**
 * Instances come only from Builder, through create or build. Every field may be null, and webView
 * is readable only inside this class.
 */
class SchemeRequest private constructor(
        val context: Context?,
        val uri: Uri?,
        private val webView: WebView?,
        val extData:String?,
        val schemeCallback: SchemeCallback?,
        val any: Any?
) {
    override fun toString(): String {
        return "SchemeRequest(context=$context, uri=$uri, webView=$webView, extData=$extData, schemeCallback=$schemeCallback, any=$any)"
    }

    private constructor(builder: Builder): this(
            builder.context,
            builder.uri,
            builder.webView,
            builder.extData,
            builder.schemeCallback,
            builder.any
    )

    class Builder {
        var context: Context? = null
        var uri: Uri? = null
        var webView: WebView? = null
            // Only Builder itself can assign webView.
            private set
        var extData: String? = null
        var schemeCallback: SchemeCallback? = null
        var any: Any? = null

        fun build(): SchemeRequest {
            return SchemeRequest(this)
        }
    }

    companion object {
        @JvmStatic
        fun create(block: Builder.() -> Unit): SchemeRequest {
            val builder = Builder()
            builder.block()
            return builder.build()
        }
    }
}
