@file:JvmName("JpApiServiceKt")

package com.pingan.doctor.zenrimex.api

/**
 * These API names are passed to setApiName. Editing a value changes which server endpoint a
 * JpApiServiceImpl method calls.
 */
const val API_DOC_PLATFORM_APPLY_CREATE_ROOM = "docplatform.applyCreateRoom"
const val API_DOC_PLATFORM_END_MEETING = "docplatform.endMeeting"
const val API_DOC_PLATFORM_INVITE_MEETING = "docplatform.inviteMeeting"
const val API_DOC_PLATFORM_START_MEETING = "docplatform.startMeeting"
const val API_DOC_PLATFORM_RECORD_MEETING_EVENT = "docplatform.recordMeetingEvent"
const val API_DOC_PLATFORM_STOP_MEDIA = "docplatform.stopMedia"
const val API_DOC_SHUNTRX_QUERY_CONSULT_STATE_BY_CONSULT_ID = "shuntrx.queryConsultStateByConsultId"
/**
 * 被邀请方会议邀约事件
 */
const val API_DOC_MAGINA_RECORD_MEETING_EVENT = "magina.inviteJoinRoom"
