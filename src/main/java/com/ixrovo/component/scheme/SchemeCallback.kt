package com.ixrovo.component.scheme

/**
 * Told the outcome of a dispatched scheme request.
 */
interface SchemeCallback {

    fun onResult(schemeResponse: SchemeResponse)

    fun onError(errorMsg: String)
}
