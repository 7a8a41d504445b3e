package com.pingan.doctor.ui.view.usr.model

import androidx.lifecycle.MutableLiveData

/**
 * Holds the current step, which is 0 by default, and an amount and two page URLs that stay null
 * until set. stepCount counts the checks still unfinished; title, detail and data are what the
 * step's dialog shows (detail: its text, data: the order category for the order page).
 */
class StepResult {
    var step: Int = 0//当前步骤
    var money:String?=null
    var deleteUserContentUrl :String?=null
    var myConsultOrderUrl:String?=null
    var stepCount = MutableLiveData<Int>(0)
    var needDeleteUser = MutableLiveData<Boolean>(false)
    var title: String? = null
    var detail: String? = null
    var data: String? = null
}
