/*
 * Wraps the JCClient login session for a manager behind IJpClientManager. init creates the client
 * once from the app context and app id and sets its server address. login signs in only when not
 * already logged in, and onLogin fans the result out to weakly held JpClientListeners. Logout and
 * state change callbacks do nothing.
 */
package com.pingan.doctor.manager;

import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;
import com.ixrovo.usercenter.utils.Const;

import java.lang.ref.WeakReference;

class JpClient implements JCClientCallback {

    private JCClient mClient;
    private IJpClientManager mManager;

    JpClient(IJpClientManager bridge) {
        mManager = bridge;
    }

    protected boolean isLoginSuccess() {
        if (Const.isInvalid(mClient)) {
            return false;
        }
        // 3 表示已登录状态
        return mClient.getState() == 3;
    }

    protected void destroy() {
        JCClient.destroy();
        mClient = null;
    }

    protected JCClient getJcClient() {
        return mClient;
    }

    protected void logout() {
        if (Const.isInvalid(mClient)) {
            return;
        }
        mClient.logout();
    }

    protected void init(String appId, String serverIp) {
        // A valid existing client is kept, so later init calls do not change its app id or server
        // address.
        if (!Const.isValid(mClient)) {
            mClient = JCClient.create(mManager.getAppContext(), appId, this, null);
            mClient.setConfig("config_key_server_address", serverIp);
        }
    }

    protected void login() {
        if (!isLoginSuccess()) {
            // Both login arguments come from getUserId, the second with a fixed suffix appended.
            // mClient must already exist from init. The login call's return goes to the manager as
            // request type 2.
            boolean result = mClient.login(mManager.getUserId(), mManager.getUserId() + "pajk");
            mManager.exeBooleanFunction(result, 2);
        }
    }

    @Override
    public void onLogin(boolean success, int errorCode) {
        // Listeners get only the success flag, and errorCode is not passed on.
        for (WeakReference<JpCloudManager.JpClientListener> weak : mManager.getWeakList(JpCloudManager.JpClientListener.class)) {
            JpCloudManager.JpClientListener listener = weak.get();
            if (Const.isInvalid(listener)) {
                continue;
            }
            listener.onLogin(success);
        }
    }

    @Override
    public void onLogout(int errorCode) {

    }

    @Override
    public void onClientStateChange(int nOldState, int nNewState) {

    }
}
