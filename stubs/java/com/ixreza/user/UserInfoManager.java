// Stand-in for the APM agent's user-info store: it keeps the member id and user fields in memory.
package com.ixreza.user;

import java.util.HashMap;
import java.util.Map;

public class UserInfoManager {
    private static String sMemberId;
    private static final Map<String, Object> sUserInfo = new HashMap<>();

    public static void setMemberId(String memberId) {
        sMemberId = memberId;
    }

    public static synchronized void setUserInfo(Map<String, Object> userInfo) {
        sUserInfo.clear();
        if (userInfo != null) {
            sUserInfo.putAll(userInfo);
        }
    }

    public static synchronized void setUserInfoField(String name, Object value) {
        sUserInfo.put(name, value);
    }
}
