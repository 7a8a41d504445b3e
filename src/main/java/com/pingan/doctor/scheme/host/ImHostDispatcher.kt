/*
 * Serves the im host of pajk links. Given a uri, a context and the /main path, it hands the raw
 * content parameter, unparsed and possibly null, to ExecuteSchemeUtil; anything else returns
 * false.
 */
package com.pingan.doctor.scheme.host

import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.pingan.doctor.manager.ExecuteSchemeUtil

/**
 * pajk://im/main?content={'userid':...}: opens the chat with that patient.
 */
class ImHostDispatcher : HostDispatcher {

    override fun getHost(): String {
        return "im"
    }

    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        val uri = schemeRequest.uri ?: return false
        val context = schemeRequest.context ?: return false
        if ("/main" != uri.path) {
            return false
        }
        ExecuteSchemeUtil.gotoImChatDetailActivity(context, uri.getQueryParameter("content"))
        return true
    }
}
