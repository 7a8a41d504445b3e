package com.ixrovo.healthmodulebridge.service;

/**
 * The signed-in user as the modules see it. The fallback has no user: id 0.
 */
public interface UserInfoService {

    UserInfoService DEFAULT = new UserInfoService() {
        @Override
        public long getUserId() {
            return 0L;
        }
    };

    long getUserId();
}
