/*
 * Declarations only; all but onGenerateRoomIdResult end with the JCMediaChannel the event
 * concerns.
 */
package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's conference callback (the SDK is not available here). */
public interface JCMediaChannelCallback {
    void onMediaChannelStateChange(int state, int oldState, JCMediaChannel channel);

    void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam param, JCMediaChannel channel);

    void onJoin(boolean result, int reason, String channelId, JCMediaChannel channel);

    void onLeave(int reason, String channelId, JCMediaChannel channel);

    void onStop(boolean result, int reason, JCMediaChannel channel);

    void onQuery(int operationId, boolean result, int reason, JCMediaChannelQueryInfo queryInfo, JCMediaChannel channel);

    void onParticipantJoin(JCMediaChannelParticipant participant, JCMediaChannel channel);

    void onParticipantLeft(JCMediaChannelParticipant participant, int reason, JCMediaChannel channel);

    void onParticipantUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam changeParam, JCMediaChannel channel);

    void onMessageReceive(String type, String content, String fromUserId, JCMediaChannel channel);

    void onInviteSipUserResult(int operationId, boolean result, int reason, JCMediaChannel channel);

    void onGenerateRoomIdResult(boolean result, int reason, String roomId);
}
