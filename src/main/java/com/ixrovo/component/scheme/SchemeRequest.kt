/*
 * An immutable request that bundles an optional context, URI, web view, extra string, callback and
 * arbitrary object. It is made by running a configuration lambda on a fresh Builder and then
 * calling build. The web view stays private on the request, and its builder setter is private too.
 */
package com.ixrovo.component.scheme

import android.content.Context
import android.net.Uri
import android.webkit.WebView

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
        // The JVM setter is renamed so it does not clash with the explicit setContext method
        // below, which has the same JVM signature; the other @set:JvmName lines do the same for
        // their setters.
        @set:JvmName("assignContext")
        var context: Context? = null
        @set:JvmName("assignUri")
        var uri: Uri? = null
        // There is no public setter or set method for this field, so callers outside Builder
        // cannot assign it.
        var webView: WebView? = null
            private set
        @set:JvmName("assignExtData")
        var extData: String? = null
        @set:JvmName("assignSchemeCallback")
        var schemeCallback: SchemeCallback? = null
        @set:JvmName("assignAny")
        var any: Any? = null

        fun setContext(context: Context?) { this.context = context }
        fun setUri(uri: Uri?) { this.uri = uri }
        fun setExtData(extData: String?) { this.extData = extData }
        fun setSchemeCallback(schemeCallback: SchemeCallback?) { this.schemeCallback = schemeCallback }
        fun setAny(any: Any?) { this.any = any }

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

        @JvmStatic
        fun build(block: Builder.() -> Unit): SchemeRequest {
            return create(block)
        }
    }
}
