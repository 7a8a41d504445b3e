/*
 * Base class for response objects, holding a numeric code and an optional error message, and
 * serializable through java.io.Serializable.
 */
package com.ixrovo.login.data.source.been

import java.io.Serializable

/**
 * Api Response Object
 */
open class BaseApiResp : Serializable {
    var code: Int = 0
    var errorMsg: String? = null
}
