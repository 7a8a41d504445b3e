/*
 * Handles scheme requests for the rn host by handing each one to the first path dispatcher whose
 * match accepts the URI and returning its result. Only the /open dispatcher is registered; an
 * unmatched URI returns false.
 */
package com.pingan.doctor.scheme.rn

import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.ixrovo.component.scheme.dispatcher.core.path.PathDispatcher

class RNHostDispatcher : HostDispatcher {

    private companion object {
        const val HOST: String = "rn"
    }

    private val rnPathList
            : List<PathDispatcher> = listOf(RNOpenPathDispatcher())

    override fun getHost(): String {
        return HOST
    }


    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        rnPathList.forEach { pathDispatcher ->
            if (pathDispatcher.match(schemeRequest.uri)) {
                return pathDispatcher.dispatcher(schemeRequest)
            }
        }
        return false
    }
}
