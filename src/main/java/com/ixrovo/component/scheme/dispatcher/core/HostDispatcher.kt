package com.ixrovo.component.scheme.dispatcher.core

import com.ixrovo.component.scheme.SchemeRequest

/**
 * Handles the scheme URIs of one host; returns whether the request was handled.
 */
interface HostDispatcher {

    fun getHost(): String

    fun dispatcher(schemeRequest: SchemeRequest): Boolean
}
