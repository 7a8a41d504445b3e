/*
 * Holds three nullable MAMC strings: an id, an SSO ticket and a session secret.
 */
package com.ixrovo.login.data.source.been

/**
 * MAMC信息
 */
class MamcResp {
    var mamcId: String? = null
    var mamcSsoTicket: String? = null
    var mamcSessionSecret: String? = null
}
