/*
 * One shared call module keeps the list of call items. The first create call fixes the client,
 * device and callback, and destroy clears the items and the instance. An outgoing call is refused
 * unless the client reports STATE_LOGINED, the user id is non-empty and there are fewer than
 * maxCallNum items. mute and term act only on items still in the list. Each callback is posted, so
 * it arrives after the method has returned.
 */
package com.zenrimex.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTC SDK's call module (the SDK, its engine and its servers are not available
 * here). An outgoing call makes an item that stays pending, as no callee can be reached; hanging
 * up removes it (state 5 while pending, 4 once talking). Callbacks run on the main thread.
 */
public class JCCall {
    private static JCCall sCall;

    public int maxCallNum = 1;

    private final JCClient mClient;
    private final JCMediaDevice mMediaDevice;
    private final JCCallCallback mCallback;
    private final List<JCCallItem> mItems = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private JCCall(JCClient client, JCMediaDevice device, JCCallCallback callback) {
        mClient = client;
        mMediaDevice = device;
        mCallback = callback;
    }

    public static synchronized JCCall create(JCClient client, JCMediaDevice device, JCCallCallback callback) {
        if (sCall == null) {
            sCall = new JCCall(client, device, callback);
        }
        return sCall;
    }

    public static synchronized void destroy() {
        if (sCall != null) {
            sCall.mItems.clear();
            sCall = null;
        }
    }

    public List<JCCallItem> getCallItems() {
        return new ArrayList<>(mItems);
    }

    public boolean call(String userId, boolean video, String extraParam) {
        if (mClient == null || mClient.getState() != JCClient.STATE_LOGINED || userId == null
                || userId.isEmpty() || mItems.size() >= maxCallNum) {
            return false;
        }
        final JCCallItem item = new JCCallItem();
        item.userId = userId;
        item.video = video;
        item.direction = 1;
        item.state = 1;
        item.active = true;
        item.uploadVideoStreamSelf = video;
        item.beginTime = System.currentTimeMillis() / 1000;
        item.renderId = userId;
        item.extraParam = extraParam;
        mItems.add(item);
        mHandler.post(() -> mCallback.onCallItemAdd(item));
        return true;
    }

    public boolean mute(JCCallItem item) {
        if (item == null || !mItems.contains(item)) {
            return false;
        }
        item.mute = !item.mute;
        mHandler.post(() -> mCallback.onCallItemUpdate(item));
        return true;
    }

    public boolean term(final JCCallItem item, final int reason, final String description) {
        if (item == null || !mItems.remove(item)) {
            return false;
        }
        item.state = item.state == 3 ? 4 : 5;
        item.active = false;
        mHandler.post(() -> mCallback.onCallItemRemove(item, reason, description));
        return true;
    }
}
