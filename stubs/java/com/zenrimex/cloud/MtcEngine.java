/*
 * One lazily created shared engine logs each request's name and returns a JCResult marked as
 * failed. Each result gets a number from one atomic counter that starts at 1, so cookies stay
 * distinct across threads. Listeners are kept without duplicates in a copy-on-write list. User ids
 * come back unchanged as URIs, and both level queries read 0.
 */
package com.zenrimex.cloud;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the RTC engine (the native engine and its servers are not available here). Each
 * request gets a fresh cookie and is refused (succ false), so the Java layer takes its failure
 * paths; with no engine there is never a notification for the listeners.
 */
class MtcEngine {

    interface MtcNotifyListener {
        void onNotify(JCNotify notify);
    }

    private static MtcEngine sInstance;
    private final AtomicInteger mCookie = new AtomicInteger();
    private final List<MtcNotifyListener> mListeners = new CopyOnWriteArrayList<>();

    static synchronized MtcEngine getInstance() {
        if (sInstance == null) {
            sInstance = new MtcEngine();
        }
        return sInstance;
    }

    void addMtcNotifyListener(MtcNotifyListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void removeMtcNotifyListener(MtcNotifyListener listener) {
        mListeners.remove(listener);
    }

    int genCookie() {
        return mCookie.incrementAndGet();
    }

    String userIdToUserUri(String userId) {
        return userId;
    }

    int confGetMicLevel() {
        return 0;
    }

    int confGetSpkLevel() {
        return 0;
    }

    private JCResult refuse(String request) {
        JCLog.error("MtcEngine", "%s.No engine", request);
        return new JCResult(false, genCookie());
    }

    JCResult callCenterKeepAlive(JCParam.KeepAliveParam param) { return refuse("CallCenterKeepAlive"); }
    JCResult callCenterApply(JCParam.ApplyParam param) { return refuse("CallCenterApply"); }
    JCResult callCenterApplyUrgent(JCParam.ApplyUrgentParam param) { return refuse("CallCenterApplyUrgent"); }
    JCResult callCenterVerifyResult(JCParam.SetVerifyResultParam param) { return refuse("CallCenterVerifyResult"); }
    JCResult callCenterCheckIn(JCParam.ChenckInParam param) { return refuse("CallCenterCheckIn"); }
    JCResult callCenterCheckOut() { return refuse("CallCenterCheckOut"); }
    JCResult callCenterCreate(JCParam.JCGuestExtraParam param) { return refuse("CallCenterCreate"); }
    JCResult callCenterInsertStorageRecord(JCParam.InsertStorageRecordParam param) { return refuse("CallCenterInsertStorageRecord"); }
    JCResult callCenterInvite(JCParam.InviteParam param) { return refuse("CallCenterInvite"); }
    JCResult callCenterLineUp(JCParam.TagParam param) { return refuse("CallCenterLineUp"); }
    JCResult callCenterQueryAllGroups() { return refuse("CallCenterQueryAllGroups"); }
    JCResult callCenterQueryAvailableOps(JCParam.QueryAgentsParam param) { return refuse("CallCenterQueryAvailableOps"); }
    JCResult callCenterQueryWaitCount() { return refuse("CallCenterQueryWaitCount"); }
    JCResult callCenterQueryWaitCount(JCParam.QueryWaitCountParam param) { return refuse("CallCenterQueryWaitCount"); }
    JCResult callCenterRequestUrgent(JCParam.RequestUrgentParam param) { return refuse("CallCenterRequestUrgent"); }
    JCResult callCenterTransfer(JCParam.TransferParam param) { return refuse("CallCenterTransfer"); }
    JCResult callcenterQueryConf(int confNumber) { return refuse("CallCenterQueryConf"); }
    JCResult confDecline(JCParam.ConfDecline param) { return refuse("ConfDecline"); }
    JCResult createGroup(JCParam.GroupCreate param) { return refuse("CreateGroup"); }
    JCResult dealGroupMembers(JCParam.GroupDealMembers param) { return refuse("DealGroupMembers"); }
    JCResult dissolveGroup(JCParam.GroupDissolve param) { return refuse("DissolveGroup"); }
    JCResult fetchGroup(JCParam.GroupFetch param) { return refuse("FetchGroup"); }
    JCResult leaveGroup(JCParam.GroupLeave param) { return refuse("LeaveGroup"); }
    JCResult updateGroup(JCParam.GroupUpdate param) { return refuse("UpdateGroup"); }
    JCResult updateSelf(JCParam.GroupUpdateSelf param) { return refuse("UpdateSelf"); }
    JCResult dealFile(JCParam.FileDeal param) { return refuse("DealFile"); }
    JCResult fetchMessage(JCParam.MessageFetch param) { return refuse("FetchMessage"); }
    JCResult sendMessage(JCParam.Message param) { return refuse("SendMessage"); }
}
