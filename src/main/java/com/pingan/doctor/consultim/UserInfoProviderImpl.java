/*
 * Answers the consult IM library's user queries. The id and token come from MobileApiConfig, the
 * profile is the cached DoctorInfo serialized by Gson, and the app id comes from JkConfigManager.
 * Each value is read again on every call.
 */
package com.pingan.doctor.consultim;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;

public class UserInfoProviderImpl implements UserInfoProvider {
    @Override
    public long userId() {
        return MobileApiConfig.GetInstant().getUserId();
    }

    @Override
    public String userToken() {
        return MobileApiConfig.GetInstant().getUserToken();
    }

    @Override
    public String userProfile() {
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        return new Gson().toJson(doctorInfo);
    }

    /**
     * The gateway app id the XMPP login runs under.
     */
    @Override
    public String getAppId() {
        return JkConfigManager.GetInstant().getAppId();
    }
}
