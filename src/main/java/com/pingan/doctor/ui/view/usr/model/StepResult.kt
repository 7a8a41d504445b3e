package com.pingan.doctor.ui.view.usr.model

/**
 * Holds the current step, which is 0 by default, and an amount and two page URLs that stay null
 * until set.
 */
class StepResult {
    var step: Int = 0//当前步骤
    var money:String?=null
    var deleteUserContentUrl :String?=null
    var myConsultOrderUrl:String?=null
}
