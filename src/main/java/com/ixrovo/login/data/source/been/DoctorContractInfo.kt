/*
 * Immutable contract record in which every field is required: Int codes for status, style and
 * office type, plus a contract id, a reason and a jump flag.
 */
package com.ixrovo.login.data.source.been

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
