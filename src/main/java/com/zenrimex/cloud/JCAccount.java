package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class JCAccount {
    static final String TAG = JCAccount.class.getSimpleName();

    private static JCAccount sAccount;

    /**
     * Later calls return the existing instance and ignore their callback.
     */
    public static JCAccount create(JCAccountCallback callback) {
        if (sAccount == null) {
            sAccount = new JCAccountImpl(callback);
        }
        return sAccount;
    }

    /**
     * Teardown runs later on the client thread. sAccount is cleared at once, so a create call
     * before then returns a new instance.
     */
    public static void destroy() {
        final JCAccount account = sAccount;
        sAccount = null;
        if (account != null) {
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    account.destroyObj();
                }
            });
        }
    }

    protected abstract void addCallback(JCAccountCallback callback);

    protected abstract void removeCallback(JCAccountCallback callback);

    protected abstract void destroyObj();

    /**
     * -1 reports an error; 0 to 3 are the user states.
     */
    public static final int ACCOUNT_USER_STATUS_NOT_FOUND = 0; ///< 用户尚未注册
    public static final int ACCOUNT_USER_STATUS_OFFLINE = 1; ///< 用户离线
    public static final int ACCOUNT_USER_STATUS_PUSH = 2; ///< 用户正在被推送
    public static final int ACCOUNT_USER_STATUS_ONLINE = 3; ///< 用户在线
    public static final int ACCOUNT_USER_STATUS_ERR = -1; ///< 错误信息

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserStatus {
    }

    /**
     * 查询用户状态
     *
     * @param numberList 用户账号列表
     * @return 请求结果
     */
    public abstract int queryUserStatus(List<String> numberList);

}
