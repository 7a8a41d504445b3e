/*
 * Answers the bridge's user-id query with the id ConfigReader holds, read anew on each call.
 */
package com.pingan.rn.server.serviceimp;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.healthmodulebridge.service.UserInfoService;

/**
 * The signed-in doctor's user id.
 */
public class UserInfoServiceImp implements UserInfoService {
    @Override
    public long getUserId() {
        return ConfigReader.getUserId();
    }
}
