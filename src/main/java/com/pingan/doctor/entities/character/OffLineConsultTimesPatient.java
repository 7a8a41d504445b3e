/*
 * Defines the role for per-visit offline inquiry chats: the base items plus audio/video, schedule
 * and VIP service, priority 1, and a visible IM bottom element.
 */
package com.pingan.doctor.entities.character;

import android.view.View;

import com.pingan.doctor.entities.im.FunctionItem;

import com.pingan.doctor.interf.ICharacterPresenter;

import java.util.List;

/**
 * 按次问诊的患者实体类型
 * 1.功能项有：图片、录像、音视频、加号
 * 2.加号图标包含：设置隐私、预约排班、开通服务
 */
public class OffLineConsultTimesPatient extends AbstractCharacter {

    public OffLineConsultTimesPatient(ICharacterPresenter presenter) {
        super(presenter);
    }

    /**
     * 加号图标包含：设置隐私、音视频、预约排班、开通服务
     */
    @Override
    protected List<FunctionItem> getFunctionItemListInner() {
        // Items come in this order: base items, audio/video, schedule, VIP.
        List<FunctionItem> functionItems = getFunList();
        addAudioAndVideoItem();
        addScheduleItem();
        getVipServe();
        return functionItems;
    }

    @Override
    public int getPriority() {
        return PRIORITY_DEFAULT + PRIORITY_DOCTOR_PATIENT;
    }

    @Override
    public int getImBottomTopGone() {
        // VISIBLE here, whereas the family doctor and village doctor roles return GONE.
        return View.VISIBLE;
    }

    @Override
    public boolean isCurrentCharacter() {
        // FamilyDoctor's check can also be true at the same time, but only while a consultation is
        // in progress.
        return getPresenter().isOfflineInquiryTimes();
    }
}
