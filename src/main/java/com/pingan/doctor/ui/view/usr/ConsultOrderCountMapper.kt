/*
 * Maps an unfinished-count response to an Int order count, giving 0 when the result is null.
 */
package com.pingan.doctor.ui.view.usr

import com.pingan.doctor.ui.view.usr.resp.UnfinishedCount

import io.reactivex.functions.Function

internal object ConsultOrderCountMapper : Function<UnfinishedCount, Int> {
    override fun apply(consultOrderTip: UnfinishedCount): Int {
        return if (consultOrderTip.result != null) consultOrderTip.result!!.toInt() else 0
    }
}
