/*
 * Answers the consult IM library's configuration queries by looking up each key in EnvWrapper's
 * config content.
 */
package com.pingan.doctor.consultim;

import com.ixrovo.consult.im.AppConfigurationProvider;
import com.ixrovo.pajkenvirenment.EnvWrapper;

public class AppConfigurationProviderImpl implements AppConfigurationProvider {
    @Override
    public String queryConfig(String key) {
        return EnvWrapper.getConfigContentByKey(key);
    }
}
