/*
 * Declarations only; result methods pair an operationId with a success flag and a reason.
 */
package com.zenrimex.cloud;

import java.util.List;

/** Stand-in for the RTC SDK's group callback (the SDK is not available here). */
public interface JCGroupCallback {
    void onCreateGroup(int operationId, boolean result, int reason, JCGroupItem groupItem);

    void onFetchGroups(int operationId, boolean result, int reason, List<JCGroupItem> groups, long updateTime, boolean fullUpdate);

    void onFetchGroupInfo(int operationId, boolean result, int reason, JCGroupItem groupItem, List<JCGroupMember> members, long updateTime, boolean fullUpdate);

    void onLeave(int operationId, boolean result, int reason, String groupId);

    void onDissolve(int operationId, boolean result, int reason, String groupId);

    void onGroupListChange();

    void onGroupInfoChange(String groupId);

    void onDealMembers(int operationId, boolean result, int reason);

    void onUpdateGroup(int operationId, boolean result, int reason, String groupId);
}
