/*
 * Routes notification-queue operations to an IPush binder got from JCoreInterface when direct
 * calls are allowed, and falls back to the in-process QueueHelper only when no binder is held.
 * Each public method first calls checkRemoteService, which refreshes the shared cached iPush. A
 * RemoteException yields the default 0 or false. When direct calls are not allowed, that same
 * default is returned without touching QueueHelper.
 */
package cn.jpush.android.helpers;

import android.os.IBinder;
import android.os.RemoteException;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.IPush;
import cn.jpush.android.JPush;
import cn.jpush.android.util.Logger;

public class MultiNqHelper {

    /**
     * Cached once found and reset when its binder is no longer alive; the lookup repeats while it is null.
     */
    private static IPush iPush;


    // Returns true whenever direct calls are allowed, even if no binder was found;
    // a null iPush then raises a NullPointerException that callers handle by using the local queue.
    private static boolean checkRemoteService() throws RemoteException{
        if(JCoreInterface.canCallDirect()){
            // A dead binder is dropped so the lookup below runs again in this same call instead of
            // calling into a process that is gone.
            if(iPush != null && !iPush.asBinder().isBinderAlive()){
                iPush = null;
            }
            if(iPush == null){
                IBinder binder = JCoreInterface.getBinderByType(JPush.SDK_TYPE, "");
                if(binder != null){
                    iPush = IPush.Stub.asInterface(binder);
                }
            }
            return true;
        }
        return false;
    }

    public static int queuePoll() {
        try {
        	if(checkRemoteService()){
        		return iPush.queuePoll();
        	}
        } catch (RemoteException e) {
            Logger.w("MultiNpHelper", "Unexpected! Aidl has wrong with RemoteException when NotificationQueue poll.");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Logger.v("MultiNpHelper", "mRemoteService is null, bindService has not been connected");
            // The local queue answers only when the binder is missing; after a RemoteException the
            // caller gets 0 instead of a local result.
            return QueueHelper.queuePoll();

        }
        return 0;
    }

    public static boolean queueOffer(int notifiId) {
        try {
        	if(checkRemoteService()){
        		return iPush.queueOffer(notifiId);
        	}
        } catch (RemoteException e) {
            Logger.w("MultiNpHelper", "Unexpected! Aidl has wrong with RemoteException when NotificationQueue offer.");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Logger.v("MultiNpHelper", "mRemoteService is null, bindService has not been connected");
            return QueueHelper.queueOffer(notifiId);

        }
        // false here means direct calls are off or the remote call failed, not that any queue
        // refused the id.
        return false;
    }

    public static boolean queueContains(int notificationId) {
        try {
        	if(checkRemoteService()){
        		return iPush.queueContains(notificationId);
        	}
        } catch (RemoteException e) {
            Logger.w("MultiNpHelper", "Unexpected! Aidl has wrong with RemoteException when NotificationQueue contains.");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Logger.v("MultiNpHelper", "mRemoteService is null, bindService has not been connected");
            return QueueHelper.queueContains(notificationId);

        }
        return false;
    }


    /**
     * The size comes from the remote queue, or from the local queue when no binder exists, or is 0
     * otherwise. So a result of 0 does not prove the queue is empty.
     */
    public static int queueSize() {
        try {
        	if(checkRemoteService()){
        		return iPush.queueSize();
        	}
        } catch (RemoteException e) {
            Logger.w("MultiNpHelper", "Unexpected! Aidl has wrong with RemoteException when get NotificationQueue size.");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Logger.v("MultiNpHelper", "mRemoteService is null, bindService has not been connected");
            return QueueHelper.queueSize();

        }
        return 0;
    }

}
