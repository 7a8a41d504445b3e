/*
 * One changed field, with its description, reason, integer audit status and gmtCreated.
 */
package com.pingan.doctor.entities.docplatform

data class DoctorModifyRecord(
        val field: String,
        val fieldDesc: String,
        val reason: String,
        val auditStatus: Int,
        val gmtCreated: Long)
