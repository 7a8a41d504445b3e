package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 消息通道<br>
 * 可以发送文本或文件等数据。<br>
 */
public abstract class JCMessageChannel {

    public static final int TYPE_1TO1 = 0;
    public static final int TYPE_GROUP = 1;

    /**
     * A source-only marker. The compiler does not check that the int is one of the TYPE_ values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 消息发送中
     */
    public static final int ITEM_STATE_SENDING = 1;

    /**
     * 消息发送成功
     */
    public static final int ITEM_STATE_SENDOK = 2;

    /**
     * 消息发送失败
     */
    public static final int ITEM_STATE_SENDFAIL = 3;

    /**
     * 收到消息
     */
    public static final int ITEM_STATE_RECEIVED = 4;

    /**
     * 初始状态
     */
    public static final int ITEM_STATE_INIT = 0;

    /**
     * A source-only marker for the ITEM_STATE_ values. ITEM_STATE_INIT is declared last but has
     * the lowest value, 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {
    }

    /**
     * 发送消息
     */
    public static final int DIRECTION_SEND = 0;

    /**
     * 接收消息
     */
    public static final int DIRECTION_RECEIVE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemDirection {

    }

    /**
     * 无原因
     */
    public static final int REASON_NONE = 0;

    /**
     * 未登录
     */
    public static final int REASON_NOT_LOGIN = 1;

    /**
     * 内容过长
     */
    public static final int REASON_TOO_LONG = 2;

    /**
     * 其他
     */
    public static final int REASON_OTHER = 100;

    /**
     * Reason codes run 0 to 2, and REASON_OTHER is 100.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageChannelReason {

    }

    /**
     * 消息通道最大长度
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemLimit {
    }

    // 消息通道内容最大长度
    static final int ITEM_MAX_TEXT_SIZE = 10 * 1024;

    // 缩略图最大长度
    static final int ITEM_MAX_THUMB_SIZE = 6 * 1024;

    /**
     * 消息数据键
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemData {
    }

    /**
     * 消息id
     */
    static final String ITEM_MESSAGE_ID = "MessageId";

    /**
     * 视频文件长度
     */
    static final String ITEM_DURATION = "Duration";

    /**
     * 文件url地址
     */
    static final String ITEM_FILE_URI = "FileUri";

    /**
     * 文件大小
     */
    static final String ITEM_FILE_SIZE = "FileSize";

    /**
     * 缩略图
     */
    static final String ITEM_THUMB_DATA = "ThumbData";

    /**
     * 额外数据
     */
    static final String ITEM_EXTRA_DATA = "ExtraData";

    /**
     * One shared instance. create() sets it, and destroy() clears it.
     */
    private static JCMessageChannel sMessageChannel;

    public String thumbDir;

    /**
     * 创建JCMessageChannel对象，已存在时返回已有对象<br>
     * 创建时可传入 {@link JCMessageChannelCallback} 来监听消息通道的动作及状态改变<br>
     *
     * @param client                     JCClient对象
     * @param messageChannelCallbackImpl {@link JCMessageChannelCallback} 子类对象
     * @return JCMessageChannel对象
     */
    public static JCMessageChannel create(JCClient client,
                                         JCMessageChannelCallback messageChannelCallbackImpl) {
        // A later call returns the existing instance and ignores both arguments, so its callback
        // is never added.
        if (sMessageChannel != null) return sMessageChannel;
        sMessageChannel = new JCMessageChannelImpl(client, messageChannelCallbackImpl);
        return sMessageChannel;
    }

    /**
     * Destruction runs later on the client thread. The field is cleared at once, so create()
     * before that task runs returns a new instance.
     */
    public static void destroy() {
        final JCMessageChannel messageChannel = sMessageChannel;
        sMessageChannel = null;
        if (messageChannel != null) {
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    messageChannel.destroyObj();
                }
            });
        }
    }

    /**
     * 发送文本消息
     *
     * @param type        发送类型<br>
     * @param to          对端标识，一般是用户名或号码等<br>
     * @param messageType 消息类型<br>
     * @param content     发送内容<br>
     *                    {@code ITEM_MAX_TEXT_SIZE}字节以内
     * @param extraData   额外数据
     * @return 发送内容，包含发送动作、状态等<br>
     */
    public abstract JCMessageChannelItem sendMessage(@Type int type, String to, String messageType,
                                                  String content, Map<String, String> extraData);

    /**
     * 发送文件
     *
     * @param type        发送类型<br>
     * @param to          对端标识，一般是用户名或号码等<br>
     * @param messageType 消息类型<br>
     * @param fileUri     文件url地址
     * @param thumbPath   缩略图路径<br>长度不能超过 {@link #ITEM_MAX_THUMB_SIZE} 字节
     * @param fileSize    文件大小
     * @param duration    视频时长
     * @param extraData   额外数据
     * @return 发送内容，包含发送动作、状态等<br>
     */
    public abstract JCMessageChannelItem sendFile(@Type int type, String to, String messageType,
                                                  String fileUri, String thumbPath, int fileSize,
                                                  int duration, Map<String, String> extraData);

    /**
     * 添加通道回调
     * @param messageChannelCallbackImpl 回调实现子类对象
     */
    protected abstract void addCallback(JCMessageChannelCallback messageChannelCallbackImpl);

    /**
     * 移除通道回调
     * @param messageChannelCallbackImpl 回调实现子类对象
     */
    protected abstract void removeCallback(JCMessageChannelCallback messageChannelCallbackImpl);

    /**
     * 通知JCMessageChannel销毁
     */
    protected abstract void destroyObj();
}
