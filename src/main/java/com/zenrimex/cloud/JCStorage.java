package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于管理上传下载     呼叫中心存储操作
 */
public abstract class JCStorage {
    /**
     * Log tag used when create is called while an instance already exists.
     */
    static final String TAG = "JCStorage";

    // item direction
    /**
     * 上传
     */
    public static final int DIRECTION_UPLOAD = 0;
    /**
     * 下载
     */
    public static final int DIRECTION_DOWNLOAD = 1;

    // item state
    /**
     * 初始化状态
     */
    public static final int ITEM_STATE_INIT = 0;
    /**
     * 传输状态
     */
    public static final int ITEM_STATE_TRANSFERRING = 1;
    /**
     * 有效状态
     */
    public static final int ITEM_STATE_OK = 2;
    /**
     * 失败状态
     */
    public static final int ITEM_STATE_FAIL = 3;
    /**
     * 已经取消状态
     */
    public static final int ITEM_STATE_CANCEL = 4;

    // reason
    /**
     * 没有原因
     */
    public static final int REASON_NONE = 0;
    /**
     * 超时
     */
    public static final int REASON_TIMEOUT = 2;
    /**
     * 网络
     */
    public static final int REASON_NETWORK = 3;
    /**
     * 过大
     */
    public static final int REASON_TOOLARGE = 4;
    /**
     * 过期
     */
    public static final int REASON_EXPIRE = 5;
    /**
     * 参数不正确
     */
    public static final int REASON_INVALID_PARAM = 97;
    /**
     * 函数调用错误
     */
    public static final int REASON_CALL_FUNCATION_ERROR = 98;
    /**
     * 没有登录
     */
    public static final int REASON_NOT_LOGINED = 99;
    /**
     * 系统错误,异常
     */
    public static final int REASON_OTHER = 100;

    // 文件最大
    static final int MAX_FILE_SIZE = 100 * 1024 * 1024;
    // 文件过期时间
    static final int FILE_EXIPIRE = 7 * 24 * 3600 ; // 一周

    /**
     * The limits above come to 100 × 1024 × 1024 = 104,857,600 bytes and 7 × 24 × 3600 = 604,800
     * seconds. Both fit in an int. This field is the single shared instance, cleared by destroy.
     */
    private static JCStorage sStorage;

    /**
     * A second call returns the existing instance and logs an error. In that case the new client
     * and callback are ignored.
     */
    public static JCStorage create(JCClient client, JCStorageCallback callback) {
        if (sStorage != null) {
            JCLog.error(TAG, "sStorage has exist");
            return sStorage;
        }

        sStorage = new JCStorageImpl(client, callback);
        return sStorage;
    }

    public static void destroy() {
        // Teardown is deferred to the client thread. sStorage is cleared at once, so create()
        // called right after destroy() returns a new instance.
        final JCStorage storage = sStorage;
        sStorage = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated destroy calls harmless.
                if (storage != null) {
                    storage.destroyObj();
                }
            }
        });
    }

    /**
     * These annotations are source-only with no value list, so they document the int groups and do
     * not enforce them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemDirection {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {
    }

    /**
     * REASON_* skips 1. The 97–100 codes match JCGuest's TERM_REASON_* error codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageReason {
    }


    /**
     * 添加回调
     * @param callback
     */
    protected abstract void addCallback(JCStorageCallback callback);

    /**
     * 移除回调
     * @param callback
     */

    protected abstract void removeCallback(JCStorageCallback callback);

    /**
     * 销毁操作
     */
    protected abstract void destroyObj();

    /**
     * 上传文件（网盘文件或者录制文件）
     * @param fileName 文件路径(或url)
     * @return 成功创建的上传实例。失败返回null。
     */
    public abstract JCStorageItem uploadFile(String fileName);

    /**
     * 下载文件
     * @param fileUrl 文件url
     * @param saveFileName 保存路径
     * @return 成功创建的下载实例。失败返回null。
     */
    public abstract JCStorageItem downloadFile(String fileUrl, String saveFileName);

    /**
     * 取消上传或下载
     * @param item {@link JCStorageItem}
     * @return 是否取消成功
     */
    public abstract boolean cancelFile(JCStorageItem item);
}
