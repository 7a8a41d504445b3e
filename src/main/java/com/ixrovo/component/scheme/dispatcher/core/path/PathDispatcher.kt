package com.ixrovo.component.scheme.dispatcher.core.path

import android.net.Uri
import com.ixrovo.component.scheme.SchemeRequest

/**
 * Handles one path under a host.
 */
interface PathDispatcher {

    fun getPath(): String

    fun dispatcher(schemeRequest: SchemeRequest): Boolean

    /** A URI matches when its path equals this dispatcher's path. */
    fun match(uri: Uri?): Boolean {
        return uri != null && getPath() == uri.path
    }

    /** The request's "content" query parameter, or null when absent. */
    fun parserContent(schemeRequest: SchemeRequest): String? {
        val uri = schemeRequest.uri ?: return null
        return if (uri.isHierarchical) uri.getQueryParameter("content") else null
    }
}
