package com.ixrovo.videosdk.liveshow.buy;

import android.content.Context;

import com.ixrovo.videosdk.entities.BuyInfo;

import java.util.LinkedList;

/**
 * The room's "someone bought" notices waiting their turn on screen, oldest first.
 */
public class BuyDataManager {
    private static final int MAX_PENDING = 20;

    private final LinkedList<BuyInfo> pending = new LinkedList<>();
    private long roomId;

    public BuyDataManager(Context context) {
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    /** Queues a notice; past MAX_PENDING the oldest is dropped. */
    public void add(BuyInfo info) {
        pending.addLast(info);
        while (pending.size() > MAX_PENDING) {
            pending.removeFirst();
        }
    }

    public BuyInfo next() {
        return pending.pollFirst();
    }

    public void clear() {
        pending.clear();
    }
}
