@file:JvmName("VideoMessageManagerKt")

package com.ixrovo.zenrimex.core

/**
 * 要求上报视频 SDK 能力的控制事件码
 */
internal const val CONTROL_EVENT_CODE_REQUIRE_REPORT = "REQUIRE_REPORT"

/**
 * 上报接口的视频 SDK 类型
 * Zenrimex 200
 * 腾讯 300，腾讯版本大于 1 时另加 301
 */
internal const val CHANNEL_TYPE_ZENRIMEX = "200"
/**
 * Sent as strings, in the order processVideoSdkVersion adds them.
 */
internal const val CHANNEL_TYPE_TENCENT = "300"
internal const val CHANNEL_TYPE_TENCENT301 = "301"

/**
 * 最大尝试重试次数
 */
internal const val REQUIRE_REPORT_MAX_RETRY_TIMES = 3
