/*
 * Holds the login view and, after a failed dynamic-code request, resets the mobile API setup when
 * the error code is one of three values.
 */
package com.pingan.doctor.ui.activities.login;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.doctor.main.PriDocApplication;

class LoginPresenter {
    private ILoginView mView;

    LoginPresenter(ILoginView loginView) {
        mView = loginView;
    }

    //特定错误码时取消请求并重置 MobileApi 配置
    void resetMobileApi(int errorCode) {
        if (errorCode == -360
          || errorCode == -340
                || errorCode == -180) {
            // Pending requests are cancelled before logout and key clearing, then only the config
            // manager is rebuilt; any other code leaves everything untouched.
            JkConfigManager.GetInstant().cancelAllRequest();
            MobileApiConfig.GetInstant().logout();
            MobileApiConfig.GetInstant().clearDtkAndSeedKey();
            PriDocApplication.initJKConfigManagerOnly();
        }
    }
}
