/*
 * Meeting-event request built on JpCallReq with consultId null and mediaType 0.
 */
package com.pingan.doctor.zenrimex.api.model

class RecordMeetingEvent(var eventType: Int, meetingId: String, var msgToUserId: String, var content: Content) : JpCallReq(null, 0L, meetingId, null)
