/*
 * Immutable holder of a doctor's identity code, numeric id, name and avatar.
 */
package com.pingan.doctor.entities.docplatform

data class EntranceDoctorInfo(
        val identityCode: String,
        val doctorId: Long,
        val name: String,
        val avatar: String
)
