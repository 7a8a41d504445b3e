/*
 * Runs group operations (fetch list, fetch details, create, rename, dissolve, leave, update own
 * entry, change members) by filling a JCParam request, passing it to the MtcEngine singleton and
 * returning the engine's cookie as the operation id. Results arrive later through onNotify, which
 * maps each group notification type to a notify helper that posts to the client thread and calls
 * every registered callback. When the engine rejects a request at once, the same helpers report
 * the failure under the returned cookie. Member identity travels inside a JSON tag that genTag
 * writes and getUserIdFromTag reads. The constructor registers the engine listener, and destroyObj
 * removes it and clears mClient.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群
 */
class JCGroupImpl extends JCGroup implements MtcEngine.MtcNotifyListener {

    /**
     * Callbacks run in the order they were added. An ArrayList keeps duplicates, so a callback
     * added twice is called twice per event.
     */
    private List<JCGroupCallback> mCallbacks = new ArrayList<>();
    /**
     * Holds each pending leave's cookie and group id. leave stores the entry and notifyLeave takes
     * it out, because the engine's leave notification carries no group id.
     */
    private Map<Integer, String> mMapCookieAndGroupId = new HashMap<>();
    private JCClient mClient;

    /**
     * The single key inside a member tag; genTag and getUserIdFromTag must agree on it.
     */
    private final static String USER_ID_KEY = "UserId";

    /**
     * A null client or callback throws, and so does a client in state 0.
     */
    JCGroupImpl(JCClient client, JCGroupCallback callback) {
        if (client == null) {
            JCLog.error(TAG, "no JCClient.");
            throw new RuntimeException("JCClient cannot be null!");
        }
        if (callback == null) {
            JCLog.error(TAG, "no JCGroupCallback.");
            throw new RuntimeException("JCGroupCallback cannot be null!");
        }
        // 状态 0 表示 JCClient 未初始化
        if (client.getState() != JCClient.STATE_NOT_INIT) {
            // The client is kept and the listener registered only after every check passes, so a
            // constructor that throws leaves no listener behind.
            mClient = client;
            MtcEngine.getInstance().addMtcNotifyListener(this);
            addCallback(callback);
        } else {
            JCLog.error(TAG, "JCClient not initialized.");
            throw new RuntimeException("JCClient not initialized!");
        }
    }

    @Override
    protected void destroyObj() {
        // Pending notify tasks read mCallbacks only when they run, so clearing the list first
        // means tasks still queued on the client thread reach no callback.
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        // createGroup, leave and updateSelfInfo read mClient, so they must be called only before
        // destroyObj.
        mClient = null;
    }

    @Override
    public int fetchGroups(long updateTime) {
        JCParam.GroupFetch p = new JCParam.GroupFetch();
        p.updateTime = updateTime;
        // With no group id set, the request asks for the list; fetchGroupInfo sends the same
        // request type with groupId filled in.
        JCResult result = MtcEngine.getInstance().fetchGroup(p);
        if (result.succ) {
            logInfo("拉取群列表 操作号:%d", result.cookie);
        } else {
            logError("拉取群列表失败");
            // The caller gets one onFetchGroups for the cookie either way: this failure now, or a
            // later one from onNotify types 3 and 4.
            notifyFetchGroups(result.cookie, false, 2, null, 0, false);
        }
        return result.cookie;
    }

    @Override
    public int fetchGroupInfo(String groupId, long updateTime) {
        JCParam.GroupFetch p = new JCParam.GroupFetch();
        p.groupId = groupId;
        p.updateTime = updateTime;
        JCResult result = MtcEngine.getInstance().fetchGroup(p);
        if (result.succ) {
            logInfo("拉取群详情 操作号:%d", result.cookie);
        } else {
            logError("拉取群详情失败");
            // Unlike the later failure from onNotify type 7, which passes a null item, this one
            // hands back an item holding the requested groupId, with null name and 0 as its third
            // argument.
            notifyFetchGroupInfo(result.cookie, false, 2, new JCGroupItem(groupId, null, 0),
                    null, 0, false);
        }
        return result.cookie;
    }

    @Override
    public int createGroup(List<JCGroupMember> groupMemberList, String groupName) {
        // Bad input never reaches the engine: a fresh cookie comes from genCookie so the caller
        // still gets one onCreateGroup, with reason 5.
        if (groupMemberList == null || groupMemberList.size() == 0) {
            logError("请传入群成员");
            int cookie = MtcEngine.getInstance().genCookie();
            notifyCreateGroup(cookie, false, 5, null);
            return cookie;
        }
        // Only null is rejected; an empty name goes on to the engine.
        if (groupName == null) {
            logError("请输入群名字");
            int cookie = MtcEngine.getInstance().genCookie();
            notifyCreateGroup(cookie, false, 5, null);
            return cookie;
        }
        JCParam.GroupCreate p = new JCParam.GroupCreate();
        p.groupName = groupName;
        p.members = new HashSet<>();
        // Entries with an empty user id and the caller's own id are skipped, because the caller is
        // added once below. Example: members [u1, self, ""] become u1 plus self; a list holding
        // only self still passes the size check and creates a group with the caller alone.
        for (JCGroupMember member : groupMemberList) {
            if (TextUtils.isEmpty(member.userId)) {
                logError("过滤长度为0用户标识");
                continue;
            }
            if (TextUtils.equals(mClient.getUserId(), member.userId)) {
                logError("过滤自己");
                continue;
            }
            JCParam.GroupCreateMember createMember = new JCParam.GroupCreateMember();
            createMember.userId = member.userId;
            createMember.displayName = member.displayName;
            createMember.memberType = translateToMtcMemberType(member.memberType);
            // Each member's tag wraps its user id as JSON so onNotify can read it back from
            // fetched details.
            createMember.tag = genTag(member.userId);
            p.members.add(createMember);
        }
        // 加上自己
        JCParam.GroupCreateMember self = new JCParam.GroupCreateMember();
        self.userId = mClient.getUserId();
        // The creator always gets layer type 0, which translateToMtcMemberType turns into 257.
        self.memberType = translateToMtcMemberType(0);
        // An empty display name falls back to the user id.
        self.displayName = TextUtils.isEmpty(mClient.displayName) ? mClient.getUserId() : mClient.displayName;
        self.tag = genTag(mClient.getUserId());
        p.members.add(self);
        JCResult result = MtcEngine.getInstance().createGroup(p);
        if (result.succ) {
            logInfo("创建群 操作号:%d", result.cookie);
        } else {
            logError("创建群失败");
            notifyCreateGroup(result.cookie, false, 2, null);
        }
        return result.cookie;
    }

    @Override
    public int updateGroup(JCGroupItem groupInfo) {
        JCParam.GroupUpdate p = new JCParam.GroupUpdate();
        // Only the id and name are sent; other fields of groupInfo are ignored.
        p.groupId = groupInfo.groupId;
        p.groupName = groupInfo.name;
        JCResult result = MtcEngine.getInstance().updateGroup(p);
        if (result.succ) {
            logInfo("更新群 操作号:%d", result.cookie);
        } else {
            logError("更新群失败");
            notifyUpdateGroup(result.cookie, false, 2, groupInfo.groupId);
        }
        return result.cookie;
    }

    @Override
    public int dissolve(String groupId) {
        JCParam.GroupDissolve p = new JCParam.GroupDissolve();
        p.groupId = groupId;
        JCResult result = MtcEngine.getInstance().dissolveGroup(p);
        if (result.succ) {
            logInfo("解散群 操作号:%d", result.cookie);
        } else {
            logError("解散群失败");
            notifyDissolve(result.cookie, false, 2, groupId);
        }
        return result.cookie;
    }

    @Override
    public int leave(String groupId) {
        JCParam.GroupLeave p = new JCParam.GroupLeave();
        p.groupId = groupId;
        p.userId = mClient.getUserId();
        JCResult result = MtcEngine.getInstance().leaveGroup(p);
        // The entry is stored before succ is checked, because notifyLeave needs it for both the
        // immediate failure and the later notification; without it notifyLeave drops the event.
        mMapCookieAndGroupId.put(result.cookie, groupId);
        if (result.succ) {
            logInfo("离开群 操作号:%d", result.cookie);
        } else {
            logError("离开群失败");
            notifyLeave(result.cookie, false, 2);
        }
        return result.cookie;
    }

    @Override
    public int updateSelfInfo(JCGroupMember member) {
        JCParam.GroupUpdateSelf p = new JCParam.GroupUpdateSelf();
        // Only groupId, displayName and memberType come from the argument; userId and tag always
        // use the client's own user id, so member.userId is ignored.
        p.groupId = member.groupId;
        p.userId = mClient.getUserId();
        p.displayName = member.displayName;
        p.memberType = translateToMtcMemberType(member.memberType);
        p.tag = genTag(mClient.getUserId());
        JCResult result = MtcEngine.getInstance().updateSelf(p);
        if (result.succ) {
            logInfo("更新自己群信息 操作号:%d", result.cookie);
        } else {
            logError("更新自己群信息");
            // A failure here is reported through onDealMembers, not through a callback of its own.
            notifyDealMembers(result.cookie, false, 2);
        }
        return result.cookie;
    }

    @Override
    public int dealMembers(String groupId, List<JCGroupMember> memberList) {
        JCParam.GroupDealMembers p = new JCParam.GroupDealMembers();
        p.groupId = groupId;
        p.dealMembers = new HashSet<>();
        // memberList must not be null; the for-each loop reads it directly.
        for (JCGroupMember member : memberList) {
            JCParam.GroupDealMember dealMember = new JCParam.GroupDealMember();
            dealMember.userId = member.userId;
            // changeState 1 becomes 0, 2 stays 2, and any other value becomes 1.
            dealMember.dealType = translateToDealMemberType(member.changeState);
            dealMember.displayName = member.displayName;
            dealMember.memberType = translateToMtcMemberType(member.memberType);
            dealMember.tag = genTag(member.userId);
            p.dealMembers.add(dealMember);
        }
        JCResult result = MtcEngine.getInstance().dealGroupMembers(p);
        if (result.succ) {
            logInfo("群成员处理 操作号:%d", result.cookie);
        } else {
            logError("群成员处理失败");
            notifyDealMembers(result.cookie, false, 2);
        }
        return result.cookie;
    }

    @Override
    void addCallback(JCGroupCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    void removeCallback(JCGroupCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onNotify(JCNotify notify) {
        // 5 为群相关通知
        if (notify.type != 5) return;
        logInfo("onNotify name:%s", notify.groupNotify.type);
        JCNotify.Group nf = notify.groupNotify;
        // Success types pass reason 0 and failure types pass 100, using the engine's cookie. Types
        // 5 and 8 only signal that data changed and carry no cookie; types not listed here are
        // ignored.
        if (nf.type == 1) {
            // The third argument is 1 here, 2 for fetched details and 0 for the immediate
            // fetchGroupInfo failure.
            JCGroupItem groupItem = new JCGroupItem(nf.createOk.groupId, nf.createOk.name, 1);
            notifyCreateGroup(notify.cookie, true, 0, groupItem);
        } else if (nf.type == 2) {
            notifyCreateGroup(notify.cookie, false, 100, null);
        } else if (nf.type == 3) {
            List<JCGroupItem> groupItems = new ArrayList<>();
            // Each item's change type is mapped by translateFromNotifyChangeType, so engine value
            // 0 arrives as 1.
            for (JCNotify.Group.NotifyItem fetchItem : nf.fetchGroupOk.groupItems) {
                groupItems.add(new JCGroupItem(fetchItem.groupId, fetchItem.name,
                        translateFromNotifyChangeType(fetchItem.changeType)));
            }
            notifyFetchGroups(notify.cookie, true, 0, groupItems, nf.fetchGroupOk.updateTime,
                    nf.fetchGroupOk.fullUpdate);
        } else if (nf.type == 4) {
            notifyFetchGroups(notify.cookie, false, 100, null, 0, false);
        } else if (nf.type == 6) {
            JCGroupItem groupItem = new JCGroupItem(nf.fetchGroupInfoOk.groupId, nf.fetchGroupInfoOk.name, 2);
            List<JCGroupMember> members = new ArrayList<>();
            for (JCNotify.Group.NotifyMember member : nf.fetchGroupInfoOk.members) {
                // The member's user id is read from its JSON tag, not from uid; a missing or
                // unparsable tag gives a null id, while uid is copied apart.
                JCGroupMember jcMember = new JCGroupMember(nf.fetchGroupInfoOk.groupId, getUserIdFromTag(member.tag),
                        member.displayName, translateFromMtcMemberType(member.memberType),
                        translateFromNotifyChangeType(member.changeType));
                jcMember.uid = member.uid;
                members.add(jcMember);
            }
            notifyFetchGroupInfo(notify.cookie, true, 0, groupItem, members,
                    nf.fetchGroupInfoOk.updateTime, nf.fetchGroupInfoOk.fullUpdate);
        } else if (nf.type == 7) {
            notifyFetchGroupInfo(notify.cookie, false, 100, null, null, 0, false);
        } else if (nf.type == 9) {
            // Leave results reach callbacks only if leave stored this cookie; otherwise
            // notifyLeave drops them.
            notifyLeave(notify.cookie, true, 0);
        } else if (nf.type == 10) {
            notifyLeave(notify.cookie, false, 100);
        } else if (nf.type == 11) {
            notifyDissolve(notify.cookie, true, 0, nf.dissolveOk.groupId);
        } else if (nf.type == 12) {
            notifyDissolve(notify.cookie, false, 100, nf.dissolveFail.groupId);
        } else if (nf.type == 5) {
            notifyGroupListChange();
        } else if (nf.type == 8) {
            notifyGroupInfoChange(nf.groupInfoChange.groupId);
        } else if (nf.type == 13) {
            // 群成员处理
            notifyDealMembers(notify.cookie, true, 0);
        } else if (nf.type == 14) {
            // 群成员处理失败
            notifyDealMembers(notify.cookie, false, 100);
        } else if (nf.type == 15) {
            // 更改群属性
            notifyUpdateGroup(notify.cookie, true, 0, nf.changeGroupPropOk.groupId);
        } else if (nf.type == 16) {
            // 更改群属性失败
            notifyUpdateGroup(notify.cookie, false, 100, nf.changeGroupPropFail.groupId);
        }
    }

    private void notifyCreateGroup(final int operationId, final boolean result,
                                   final int reason, final JCGroupItem groupItem) {
        // Every notify helper delivers on the client thread, and the task reads mCallbacks when it
        // runs, so callbacks added or removed after posting change who is called.
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("创建群 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onCreateGroup(operationId, result, reason, groupItem);
                }
            }
        });
    }

    private void notifyFetchGroups(final int operationId, final boolean result,
                                   final int reason, final List<JCGroupItem> groups,
                                   final long updateTime, final boolean fullUpdated) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("拉取群列表 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onFetchGroups(operationId, result, reason, groups,
                            updateTime, fullUpdated);
                }
            }
        });
    }

    private void notifyFetchGroupInfo(final int operationId, final boolean result,
                                      final int reason, final JCGroupItem groupItem,
                                      final List<JCGroupMember> members, final long updateTime,
                                      final boolean fullUpdated) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("拉取群详情 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onFetchGroupInfo(operationId, result, reason, groupItem, members,
                            updateTime, fullUpdated);
                }
            }
        });
    }

    private void notifyLeave(final int operationId, final boolean result, final int reason) {
        // Lookup and removal run on the calling thread before posting, so each cookie yields at
        // most one onLeave; a missing or empty group id (for example leave("")) yields none.
        final String groupId = mMapCookieAndGroupId.get(operationId);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        mMapCookieAndGroupId.remove(operationId);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("离开 操作号:%d 结果:%b 原因:%d 群id:%s", operationId, result, reason, groupId);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onLeave(operationId, result, reason, groupId);
                }
            }
        });
    }

    private void notifyDissolve(final int operationId, final boolean result, final int reason,
                                final String groupId) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("解散 操作号:%d 结果:%b 原因:%d 群id:%s", operationId, result, reason, groupId);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onDissolve(operationId, result, reason, groupId);
                }
            }
        });
    }

    private void notifyGroupListChange() {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("群列表有更新");
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onGroupListChange();
                }
            }
        });
    }

    private void notifyGroupInfoChange(final String groupId) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("群详情有更新");
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onGroupInfoChange(groupId);
                }
            }
        });
    }

    private void notifyDealMembers(final int operationId, final boolean result, final int reason) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("群成员处理 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onDealMembers(operationId, result, reason);
                }
            }
        });
    }

    private void notifyUpdateGroup(final int operationId, final boolean result,
                                   final int reason, final String groupId) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                logInfo("更新群 操作号:%d 结果:%b 原因:%d", operationId, result, reason);
                for (JCGroupCallback callback : mCallbacks) {
                    callback.onUpdateGroup(operationId, result, reason, groupId);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty tag or for text that is not JSON; valid JSON without the
     * key gives an empty string, since optString defaults to "".
     */
    private String getUserIdFromTag(String tag) {
        String userId = null;
        if (!TextUtils.isEmpty(tag)) {
            try {
                JSONObject jsonObject = new JSONObject(tag);
                userId = jsonObject.optString(USER_ID_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    // 通知的群成员change类型转变为jc层的change类型
    private int translateFromNotifyChangeType(int notifyType) {
        int type;
        // Engine change type 0 becomes 1, 2 stays 2, and every other value, 1 included, becomes 3.
        switch (notifyType) {
            case 0:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 3;
                break;
        }
        return type;
    }

    // mtc群成员member类型转为jc层的成员member类型
    private int translateFromMtcMemberType(int memberType) {
        int type;
        // 257 becomes 0, 258 becomes 1, and anything else becomes 2.
        switch (memberType) {
            case 257:
                type = 0;
                break;
            case 258:
                type = 1;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    // jc层的成员member类型转为mtc群成员member类型
    private int translateToMtcMemberType(int memberType) {
        int type;
        // Inverse of translateFromMtcMemberType for 0 and 1; any other layer value goes to 259,
        // which maps back to 2, so 5 round-trips as 2.
        switch (memberType) {
            case 0:
                type = 257;
                break;
            case 1:
                type = 258;
                break;
            default:
                type = 259;
                break;
        }
        return type;
    }

    /**
     * For user id u1 the tag is {"UserId":"u1"}. A null id leaves the key out, because put with a
     * null value removes the mapping, so the tag reads back as an empty string. The result is null
     * only if put throws.
     */
    private String genTag(String userId) {
        String tag = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(USER_ID_KEY, userId);
            tag = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag;
    }

    // 处理jc层的change状态转为mtc的操作类型
    private int translateToDealMemberType(int changeState) {
        int type;
        // Layer state 1 becomes 0, 2 stays 2, and any other state, 0 or 3 for example, becomes 1.
        switch (changeState) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Both helpers pass a printf-style format and its arguments to JCLog under the class tag.
     */
    private void logInfo(String format, Object... args) {
        JCLog.info(TAG, format, args);
    }

    private void logError(String format, Object... args) {
        JCLog.error(TAG, format, args);
    }

}
