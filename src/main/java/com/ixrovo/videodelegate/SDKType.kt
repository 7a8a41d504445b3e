/*
 * Two SDK type constants, chosen by value.
 */
package com.ixrovo.videodelegate

enum class SDKType {
    ZENRIMEX,
    TENCENT,
}
