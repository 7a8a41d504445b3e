/*
 * Reads the stored notifications for the presenter's action id, parses each entry's data JSON into
 * a DataFromPush, and clears that id's unread counter.
 */
package com.pingan.doctor.ui.activities;

import com.alibaba.fastjson.JSON;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.manager.impl.MessageImpl;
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
        List<NotificationEntity> list = NotificationEntityDatabase.getList(this.mPresenter.getActionId());
        // An empty result yields null; GroupPresenter.loadDataList turns that into an empty list.
        if (NullCheckUtil.isEmpty(list)) {
            return null;
        }
        // 每条通知的扩展字段 data 保存推送内容
        List<DataFromPush> dataList = new ArrayList<>(list.size());
        for (NotificationEntity entity : list) {
            DataFromPush dataFromPush = JSON.parseObject(entity.data, DataFromPush.class);
            // Entries whose data parses to null are dropped, so the result can be shorter than the
            // stored list.
            if (dataFromPush != null) {
                dataList.add(dataFromPush);
            }
        }
        return dataList;
    }

    void updateMessageEntity(long actionId) {
        // 进入页面后清除该类通知的未读数
        new MessageImpl().clearNewCounter(actionId, null);
    }
}
