/*
 * Immutable consult price record: an integer mask, sell price text and a description.
 */
package com.pingan.doctor.entities.docplatform

data class DoctorConsultPrice(
        val mask: Int,
        val sellPrice: String,//售价
        val content: String//说明
)
