/*
 * Serves the IPush binder interface by forwarding each of the four queue calls to the local
 * QueueHelper and logging the id or size involved, so a client such as MultiNqHelper in another
 * process shares this process's notification queue.
 */
package cn.jpush.android.helpers;

import android.os.RemoteException;

import cn.jpush.android.IPush;
import cn.jpush.android.util.Logger;

public class MultiNqStubHelper extends IPush.Stub{

    @Override
    public int queuePoll() throws RemoteException {

        // The id is held in a local first so the log shows exactly the value handed back to the
        // remote caller.
        int notificationId = QueueHelper.queuePoll();
        Logger.v("MultiNqStubHelper", "NotificationQueue poll by aidl, notificationId : " + notificationId);
        return notificationId;
    }

    @Override
    public boolean queueOffer(int notification) throws RemoteException {
        Logger.v("MultiNqStubHelper", "NotificationQueue offer by aidl, notificationId : " + notification);
        return QueueHelper.queueOffer(notification);
    }

    @Override
    public boolean queueContains(int notification) throws RemoteException {
        Logger.v("MultiNqStubHelper", "NotificationQueue contains by aidl, notificationId : " + notification);
        return QueueHelper.queueContains(notification);
    }

    @Override
    public int queueSize() throws RemoteException {
        int size = QueueHelper.queueSize();
        Logger.v("MultiNqStubHelper", "NotificationQueue get size by aidl, size : " + size);
        return size;
    }

    /**
     * Always reports not logged in; the answer depends on no state in this class.
     */
    @Override
    public boolean isPushLoggedIn() throws RemoteException {
        Logger.v("MultiNqStubHelper","pushLogin status by aidl:false");
        return false;
    }
}
