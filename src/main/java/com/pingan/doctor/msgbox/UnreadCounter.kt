package com.pingan.doctor.msgbox

/**
 * Unread total of one channel; patientCount is -1 when the channel has no patient count.
 */
class UnreadCounter(val channelType: Int, val unreadCount: Int, val patientCount: Int)
