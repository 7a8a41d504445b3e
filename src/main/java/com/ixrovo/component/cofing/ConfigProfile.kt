/*
 * Mutable holder for a config string and its last-modified time, defaulting to zero.
 */
package com.ixrovo.component.cofing

internal class ConfigProfile {
    var configInfo: String? = null
    var lastModifyTime: Long = 0
}
