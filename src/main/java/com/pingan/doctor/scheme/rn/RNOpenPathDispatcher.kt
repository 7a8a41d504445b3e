/*
 * Handles the /open path by opening the React Native page described by the request's parsed
 * content. It reports the request as handled even when there is no context and nothing opens.
 */
package com.pingan.doctor.scheme.rn

import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.path.PathDispatcher

internal class RNOpenPathDispatcher : PathDispatcher {
    override fun getPath(): String {
        return "/open"
    }

    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        val context = schemeRequest.context
        if (context != null) {
            RnActivityNavigator.gotoRNActivity(
                context,
                schemeRequest.uri.toString(),
                parserContent(schemeRequest)
            )
        }
        return true;
    }
}
