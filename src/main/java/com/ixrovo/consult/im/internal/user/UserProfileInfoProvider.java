/*
 * Reads the signed-in user's profile by parsing the JSON string from the client's user info
 * provider into UserProfileInfo, and returns the avatar, id and name with null, zero or empty
 * fallbacks. The parsed object is cached in a static weak reference. It is reused while something
 * else holds a strong reference to it and is parsed again after garbage collection.
 */
package com.ixrovo.consult.im.internal.user;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.utils.ResourceManager;

import java.lang.ref.WeakReference;

public class UserProfileInfoProvider {
    private static WeakReference<UserProfileInfo> mUserProfile = new WeakReference<>(null);

    public static UserProfileInfoProvider get() {
        return new UserProfileInfoProvider();
    }

    public String getUserIconUrl() {
        UserProfileInfo userProfileInfo = getUserProfileInfo();
        if (userProfileInfo != null) {
            return userProfileInfo.avatar;
        }
        return null;
    }

    /**
     * An id of 0 or below gives an empty string; otherwise the id is formatted into the
     * ci_sdk_user string resource.
     */
    public String getUserId() {
        long userIdLong = getUserIdLong();
        if (userIdLong > 0) {
            return ResourceManager.getString(R.string.ci_sdk_user, String.valueOf(userIdLong));
        }
        return "";
    }

    public long getUserIdLong() {
        UserProfileInfo userProfileInfo = getUserProfileInfo();
        if (userProfileInfo != null) {
            return userProfileInfo.userId;
        }
        return 0L;
    }

    public String getUserNickName() {
        UserProfileInfo userProfileInfo = getUserProfileInfo();
        if (userProfileInfo != null && !TextUtils.isEmpty(userProfileInfo.name)) {
            return userProfileInfo.name;
        }
        return null;
    }

    public UserProfileInfo getUserProfileInfo() {
        UserProfileInfo cached = mUserProfile.get();
        if (cached != null) {
            return cached;
        }

        // If parsing yields null, the weak reference holds null and the next call parses again.
        UserProfileInfo out = JsonUtil.jsonToBean(ConsultImClient.get().getUserInfoProvider().userProfile(), UserProfileInfo.class);
        mUserProfile = new WeakReference<>(out);
        return out;
    }
}
