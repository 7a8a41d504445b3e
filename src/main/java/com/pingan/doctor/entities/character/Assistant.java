package com.pingan.doctor.entities.character;

import android.view.View;

import com.pingan.doctor.entities.im.FunctionItem;

import com.pingan.doctor.interf.ICharacterPresenter;

import java.util.List;

/**
 * 个人助手角色
 * 1.功能项有：图片、录像、开处方、加号
 */
public class Assistant extends AbstractCharacter {

    public Assistant(ICharacterPresenter presenter) {
        super(presenter);
    }

    /**
     * 加号图标包含：设置隐私、开处方、预约排班、开通服务
     */
    @Override
    protected List<FunctionItem> getFunctionItemListInner() {
        // Base items (prescribe among them) come first; schedule and VIP items then append to the
        // same list in this order.
        List<FunctionItem> functionItems = getFunList();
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
        // Always applies, whatever the consult state.
        return true;
    }


}
