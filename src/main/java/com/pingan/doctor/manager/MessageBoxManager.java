/*
 * Fetches new notifications for the notification-type users in MessageBoxModel.ACTIONS and tells
 * listeners when the local database has been updated; a running flag keeps fetches from
 * overlapping.
 */
package com.pingan.doctor.manager;

import android.content.Context;

import com.ixrovo.usercenter.utils.Const;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageBoxManager extends BaseManager<MessageBoxManager.Listener> implements INotificationPresenter {
    private MessageBoxModel mModel;

    protected MessageBoxManager() {
        mModel = new MessageBoxModel(this);
    }

    /**
     * 判断用户是否为通知类用户
     */
    public boolean isMessageBox(long userId) {
        boolean result = false;
        // Linear scan of ACTIONS; with only 119 listed, isMessageBox(119) is true and every other
        // id false.
        for (int element : MessageBoxModel.ACTIONS) {
            if (element == userId) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static MessageBoxManager get() {
        return CoreManager.get(MessageBoxManager.class);
    }

    /**
     * 获取通知类用户的最新通知并添加到数据库
     */
    public synchronized void getNotificationByActions(Context context) {
        // A fetch already running makes this a no-op; the model clears the flag on an empty
        // result, on success and on error.
        if (!isRunning()) {
            setRunning(true);
            mModel.getNotificationByActions(context);
        }
    }

    @Override
    public void onUpdateDatabaseEnd() {
        List<WeakReference<Listener>> listeners = getWeakList();
        for (WeakReference<Listener> weakRef : listeners) {
            Listener listener = weakRef.get();
            if (!Const.isInvalid(listener)) {
                listener.onUpdateDatabaseEnd();
            }
        }
    }

    public interface Listener extends BaseListener {
        void onUpdateDatabaseEnd();
    }

    /**
     * Exposed through INotificationPresenter so the model can reset the flag.
     */
    @Override
    public void setRunning(boolean isRunning) {
        super.setRunning(isRunning);
    }
}
