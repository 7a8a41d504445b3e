/*
 * Immutable contract-state record: integer codes, a contract id, a jump flag and reason text.
 */
package com.pingan.doctor.entities.docplatform

data class DoctorContractInfo(
        val status: Int,
        val contractStyle: Int,
        val officeType: Int,
        val contractId: Long,
        val officeTypeConsistence: Int,
        val jumpContractType: Boolean,
        val reason: String,
        val showContract: Int
)
