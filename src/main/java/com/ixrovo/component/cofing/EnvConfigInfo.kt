/*
 * Mutable config entry with key, value and metadata fields; strings default to null and env
 * defaults to zero.
 */
package com.ixrovo.component.cofing

class EnvConfigInfo {
    var domain: String? = null
    var configValue: String? = null
    var configKey: String? = null
    var desc: String? = null
    var type: String? = null
    var content: String? = null
    var env: Int = 0

    /**
     * Shows only the key and the value.
     */
    override fun toString(): String {
        return "EnvConfigInfo(configKey=$configKey, configValue=$configValue)"
    }
}
