/*
 * A character that is current only while the presenter's isOfflineInquiryTimes flag is set; it
 * keeps the IM bottom top bar visible and takes the sum of the default and doctor-patient
 * priorities.
 */
package com.pingan.doctor.entities.character

import android.view.View
import com.pingan.doctor.entities.im.FunctionItem

import com.pingan.doctor.interf.ICharacterPresenter

class NewOffLineConsultTimesPatient(characterPresenter: ICharacterPresenter) : AbstractCharacter(characterPresenter) {

    override fun getFunctionItemListInner(): MutableList<FunctionItem> {
        // This is the inherited funList object itself, so anything the two calls below add to it
        // is part of the returned list.
        var funList = this.funList

        addScheduleItem()
        getVipServe()

        return funList
    }

    /**
     * As OffLineConsultTimesPatient: the bottom top bar stays visible.
     */
    override fun getImBottomTopGone(): Int = View.VISIBLE

    /**
     * 角色的优先级
     */
    override fun getPriority(): Int = PRIORITY_DEFAULT + PRIORITY_DOCTOR_PATIENT

    /**
     * 是否是当前角色
     */
    override fun isCurrentCharacter(): Boolean = presenter.isOfflineInquiryTimes
}
