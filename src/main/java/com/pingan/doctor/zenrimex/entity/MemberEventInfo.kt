/*
 * Holds one member event; callers must pass every field except createTime, which defaults to zero.
 */
package com.pingan.doctor.zenrimex.entity

class MemberEventInfo(var bizId: String,
                      var bizType: String,
                      var controlEventCode: String,
                      var createTime: Long = 0,
                      var participantId: String)
