/*
 * Defines the family-doctor role: the base items plus audio/video and VIP service, priority 1, and
 * a hidden IM bottom element. The role applies unless the chat is a per-visit offline inquiry
 * outside a consultation.
 */
package com.pingan.doctor.entities.character;

import android.view.View;

import com.pingan.doctor.entities.im.FunctionItem;

import com.pingan.doctor.interf.ICharacterPresenter;

import java.util.List;

/**
 * 家庭医生角色
 * 1.功能项有：图片、录像、音视频、加号
 * 2.加号图标包含：设置隐私、开通服务
 */
public class FamilyDoctor extends AbstractCharacter {

    public FamilyDoctor(ICharacterPresenter presenter) {
        super(presenter);
    }

    /**
     * 加号图标包含：设置隐私、音视频、开通服务
     */
    @Override
    protected List<FunctionItem> getFunctionItemListInner() {
        // Adds no schedule item, which sets this role apart from the per-visit patient role.
        List<FunctionItem> functionItems = getFunList();
        addAudioAndVideoItem();
        getVipServe();
        return functionItems;
    }

    @Override
    public int getPriority() {
        // 0 + 1 = 1, the same as the per-visit patient role and below the village doctor's 2.
        return PRIORITY_DEFAULT + PRIORITY_DOCTOR_PATIENT;
    }

    @Override
    public int getImBottomTopGone() {
        return View.GONE;
    }

    @Override
    public boolean isCurrentCharacter() {
        // False only when isOfflineInquiryTimes is true and isConsultation is false.
        return (!getPresenter().isOfflineInquiryTimes() || getPresenter().isConsultation());
    }
}
