package com.pingan.doctor.entities.character;

import android.view.View;

import com.pingan.doctor.entities.im.FunctionItem;

import com.pingan.doctor.interf.ICharacterPresenter;

import java.util.List;

/**
 * 普通医生角色
 * 1.功能项有：图片、录像、开处方、加号
 * 2.加号图标包含：设置隐私、开处方、预约排班、开通服务
 */
public class DefaultCharacter extends AbstractCharacter {

    public DefaultCharacter(ICharacterPresenter presenter) {
        super(presenter);
    }

    /**
     * 功能项包括：音视频、开处方、预约排班、开通服务
     */
    @Override
    protected List<FunctionItem> getFunctionItemListInner() {
        // The order of these calls sets the order of items after the base ones (prescribe among
        // them): audio/video, schedule, VIP.
        List<FunctionItem> functionItems = getFunList();
        addAudioAndVideoItem();
        addScheduleItem();
        getVipServe();
        return functionItems;
    }

    @Override
    public int getPriority() {
        return PRIORITY_DEFAULT;
    }

    @Override
    public int getImBottomTopGone() {
        return View.GONE;
    }

    @Override
    public boolean isCurrentCharacter() {
        // Always applies, with no consult-state check.
        return true;
    }

}
