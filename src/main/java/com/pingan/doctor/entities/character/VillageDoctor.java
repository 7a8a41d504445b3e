/*
 * Defines the village-doctor role: the base items plus VIP service only, a hidden IM bottom
 * element, and applicability taken from the presenter's isVillageDoctor.
 */
package com.pingan.doctor.entities.character;

import android.view.View;

import com.pingan.doctor.entities.im.FunctionItem;

import com.pingan.doctor.interf.ICharacterPresenter;

import java.util.List;

/**
 * 村医角色
 * 1.功能项有：图片、录像、加号
 * 2.加号图标包含：设置隐私、开通服务
 */
public class VillageDoctor extends AbstractCharacter {

    public VillageDoctor(ICharacterPresenter presenter) {
        super(presenter);
    }

    /**
     * 加号图标包含：设置隐私、开通服务
     */
    @Override
    protected List<FunctionItem> getFunctionItemListInner() {
        // This role gets no audio/video or schedule items.
        List<FunctionItem> functionItems = getFunList();
        getVipServe();
        return functionItems;
    }

    @Override
    public int getPriority() {
        // 0 + 1 * 2 = 2, above the family doctor and per-visit patient roles at 1.
        return PRIORITY_DEFAULT + PRIORITY_DOCTOR_PATIENT * 2;
    }

    @Override
    public int getImBottomTopGone() {
        return View.GONE;
    }

    @Override
    public boolean isCurrentCharacter() {
        // A village doctor's consultation (service type 2 or 3).
        return getPresenter().isVillageDoctor();
    }
}
