@file:JvmName("UserViewModeKt")

package com.pingan.doctor.ui.view.usr

/**
 * 查询余额时的错误码
 */
const val ERROR_CODE_QUERY_MONEY = -200
/**
 * 查询待处理咨询订单数量时的错误码
 */
const val ERROR_CODE_QUERY_ORDER = -100
/**
 * [处理删除用户业务逻辑]时候的错误码
 */
const val ERROR_CODE_DELETE_USER = -300
/**
 * 计数定时器延迟
 */
const val TIME_COUNTER_DELAY = 10

/**
 * The consult order category opened from the order dialog.
 */
const val SERVICE_CATEGORY_CONSULT = "1"
