package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class JCGroup {
    static final String TAG = JCGroup.class.getSimpleName();

    private static JCGroup sGroup;

    /**
     * Singleton: only the first call uses client and callback. Later calls return the existing
     * instance unchanged.
     */
    public static synchronized JCGroup create(JCClient client, JCGroupCallback callback) {
        if (sGroup == null) {
            sGroup = new JCGroupImpl(client, callback);
        }
        return sGroup;
    }

    /**
     * sGroup is cleared at once and destroyObj happens later on the client thread, so a create
     * call before that task runs returns a new instance.
     */
    public static synchronized void destroy() {
        final JCGroup group = sGroup;
        sGroup = null;
        if (group != null) {
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    group.destroyObj();
                }
            });
        }
    }

    abstract void addCallback(JCGroupCallback callback);

    abstract void removeCallback(JCGroupCallback callback);

    protected abstract void destroyObj();

    public static final int REASON_NONE = 0;
    public static final int REASON_NOT_LOGIN = 1;
    public static final int REASON_CALL_FUNCTION_ERROR = 2;
    public static final int REASON_TIME_OUT = 3;
    public static final int REASON_NETWORK = 4;
    public static final int REASON_PARAM_INVALID = 5;
    /**
     * REASON_OTHER is 100, apart from the consecutive codes 0 to 5.
     */
    public static final int REASON_OTHER = 100;
    /**
     * These annotations have source retention and no members, so nothing of them remains at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Reason {
    }

    public static final int GROUP_CHANGE_STATE_NONE = 0;
    public static final int GROUP_CHANGE_STATE_ADD = 1;
    public static final int GROUP_CHANGE_STATE_UPDATE = 2;
    public static final int GROUP_CHANGE_STATE_REMOVE = 3;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeState {
    }

    public static final int GROUP_MEMBER_TYPE_OWNER = 0;
    public static final int GROUP_MEMBER_TYPE_MANAGER = 1;
    public static final int GROUP_MEMBER_TYPE_MEMBER = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface MemberType {
    }

    /**
     * 拉取创建或加入的群
     *
     * @param reqCode 请求码
     */
    public abstract int fetchGroups(long reqCode);

    /**
     * 拉取群信息
     *
     * @param groupId 群id
     * @param reqCode 请求码
     */
    public abstract int fetchGroupInfo(String groupId, long reqCode);

    /**
     * 创建群
     *
     * @param groupMembers 群成员
     */
    public abstract int createGroup(List<JCGroupMember> groupMembers, String myPws);

    /**
     * 更新群信息
     *
     * @param jcGroupItem 群信息
     */
    public abstract int updateGroup(JCGroupItem jcGroupItem);

    /**
     * 解散群
     *
     * @param groupId 群id
     */
    public abstract int dissolve(String groupId);

    /**
     * 退出群
     *
     * @param groupId 群id
     */
    public abstract int leave(String groupId);


    /**
     * 处理群成员
     *
     * @param groupId 群id
     * @param members 群成员们
     */
    public abstract int dealMembers(String groupId, List<JCGroupMember> members);

    /**
     * 群成员更新自己信息
     *
     * @param member 更新的内容
     */
    public abstract int updateSelfInfo(JCGroupMember member);

}
