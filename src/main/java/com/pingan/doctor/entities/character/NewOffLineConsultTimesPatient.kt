package com.pingan.doctor.entities.character

import com.pingan.doctor.entities.im.FunctionItem

import app.doctor.character.presenter.MessageRepository

class NewOffLineConsultTimesPatient(characterPresenter: MessageRepository) : AbstractCharacter(characterPresenter) {

    /**
     * Returns the inherited funList itself, not a copy, after addScheduleItem runs.
     */
    override fun getFunctionItemListInner(): MutableList<FunctionItem> {
        var funList = this.funList

        addScheduleItem()
        vipServe

        return funList
    }

    /**
     * Native method; calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    override external fun getImBottomTopGone(): Int

    /**
     * 角色的优先级
     */
    override external fun getPriority(): Int

    /**
     * 是否是当前角色
     */
    override external fun isCurrentCharacter(): Boolean
}
