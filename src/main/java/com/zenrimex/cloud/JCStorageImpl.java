/*
 * Tracks file uploads and downloads that run through the media engine and reports their progress
 * to registered storage callbacks. uploadFile and downloadFile send a request through
 * MtcEngine.dealFile. When the engine accepts it, the item is kept in a map keyed by the cookie
 * the engine returns. onNotify later looks items up by that cookie to update progress or to finish
 * or fail them, and removes finished ones. cancelFile stops a transfer using the item's session
 * id. The constructor registers with the client and the engine, and destroyObj undoes both
 * registrations.
 */
package com.zenrimex.cloud;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class JCStorageImpl extends JCStorage implements JCClientCallback, MtcEngine.MtcNotifyListener {
    private JCClient mClient;
    /**
     * Listeners are notified in insertion order; duplicates are allowed, so a callback added twice
     * receives each event twice.
     */
    private List<JCStorageCallback> mCallbacks = new ArrayList<JCStorageCallback>();
    /**
     * Only transfers the engine accepted are stored here, keyed by the cookie from the dealFile
     * result; entries leave on cancel, success or failure.
     */
    private SparseArray<JCStorageItem> mItems = new SparseArray<JCStorageItem>();

    JCStorageImpl(JCClient client, JCStorageCallback callback) {
        JCLog.info("JCStorage", "Create");

        if (client == null) {
            JCLog.error("JCStorage", "Create.No Client");
            throw new RuntimeException("JCClient cannot be null!");
        }

        if (callback == null) {
            JCLog.error("JCStorage", "Create.No Callback");
            throw new RuntimeException("JCStorage callback cannot be null!");
        }

        // The first callback is required, so every instance starts with at least one listener.
        mCallbacks.add(callback);

        mClient = client;
        mClient.addCallback(this);
        // Registering with the engine is what lets onNotify receive transfer events, and
        // destroyObj is the only place that removes this listener again.
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void addCallback(JCStorageCallback callback) {
        mCallbacks.add(callback);
    }

    /**
     * A null item throws NullPointerException on the state read. An item that is already past the
     * transferring state is still removed from the map before false is returned.
     */
    @Override
    public boolean cancelFile(JCStorageItem item) {
        JCLog.info("JCStorage", "CancelFile");

        // Only items that are still waiting or transferring can be cancelled
        if (item.state > ITEM_STATE_TRANSFERRING) {
            JCLog.error("JCStorage", "CancelFile.File cannot be cancelled");
            removeFileItem(item.cookie);

            return false;
        }

        JCParam.FileDeal param = new JCParam.FileDeal();
        // Type 2 is the value this class sends to cancel, and the item's sessId is the only
        // identifier passed in the request.
        param.type = 2;
        param.sessId = item.sessId;

        JCResult result = MtcEngine.getInstance().dealFile(param);
        if (result.succ) {
            JCLog.info("JCStorage", "CancelFile.File canceled successfully");
            item.state = ITEM_STATE_CANCEL;
            notifyFileUpdate(item, true);
            // Removing the entry means later engine notifications for this cookie are logged as
            // not found and ignored.
            removeFileItem(item.cookie);

            return true;
        } else {
            JCLog.info("JCStorage", "CancelFile.File cancellation failed");
            return false;
        }
    }

    /**
     * Clears listeners and unregisters from the client and the engine; items still in the map stay
     * there.
     */
    @Override
    protected void destroyObj() {
        JCLog.info("JCStorage", "DestroyObj");

        mCallbacks.clear();
        mClient.removeCallback(this);
        MtcEngine.getInstance().removeMtcNotifyListener(this);
    }

    /**
     * Returns null when the client is not logged in. Otherwise it returns an item in TRANSFERRING
     * state with session id and cookie when the engine accepts, or in FAIL state when it refuses.
     * Unlike uploadFile, it checks nothing about the local path.
     */
    @Override
    public JCStorageItem downloadFile(String uri, String path) {
        JCLog.info("JCStorage", "DownloadFile.URI:%s.Path:%s", uri, path);

        if (mClient.getState() != JCClient.STATE_LOGINED) {
            JCLog.error("JCStorage", "DownloadFile Not Logined");
            return null;
        }

        JCStorageItem item = new JCStorageItem();
        // The fileId is a fresh random UUID, separate from the engine's cookie and session id.
        item.fileId = UUID.randomUUID().toString();
        item.direction = DIRECTION_DOWNLOAD;
        item.uri = uri;
        item.path = path;

        JCParam.FileDeal param = new JCParam.FileDeal();
        param.type = 1;
        param.uri = uri;
        param.path = path;

        JCResult result = MtcEngine.getInstance().dealFile(param);
        if (result.succ) {
            item.state = ITEM_STATE_TRANSFERRING;
            // The engine's long value is narrowed to int, so values outside int range wrap.
            item.sessId = (int)result.longValue;
            item.cookie = result.cookie;

            mItems.put(item.cookie, item);
        } else {
            // A failed item is never put in the map, so no later notification can change it.
            item.state = ITEM_STATE_FAIL;
        }

        // Callers get one update with sync set to true whether the request succeeded or not.
        notifyFileUpdate(item, true);
        return item;
    }

    /**
     * These client callbacks have empty bodies; the class registers with the client but takes no
     * action on login, logout, state changes or online messages.
     */
    @Override
    public void onLogin(boolean succ, int code) {

    }

    @Override
    public void onLogout(int reason) {

    }

    @Override
    public void onClientStateChange(int state, int reason) {

    }

    @Override
    public void onNotify(JCNotify notify) {
        // Only notifications of type 2 carry the storageNotify data handled here; every other type
        // returns at once.
        if (notify.type != 2) {
            return;
        }

        switch (notify.storageNotify.type) {
            // Type 1 carries progress; the item is marked transferring and listeners get an update
            // with sync false.
            case 1:
                JCStorageItem item1 = getStorageItem(notify.cookie);
                if (item1 != null) {
                    item1.state = ITEM_STATE_TRANSFERRING;
                    item1.progress = notify.storageNotify.storageProgress.progress;
                    notifyFileUpdate(item1, false);
                }
                break;

            case 2:
            case 4: {
                JCStorageItem item = getStorageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_OK;
                    // Only type 2 copies the uri from sendOk into the item; type 4 keeps whatever
                    // uri the item already had.
                    if (notify.storageNotify.type == 2) {
                        item.uri = notify.storageNotify.sendOk.uri;
                    }

                    notifyFileResult(item, false);
                    // The result is posted before the entry is removed, and the runnable holds the
                    // item itself, so listeners still receive it after removal.
                    removeFileItem(notify.cookie);
                }
                break;
            }
            // Types 3 and 5 both end the transfer as a failure; any other storageNotify type is
            // ignored.
            case 3:
            case 5: {
                JCStorageItem item = getStorageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_FAIL;

                    notifyFileResult(item, false);
                    removeFileItem(notify.cookie);
                }
                break;
            }
        }
    }

    @Override
    public void onOnlineMessageReceived(String from, String body) {

    }

    @Override
    public void onOnlineMessageSendResult(boolean succ, int cookie) {

    }

    @Override
    protected void removeCallback(JCStorageCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Returns null when not logged in, when the file is missing or when its size is above
     * MAX_FILE_SIZE. Otherwise it returns an item in TRANSFERRING or FAIL state, as downloadFile
     * does.
     */
    @Override
    public JCStorageItem uploadFile(String path) {
        JCLog.info("JCStorage", "UploadFile.Path:%s", path);

        if (mClient.getState() != JCClient.STATE_LOGINED) {
            JCLog.error("JCStorage", "UploadFile.Not Logined");
            return null;
        }

        boolean exists = JCUtils.isFileExist(path);
        if (!exists) {
            JCLog.error("JCStorage", "UploadFile.File Does Not Exist");
            return null;
        }

        // 100M
        long size = JCUtils.getFileSize(path);
        if (size > MAX_FILE_SIZE) {
            JCLog.error("JCStorage", "UploadFile.File Size Exceeds Limit");
            return null;
        }

        JCStorageItem item = new JCStorageItem();
        item.fileId = UUID.randomUUID().toString();
        item.direction = DIRECTION_UPLOAD;
        item.path = path;

        JCParam.FileDeal param = new JCParam.FileDeal();
        param.type = 0;
        param.path = path;
        // Uploads carry FILE_EXIPIRE as the expiry time; download requests set none.
        param.expireTime = FILE_EXIPIRE;

        JCResult result = MtcEngine.getInstance().dealFile(param);
        if (result.succ) {
            item.state = ITEM_STATE_TRANSFERRING;
            item.sessId = (int) result.longValue;
            item.cookie = result.cookie;

            mItems.put(item.cookie, item);
        } else {
            JCLog.error("JCStorage", "UploadFile.Function Called Failed");
            item.state = ITEM_STATE_FAIL;
        }

        notifyFileUpdate(item, true);
        return item;
    }

    /**
     * Returns null, after logging, for an unknown cookie, such as one whose transfer already
     * finished or was cancelled.
     */
    private JCStorageItem getStorageItem(int cookie) {
        JCStorageItem item = mItems.get(cookie);
        if (item == null) {
            JCLog.error("JCStorage", "The file transfer was not found");
        }

        return item;
    }

    /**
     * The runnable reads mCallbacks when it runs, not when it is posted, so callbacks added or
     * removed in between change who is notified; the sync flag is passed to post unchanged.
     */
    private void notifyFileResult(final JCStorageItem item, boolean sync) {
        JCLog.info("JCStorage", "NotifyFileResult");

        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onFileResult(item);
                }
            }
        }, sync);
    }

    private void notifyFileUpdate(final JCStorageItem item, boolean sync) {
        JCLog.info("JCStorage", "File status update");

        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onFileUpdate(item);
                }
            }
        }, sync);
    }

    /**
     * Removing a cookie that is not in the map does nothing.
     */
    private void removeFileItem(int cookie) {
        mItems.remove(cookie);
    }
}
