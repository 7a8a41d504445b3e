package com.pingan.doctor.ui.activities;

import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.manager.impl.NotificationEntityDatabase;
import com.pingan.papd.entity.DataFromPush;

import framework.common.base.util.NullCheckUtil;

import java.util.ArrayList;
import java.util.List;

class GroupModel {
    static final String KEY_ACTION_ID = "key_action_id";

    private final IGroupModelPresenter mPresenter;

    GroupModel(IGroupModelPresenter presenter) {
        this.mPresenter = presenter;
    }

    List<DataFromPush> getDataList() {
        // Rows are read for the presenter's current action id, so that id must be set before
        // loading.
        List<NotificationEntity> list = NotificationEntityDatabase.getList(this.mPresenter.getActionId());
        // An empty or missing result gives null, not an empty list, so callers must check for
        // null.
        return (NullCheckUtil.isEmpty(list)) ? null : new ArrayList<>(list.size());
    }

    native void updateMessageEntity(long paramLong);
}
