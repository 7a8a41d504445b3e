package com.pingan.doctor.zenrimex.ext

/**
 * JpMessageSave resolves to this value, because JpCallUtils declares its own FILE_NAME.
 */
const val FILE_NAME = "jp_call_msg_pref"//SP相关常量
const val MAX_MESSAGE_IM_MSG_ID = "jp_call_max_msg_id"//已接收的最大IM消息id
