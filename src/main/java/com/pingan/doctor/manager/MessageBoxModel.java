/*
 * Pulls the newest notifications for each action in ACTIONS from the
 * archery.getNotificationsByActions API on an IO thread. It writes them to the notification table,
 * then refreshes patient and message rows from the newest stored notification per action. Results
 * go back through INotificationPresenter, and the running flag is cleared on empty, successful and
 * failed results.
 */
package com.pingan.doctor.manager;

import android.content.Context;
import android.util.SparseIntArray;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_ARCHERY_NotificationProfile;
import com.ixrovo.library.net.Api_ARCHERY_NotificationProfile_ArrayResp;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.db.entities.NotificationEntity;
import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.doctor.db.manager.impl.NotificationEntityDatabase;
import com.pingan.doctor.db.manager.impl.PatientImpl;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

class MessageBoxModel {
    /**
     * Action ids to fetch; its length also sizes the per-action limit and start-id arrays.
     */
    static final int[] ACTIONS = {119};
    private INotificationPresenter mPresenter;

    MessageBoxModel(INotificationPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 获取各个通知类用户的最新消息，并更新数据库
     */
    void getNotificationByActions(Context context) {
        // Each action asks for up to 50 items after the largest message id already stored for it,
        // in the NEXT direction; actions, limits and start ids are sent as parallel JSON arrays.
        JkRequest request = new JkRequest.Builder()
                .apiName("archery.getNotificationsByActions")
                .params("actions", JSON.toJSONString(ACTIONS))
                .params("limit", getCount())
                .params("startMid", JSON.toJSONString(NotificationEntityDatabase.getMaxStartMessageIds(ACTIONS)))
                .params("directionEnum", "NEXT")
                .build();
        NetManager.request(context, request, Api_ARCHERY_NotificationProfile_ArrayResp.class)
                .subscribeOn(Schedulers.io())
                .map(response -> response.value)
                .filter(list -> {
                    // An invalid list clears the running flag and ends the chain here, so
                    // listeners get no onUpdateDatabaseEnd.
                    boolean isValid = Const.isValid(list);
                    if (!isValid) {
                        mPresenter.setRunning(false);
                    }
                    return isValid;
                })
                .map(list -> {
                    // Notifications are stored first because the patient and message updates read
                    // the newest stored entity per action.
                    updateNotificationDatabase(list);
                    updatePatientEntityDatabase();
                    updateMessageEntityDatabase(list);

                    return true;
                }).subscribe(aBoolean -> {
            mPresenter.onUpdateDatabaseEnd();
            mPresenter.setRunning(false);
        }, throwable ->
                mPresenter.setRunning(false));
    }

    private SparseIntArray getNewCounts(List<Api_ARCHERY_NotificationProfile> list) {
        SparseIntArray sparseArray = new SparseIntArray(ACTIONS.length);
        for (Api_ARCHERY_NotificationProfile profile : list) {
            // SparseIntArray.get returns 0 for an absent key, so three profiles with action 119
            // yield {119: 3}.
            int count = sparseArray.get(profile.action) + 1;
            sparseArray.put(profile.action, count);
        }
        return sparseArray;
    }

    /**
     * 每个通知类型最多拉取的消息条数
     *
     * @return 各类型条数的JSON字符串格式
     */
    private String getCount() {
        // With one action this yields the JSON string [50].
        int[] counts = new int[ACTIONS.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 50;
        }
        return JSON.toJSONString(counts);
    }

    /**
     * 更新PatientEntity数据库
     */
    private void updatePatientEntityDatabase() {
        // Adds the newest stored notification of each action to the patient table, skipping
        // invalid entries.
        NotificationEntity[] notificationEntities = NotificationEntityDatabase.getMaxNotificationEntity(ACTIONS);
        for (NotificationEntity entity : notificationEntities) {
            if (!Const.isInvalid(entity)) {
                PatientImpl patientImpl = new PatientImpl();
                patientImpl.add(entity);
            }
        }
    }

    /**
     * 更新MessageEntity数据库
     */
    private void updateMessageEntityDatabase(List<Api_ARCHERY_NotificationProfile> list) {
        // Each action's newest entity is stored with the number of items just fetched for it, or 0
        // when none arrived.
        SparseIntArray sparseArray = getNewCounts(list);
        NotificationEntity[] notificationEntities = NotificationEntityDatabase.getMaxNotificationEntity(ACTIONS);
        for (NotificationEntity entity : notificationEntities) {
            if (!Const.isInvalid(entity)) {
                MessageImpl messageImpl = new MessageImpl();
                messageImpl.add(entity, sparseArray.get(entity.action_id));
            }
        }
    }

    private void updateNotificationDatabase(List<Api_ARCHERY_NotificationProfile> list) {
        if (!Const.isInvalid(list)) {
            for (Api_ARCHERY_NotificationProfile profile : list) {
                NotificationEntity entity = NotificationEntity.from(profile);
                NotificationEntityDatabase.createOrUpdate(entity);
            }
        }
    }
}
