package com.zenrimex.cloud;

import com.zenrimex.cloud.conf.JCGuestCallParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 访客呼叫接口
 */
public abstract class JCGuest {
    /**
     * Log tag used when create is called while an instance already exists.
     */
    static final String TAG = "JCGuest";

    /**
     * 角色: 坐席
     */
    public static final int GUEST_PART_ROLE_AGENT = 64;
    /**
     * 角色: 访客
     */
    public static final int GUEST_PART_ROLE_GUEST = 128;
    /**
     * 通话状态: 空闲
     */
    public static final int CALL_STATE_IDLE = 0;
    /**
     * 通话状态: 呼叫中
     */
    public static final int CALL_STATE_CALLING = 1;
    /**
     * 通话状态: 排队
     */
    public static final int CALL_STATE_WAITING = 2;
    /**
     * 通话状态: 通话
     */
    public static final int CALL_STATE_TALKING = 3;

    /**
     * 请求坐席或虚拟队列
     */
    public static final int CHANGE_TYPE_CALLING = 0;
    /**
     * 排队中
     */
    public static final int CHANGE_TYPE_WAITING = 1;
    /**
     * 通话中
     */
    public static final int CHANGE_TYPE_TALKING = 2;
    /**
     * 会话结束
     */
    public static final int CHANGE_TYPE_TERMED = 3;

    /**
     * 离线留言原因：未知
     */
    public static final int GUEST_TAG_UNKNOWN = -1;
    /**
     * 通话过程中主动关闭浏览器，以离线留言结束
     */
    public static final int GUEST_TAG_OFFLINE = 0;
    /**
     * 通话过程中网络原因，断网，离线留言
     */
    public static final int GUEST_TAG_CANCEL_OFFLINE = 1;
    /**
     * 通话过程后，选择回退，离线留言
     */
    public static final int GUEST_TAG_GOBACK_OFFLINE = 2;

    /**
     * 坐席操作(用于存储文件类型)：视频文件
     */
    public static final int GUEST_STORAGE_FILE_TYPE_VIDEO = 0;
    /**
     * 坐席操作(用于存储文件类型)：音频文件
     */
    public static final int GUEST_STORAGE_FILE_TYPE_AUDIO = 1;
    /**
     * 坐席操作(用于存储文件类型)：图片文件
     */
    public static final int GUEST_STORAGE_FILE_TYPE_PICTURE = 2;
    /**
     * 坐席操作(用于存储文件类型)：文档文件
     */
    public static final int GUEST_STORAGE_FILE_TYPE_DOC = 3;
    /**
     * 坐席操作(用于存储文件类型)：其它文件
     */
    public static final int GUEST_STORAGE_FILE_TYPE_OTHER = 4;
    /**
     * 坐席操作(用于存储文件类型)：最大
     */
    public static final int GUEST_STORAGE_FILE_TYPE_MAX = 5;

    /**
     * 呼叫结束原因,用户挂断
     */
    public static final int TERM_REASON_QUIT = 1;
    /**
     * 呼叫结束原因,通话结束
     */
    public static final int TERM_REASON_OVER = 2;
    /**
     * 呼叫结束原因,对方不在线
     */
    public static final int TERM_REASON_OFFLINE = 3;
    /**
     * 呼叫结束原因,服务器资源不够
     */
    public static final int TERM_REASON_NO_RESOUCE = 4;
    /**
     * 呼叫结束原因,参数不正确
     */
    public static final int TERM_REASON_INVALID_PARAM = 97;
    /**
     * 呼叫结束原因,函数调用错误
     */
    public static final int TERM_REASON_CALL_FUNCATION_ERROR = 98;
    /**
     * 呼叫结束原因,没有登录
     */
    public static final int TERM_REASON_NOT_LOGINED = 99;
    /**
     * 呼叫结束原因,系统错误,异常
     */
    public static final int TERM_REASON_OTHER = 100;

    /**
     * 默认
     */
    public static final int TERM_REASON_NONE = 0;


    /**
     * 坐席角色类型：未知
     */
    public static final int ROLE_TYPE_UNKNOWN = -1;
    /**
     * 坐席角色类型：普通
     */
    public static final int ROLE_TYPE_GENERAL = 0;
    /**
     * 坐席角色类型：VIP 坐席优先分配VIP类型
     */
    public static final int ROLE_TYPE_VIP = 1;
    /**
     * The single shared instance. create sets it, and destroy clears it.
     */
    private static JCGuest sGuest;

    /**
     * A second call returns the existing instance and logs an error. In that case the new client,
     * device and callback are ignored.
     */
    public static synchronized JCGuest create(JCClient client, JCMediaDevice device, JCGuestCallback callback) {
        if (sGuest != null) {
            JCLog.error(TAG, "sGuest has exist");
            return sGuest;
        }

        sGuest = new JCGuestImpl(client, device, callback);
        return sGuest;
    }

    public static void destroy() {
        // Teardown runs later on the client thread. sGuest is cleared at once, so
        // destroy() followed at once by create() returns a new instance.
        final JCGuest guest;
        synchronized (JCGuest.class) {
            guest = sGuest;
            sGuest = null;
        }
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated destroy calls harmless, because later posted tasks
                // find nothing to destroy.
                if (guest != null) {
                    guest.destroyObj();
                }
            }
        });
    }

    /**
     * These annotations are source-only and declare no value list, so they mark intent for readers
     * without restricting which ints are passed. This one groups the GUEST_PART_ROLE_* values, 64
     * and 128.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuestPartRole {
    }

    /**
     * TERM_REASON_* values: 0 is the default, 1–4 are normal endings and 97–100 are errors. The
     * 97–100 codes match JCStorage's REASON_* codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallTermReason {
    }

    /**
     * CALL_STATE_* runs 0–3 and CHANGE_TYPE_* also runs 0–3, but the same number means different
     * things in the two sets. For example, 1 is CALLING as a state and WAITING as a change type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallStateChangeType {
    }

    /**
     * GUEST_TAG_* values, with -1 meaning unknown and 0–2 giving the offline-message reason.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuestTAGType {
    }

    /**
     * The file types run 0–4. GUEST_STORAGE_FILE_TYPE_MAX (5) is one past the last type and is not
     * itself a type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageFileType {
    }

    /**
     * ROLE_TYPE_* runs -1 to 1 and is a separate set from the GUEST_PART_ROLE_* values 64 and 128.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {
    }

    /**
     * 添加回调监听
     * @param callback
     */
    protected abstract void addCallback(JCGuestCallback callback);

    /**
     * 移除回调监听
     * @param callback
     */

    protected abstract void removeCallback(JCGuestCallback callback);

    /**
     * 销毁操作
     */
    protected abstract void destroyObj();

    /**
     * 获取访客呼叫业务请求队列的大小
     *
     * @return 请求队列的大小，-1表示无队列
     */
    public abstract int getRequestSize();

    /**
     * 设置访客呼叫业务请求队列的大小
     * @param setNumber
     */
    public abstract void setRequestSize(int setNumber);

    /**
     * 获取麦克风音量(sdk内部指数)
     *
     * @return 麦克风音量
     */
    public abstract int getMicLevel();

    /**
     * 获取共享用户ID
     *
     * @return 用户ID
     */
    public abstract String getShareUserId();

    /**
     * 获取共享Render ID
     *
     * @return Render ID
     */
    public abstract String getShareRenderId();

    /**
     * 获取扬声器音量(sdk内部指数)
     *
     * @return 扬声器音量
     */
    public abstract int getSpkLevel();

    /**
     * 获取呼叫状态
     *
     * @return 呼叫状态
     */
    public abstract int getCallState();

    /**
     * 访客webChat接入
     *
     * @param callee 被叫号码
     * @param param 当前呼叫者的属性
     * @return 成功与否
     */
    public abstract boolean call(String callee, JCGuestCallParam param);

    /**
     * 访客接入
     * @param callee 被叫号码
     * @param param 当前呼叫者的属性
     * @return 是否呼叫成功
     */
    public abstract boolean oneToOneCall(String callee, JCGuestCallParam param);

    /**
     * 指定参会者请求视频
     * @param partcipant 参会者
     * @param profile 视频流种类
     * @return 是否请求成功
     */
    public abstract boolean requestVideo(JCMediaChannelParticipant partcipant, int profile);

    /**
     * 设置静音
     * @param enableLocalAudio 开启或关闭本端音频发送
     * @param enableLocalVideo 开启或关闭本端视频发送
     * @return 是否设置成功
     */
    public abstract boolean mute(boolean enableLocalAudio, boolean enableLocalVideo);

    /**
     *  坐席录制
     * @param enable 启动或者关闭录制
     * @param param {@link JCMediaChannel.RecordLocalParams}
     * @return 是否启动录制成功
     */
    public abstract boolean enableLocalRecord(boolean enable, JCMediaChannel.RecordLocalParams param);

    /**
     * 服务器录制
     * @param enable 启动或者关闭录制
     * @param param {@link JCMediaChannel.RecordRemoteParams}
     * @return 是否启动录制成功
     */
    public abstract boolean enableRemoteRecord(boolean enable, JCMediaChannel.RecordRemoteParams param);

    /**
     * 开启屏幕分享
     * @param start 启动或者停止共享
     * @return 是否启动共享成功
     */
    public abstract boolean enableScreenShare(boolean start);

    /**
     * 设置会议内双流的混合模式
     * @param mergeParam 混合模式
     * @return 是否设置成功
     */
    public abstract boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam mergeParam);

    /**
     * 开启或关闭音频发送
     * @param enable 开启或者关闭音频发送
     * @return 是否操作成功
     */
    public abstract boolean enableAudio(boolean enable);

    /**
     * 开启或关闭视频发送
     * @param enable 开启或者关闭视频发送
     * @return 是否操作成功
     */
    public abstract boolean enableVideo(boolean enable);

    /**
     * 设置视频比例
     * @param ratio 视频比例
     * @return 是否设置成功
     */
    public abstract boolean setRatio(float ratio);

    /**
     * 访客呼叫挂断
     * @return 是否挂断成功
     */
    public abstract boolean term();

    /**
     * 坐席留言
     * @param filePath 留言文件路径
     * @param fileType 文件类型，参考 StorageFileType
     * @param timeLen 时长，以秒为单位
     * @param fileSize 文件大小，以字节为单位
     * @return 是否插入成功
     */
    public abstract boolean insertStorageRecord(String filePath, @StorageFileType int fileType, int timeLen, int fileSize);

    /**
     * 返回当前会议所有人的联系人
     * @return 会议中除了自己之外的联系人
     */
    public abstract List<JCMediaChannelParticipant> getParticipants();

    /**
     * 获取参会者统计信息
     * @return 即时情况参与者信息
     */
    public abstract String getStatistics();

    /**
     * 获取自己信息
     * @return 自己
     */
    public abstract JCMediaChannelParticipant getSelfParticipant();

    /**
     * 获取坐席
     * @return 获取坐席
     */
    public abstract JCMediaChannelParticipant getAgentParticipant();

    /**
     * 获取号码
     * @return 获取号码
     */
    public abstract String getSerialNumber();

    /**
     * 查询视频会议或者虚拟队列排队等待人数
     * @return 返回查询是否成功
     */
    public abstract boolean queryAllGroups();

    /**
     * 发送即时通迅消息
     * @param string 消息文本
     * @param uri 发消息的URI，不能为空
     * @param clientId 消息标识，用户可以使用自定义值，如果传NULL，sdk会自动生成
     * @return 发送消息是否成功
     */
    public abstract boolean sendMessage(String uri, String string, String clientId);

    /**
     * 紧急请求
     */
    public abstract boolean requestUrgent();

    /**
     * 登记留言类型
     */
    public abstract boolean setLineUpTag(int tag);

    /**
     * 发送即时通迅消息
     * @param uri 发消息的URI，不能为空
     * @param string 消息文本
     * @return 发送消息是否成功
     */
    public abstract boolean sendMessage(String uri, String string);

}
