/*
 * Three numeric fields, two Long ids and an Int type, each zero until assigned.
 */
package com.pingan.doctor.ui.view.usr.req

class DoctorParam {
    var entranceDoctorId: Long = 0
    var doctorId: Long = 0
    var doctorType: Int = 0
}
