@file:JvmName("IZenrimexKt")

package com.ixrovo.zenrimex.core

/**
 * STATE_FINISH is 4 and STATE_REJECT is 5, so the numbers do not follow the lifecycle; compare by
 * equality.
 */
const val STATE_INIT = -1 //初始化状态（未开始）
const val STATE_PENDING = 1 //等待状态（对端未接）
const val STATE_CONNECTING = 2 //通讯状态（连接中）
const val STATE_TALKING = 3 //通讯状态（通话中）
const val STATE_REJECT = 5 //终态（对端拒绝）
const val STATE_FINISH = 4 //终态（结束）

const val REASON_NONE = 1 //无原因
const val REASON_TERM_BY_SELF = 3 //自己主动结束
/**
 * Shares one value range with the REASON_ codes, so all reason values must stay distinct.
 */
const val DELEGATE_REASON_NETWORK = 2 //对端网络错误
const val REASON_LOGIN_FAIL = 4 //登录失败
const val REASON_JOIN_FAIL = 5 //加入房间失败
const val REASON_REJCT_BY_SELF = 6 //拒接
const val REASON_ONLY_ONE = 7 //房间里只有你了
const val REASON_TIME_OUT = 8 //呼叫超时
const val REASON_DESTROY = 9 //组件被销毁
const val REASON_JOIN_SECCESS = 10 //讨论组成功加入房间
const val REASON_PATIENT_ERROR_LEFT = 11 //患者离开讨论组
