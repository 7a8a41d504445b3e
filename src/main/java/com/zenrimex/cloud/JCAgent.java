/*
 * An abstract entry point for an agent that keeps one process-wide instance, built by create and
 * released by destroy. It declares the agent's operations: checking in and out, pausing, answering
 * and ending calls, toggling media, recording, transfers and messaging. It also defines sets of
 * int constants for roles, call and terminal states, operator states, transfer types, termination
 * and checkout reasons, and storage file types. Each set is paired with a source-retention
 * annotation that marks the parameters taking those values. Events come back through the
 * JCAgentCallback given to create.
 */
package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 客服
 */
public abstract class JCAgent {
    /**
     * Log tag used by create when it reports that an agent already exists.
     */
    static final String TAG = "JCAgent";

    /**
     * Role values are not declared in numeric order; they run from ROLE_UNKNOWN at -1 to
     * ROLE_GENERAL at 8, and ROLE_MAX at 9 is one past the highest role.
     */
    public static final int ROLE_SENIOR = 1;
    public static final int ROLE_UNKNOWN = -1;
    public static final int ROLE_JUNIOR = 0;
    public static final int ROLE_EXPERT = 2;
    public static final int ROLE_SPECIFIC = 7;
    public static final int ROLE_ADMINISTRATOR = 4;
    public static final int ROLE_MONITOR = 3;
    public static final int ROLE_VIP = 6;
    public static final int ROLE_MANAGER = 5;
    public static final int ROLE_GENERAL = 8;
    public static final int ROLE_MAX = 9;


    /**
     * The one shared agent; create fills it and destroy clears it, so at most one agent is held at
     * a time.
     */
    private static JCAgent sAgent;

    /**
     * 添加客服监听类
     */
    protected abstract void addCallback(JCAgentCallback callback);

    /**
     * 移除客服监听类
     */
    protected abstract void removeCallback(JCAgentCallback callback);

    /**
     * If an agent is already held, this logs an error and returns it, and the given client, device
     * and callback go unused. For example, a second create with a new callback still returns the
     * first agent with the first callback. Otherwise it builds a JCAgentImpl from the arguments
     * and stores it.
     */
    public static JCAgent create(JCClient client, JCMediaDevice device, JCAgentCallback callback) {
        if (sAgent != null) {
            JCLog.error(TAG, "sAgent has exist");
            return sAgent;
        }
        sAgent = new JCAgentImpl(client, device, callback);
        return sAgent;
    }
    /**
     * The work runs on the client thread, not the caller's. sAgent is cleared at once, so a create
     * call before then returns a new agent. With no agent held the task does nothing.
     */
    public static void destroy() {
        // The agent is copied into a local before the field is cleared, so the posted task still
        // destroys the old agent even if create stores a new one in the meantime.
        final JCAgent agent = sAgent;
        sAgent = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (agent != null) {
                    agent.destroyObj();
                }
            }
        });
    }

    /**
     * 销毁相关对象，内部使用
     */
    protected abstract void destroyObj();

    //call state
    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_INCOMING = 1;
    public static final int CALL_STATE_TALKING = 2;
    /**
     * Marks int parameters that carry a CALL_STATE value, as in
     * JCAgentCallback.onCallStateChanged; with SOURCE retention it is dropped at compile time and
     * enforces nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallState {
    }

    //term state
    public static final int TERM_STATE_BUSY = 0;
    public static final int TERM_STATE_FREE = 1;
    /**
     * Used on the setTermState parameter, where TERM_STATE_BUSY is 0 and TERM_STATE_FREE is 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JCAgentTermState {
    }

    //agent operator state
    public static final int OPERATOR_IDLE = 0;
    public static final int OPERATOR_CHECKING_IN = 1;
    public static final int OPERATOR_CHECKING_OUT = 2;
    public static final int OPERATOR_CHECKED_IN = 3;
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatorState {
    }

    //transfer type
    public static final int TRANSFER_GROUP = 0;
    public static final int TRANSFER_STUFF = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransferType {
    }

    // term reason
    public static final int TERM_REASON_NONE = 0;
    /**
     * Reasons 1 to 6 describe how a call ended, while 97 to 100 are error codes; the checkout
     * reasons below reuse the same 97 to 100 values.
     */
    public static final int TERM_REASON_INVALID_PARAM = 97;
    public static final int TERM_REASON_OTHER = 100;
    public static final int TERM_REASON_CALL_FUNCATION_ERROR = 98;
    public static final int TERM_REASON_NOT_LOGINED = 99;
    public static final int TERM_REASON_QUIT = 1;
    public static final int TERM_REASON_OVER = 2;
    public static final int TERM_REASON_OFFLINE = 3;
    public static final int TERM_REASON_INCOMING_CANCEL = 4;
    public static final int TERM_REASON_INCOMING_TIMEOUT = 5;
    public static final int TERM_REASON_TIME_OUT = 6;
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallTermReason {
    }

    /**
     * Marks the role parameter of each checkin overload and groups the ROLE_ values declared at
     * the top of the class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {
    }

    /**
     * Checkout reasons share 0 for none and 97 to 100 for errors with the term reasons; only 1 and
     * 2 are specific to checkout.
     */
    public static final int AGENT_CHENCK_OUT_REASON_NONE = 0;
    public static final int AGENT_CHENCK_OUT_REASON_LAST_ONLINE_OPERATOR = 1;
    public static final int AGENT_CHENCK_OUT_REASON_OFFLINE = 2;
    public static final int AGENT_CHENCK_OUT_REASON_INVALID_PARAM = 97;
    public static final int AGENT_CHENCK_OUT_REASON_OTHER = 100;
    public static final int AGENT_CHENCK_OUT_REASON_CALL_FUNCATION_ERROR = 98;
    public static final int AGENT_CHENCK_OUT_REASON_NOT_LOGINED = 99;
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckoutReason {
    }

    //Change type
    public static final int CHANGE_TYPE_INCOMING = 0;
    public static final int CHANGE_TYPE_TALKING = 1;
    public static final int CHANGE_TYPE_TERMED = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallStateChangeType {
    }

    //AgentPartRole
    public static final int AGENT_PART_ROLE_AGENT = 1 << 6;
    public static final int AGENT_PART_ROLE_GUEST = 1 << 7;
    /**
     * The part-role values are separate bits, 1 << 6 = 64 and 1 << 7 = 128, so one int can hold
     * both and each can be tested with a bitwise AND without clashing with the other.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgentPartRole {
    }

    /**
     * Storage file types run from 0 to 4, and JCAgentStorageFileTypeMax at 5 sits one past the
     * last type, the same pattern as ROLE_MAX.
     */
    public static final int JCAgentStorageFileTypeVideo = 0;
    public static final int JCAgentStorageFileTypeAudio = 1;
    public static final int JCAgentStorageFileTypePicture = 2;
    public static final int JCAgentStorageFileTypeDocument = 3;
    public static final int JCAgentStorageFileTypeOther = 4;
    public static final int JCAgentStorageFileTypeMax = 5;
    @Retention(RetentionPolicy.SOURCE)
    public @interface JCAgentStorageFileType {
    }

    /**
     * 设置终端状态（忙碌/空闲）
     */
    public abstract void setTermState(@JCAgentTermState int termState);

    /**
     * 发送随路数据
     */
    public abstract boolean sendMessage(String to, String msg);

    public abstract boolean sendMessage(String to, String msg, String type);

    /**
     * 全系统登陆
     */
    public abstract boolean checkin(String serialNumber, @RoleType int role, boolean needQuequ);

    /**
     * 全系统登陆
     */
    public abstract boolean checkin(String serialNumber, @RoleType int role);

    /**
     * 按组登陆
     */
    public abstract boolean checkin(@RoleType int role);

    /**
     * 登陆结果返回
     */
    public abstract boolean checkResult(boolean success, String msg);

    /**
     * 表明是空闲，暂时离开
     */
    public abstract int applyStatePause(boolean pause);

    /**
     * 是否是暂时离开
     */
    public abstract boolean isPause();

    public abstract boolean checkout();

    public abstract int queryAvailableAgents(String groupName);

    public abstract boolean queryAllGroups();

    public abstract String getExtraStr();

    public abstract String getSerialNumber();

    /**
     * 获取排队人数
     */
    public abstract int getRequestSize();

    /**
     * 设置排队人数
     */
    public abstract void setRequestSize(int size);

    public abstract int getCallState();

    public abstract int getTermState();

    public abstract int getOperatorState();

    public abstract boolean inviteMember(String nums);

    public abstract boolean answer();

    public abstract boolean term();

    public abstract boolean enableAudio(boolean on);

    public abstract boolean enableVideo(boolean on);

    public abstract boolean enableScreenShare(boolean on);

    public abstract boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam mode);

    public abstract boolean requestVideo(JCMediaChannelParticipant remoteParticipant, int cameraId);

    public abstract int getSpkLevel();

    public abstract int getMicLevel();

    public abstract String getStatistics();

    public abstract List<JCMediaChannelParticipant> getParticipants();

    public abstract JCMediaChannelParticipant getSelfParticipant();

    public abstract JCMediaChannelParticipant getGuestParticipant();

    public abstract boolean enableLocalRecord(boolean on, JCMediaChannel.RecordLocalParams params);

    public abstract boolean enableRemoteRecord(boolean on, JCMediaChannel.RecordRemoteParams params);

    public abstract boolean setRatio(float ratio);

    public abstract boolean insertStorageRecord(String accountId, int storageId, int timeStart, int duration);

    public abstract int getCallerWaitTime();

    public abstract int responseUrgent(String transactionId, String to, boolean accept);

    public abstract int transferCall(int type, String to);

    public abstract boolean mute(boolean mute, boolean isLocalMute);

    public abstract String getShareRenderId();

    public abstract String getShareUserId();
}
