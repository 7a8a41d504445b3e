/*
 * Holds a doctor's id, permission id, name, and integer screenShot and screenRecording values.
 */
package com.pingan.doctor.entities.docplatform

data class ScreenShotDTO(val doctorId: Long, val screenPermissionId: Long,
                         val doctorName:String,
                         val screenShot: Int, val screenRecording: Int)
