/*
 * Supplies the app id, user id, device token and version code that the APM monitoring library asks
 * for, calling the configuration singletons, or for the version the application context, on every
 * request.
 */
package com.pingan.doctor.analysis;

import com.ixrovo.android.base.monitor.ApmInfoInterface;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.doctor.utils.SystemUtils;
import com.pingan.doctor.main.PriDocApplication;

public class MobileApiApmInfoInterface implements ApmInfoInterface {

    @Override
    public String getAppId() {
        return JkConfigManager.GetInstant().getAppId();

    }

    @Override
    public long getUserId() {
        return MobileApiConfig.GetInstant().getUserId();
    }

    @Override
    public String getDtk() {
        return MobileApiConfig.GetInstant().GetDeviceToken();
    }

    @Override
    public long getVersionCode() {
        return SystemUtils.getVersionCode(PriDocApplication.getAppContext());
    }
}
