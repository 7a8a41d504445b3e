package com.pingan.doctor.zenrimex.ext

/**
 * 聚合Juphoon使用静态常量（仅可包含简单常量类型）
 */
object JpCallConsts {
    /**
     * 日志或其他tag 标识
     */
    @JvmStatic
    val JP_LOG_TAG = "docJpCall"

    /**
     * call_param
     */
    @JvmStatic
    val INTENT_CALL_PARAM = "call_param"

    /**
     * 语音通话类型
     */
    @JvmStatic
    val CALL_TYPE_AUDIO = 1
    /**
     * 视频通话类型
     */
    @JvmStatic
    val CALL_TYPE_VIDEO = 2

    /**
     * 主动挂断
     */ @JvmStatic
    val CANCEL_BY_ME = 64
    /**
     * 超时
     */ @JvmStatic
    val TIME_OUT = 72
    /**
     * 拒绝接听
     */ @JvmStatic
    val REJECT_CALL = 71
    /**
     * 其他异常
     */
    @JvmStatic
    val OTHER_ERROR = 73

    /**
     * 医生离线（离开）
     */ @JvmStatic
    val OFFLINE = 65
    /**
     * 医院端取消
     */ @JvmStatic
    val CANCEL_BY_HOSPITAL = 66
    /**
     * 通话中异常
     */ @JvmStatic
    val TALKING_ERROR = 74
    /**
     * 通话超时
     */ @JvmStatic
    val TALKING_TIMEOUT = 75
    /**
     * 未知异常
     */ @JvmStatic
    val UNKNOWN_ERROR = 76

    /**
     * 视频问诊通话最长时长（毫秒），10分钟
     */ @JvmStatic
    val CALLING_TIME = 10 * 60 * 1000L
}
