/*
 * The listener through which an agent reports results and events to the app. These cover check-in
 * and check-out outcomes, queue counts and wait times, urgent requests, call state changes,
 * participants joining, updating and leaving, messages, group and agent queries, transfers and
 * call property changes. An implementation is passed to JCAgent.create.
 */
package com.zenrimex.cloud;

import java.util.List;

/**
 * 客服通知接口
 */
public interface JCAgentCallback {

    /**
     * The short form of check-in notice, giving only whether check-in succeeded; the overload
     * below adds timing and queue details.
     */
    void onCheckin(boolean success);

    /**
     * 客服登陆
     */
    void onCheckin(boolean success, boolean autoin, long start_time, long end_time, long duration, int wait_size);

    void onCheckout(boolean success, int reson);

    void onCallQueueCount(int total);

    void onCallerWaitTimeNotify(int wait);

    void onUrgentRequestRecv(String from, String message);

    void onUrgentResponseResult(boolean from, int res);

    void OnApply(int state, boolean success);

    /**
     * 通话状态变化
     */
    void onCallStateChanged(@JCAgent.CallState int state, JCMediaChannelParticipant remoteParticipant, int changetype);

    void onNewMemberJoin(JCMediaChannelParticipant participant);

    void onMemberUpdate(JCMediaChannelParticipant to, JCMediaChannelParticipant.ChangeParam param);

    void onMemberLeave(JCMediaChannelParticipant participant);

    void onMessageReceive(String from, String to, String msg);

    void onGetAllGroups(boolean success, List<JCCallCenterItem.JCCallCenterGroupItem> groups);

    void OnQueryAvailableAgentsListResult(int state, boolean success, List<String> agentslist);

    void onTransferResult(int type, boolean success);

    void onCallPropertyChange(JCMediaChannel.PropChangeParam param);
}
