/*
 * Holds a target user and domain set by the constructor; msgId and limitSize stay 0 until set.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

public class HistoryMessageBeen {
    public long msgId;
    public long toUserId;
    public String toDomainId;

    public int limitSize;

    public HistoryMessageBeen(long userId, String domainId) {
        toUserId = userId;
        toDomainId = domainId;
    }

}
