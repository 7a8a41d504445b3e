package com.zenrimex.cloud;

import java.util.List;

/**
 * 在线访客坐席回调接口
 */
public interface JCGuestCallback {
    /**
     * 呼叫状态变化回调
     *
     * @param oldState
     * @param newState
     * @see JCGuest
     */
    public void onCallStateChanged(@JCGuest.CallStateChangeType int oldState, @JCGuest.CallState int newState);

    /**
     * 获取排队队列大小
     *
     * @param status
     * @param dataList
     */
    public void onCallQueueCount(int status, int dataList);

    /**
     * 参会者进入会议回调
     *
     * @see JCMediaChannel
     */
    public void onNewMemberJoin(JCMediaChannelParticipant participant);

    /**
     * 参会者变更回调
     *
     * @see JCMediaChannel
     */
    public void onMemberUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam change);

    /**
     * 参会者离开回调
     *
     * @see JCMediaChannel
     */
    public void onMemberLeave(JCMediaChannelParticipant participant);


    /**
     * 通话属性变更
     *
     * @see JCMediaChannel
     */
    public void onCallPropertyChange(JCMediaChannel.PropChangeParam prop);

    /**
     * 紧急回应请求
     *
     * @see JCMediaChannel
     */
    public void onUrgentResult(boolean status);

    /**
     * 断网
     */
    public void onPassOffline();

    /**
     * 将联系人的分组信息请求成功回调
     */
    public void onGetAllGroups(boolean status, List<JCCallCenterItem.JCCallCenterGroupItem> groupItemList);

    /**
     * 是否在线
     *
     * @see JCMediaChannel
     */
    public void onOfflineResult(boolean status);

    /**
     * 收到即时消息
     * @see JCMediaChannel
     */
    public void onMessageReceive(String clientID, String from, String txt);

    /**
     * 邀请被拒绝
     * @param uri
     * @param bodyString
     */
    public void onInviteDeclined(String uri, String bodyString);

    /**
     * 校验是否有会议接口的返回
     */
    public void onCheckVerifyResult(boolean result, String confId);

}
