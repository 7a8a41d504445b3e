/*
 * Holds a face-login reply: an integer status and a ticket string.
 */
package com.pingan.doctor.entities.facelogin

data class FaceOpenResult(
    val status: Int,
    val ticket: String
)
