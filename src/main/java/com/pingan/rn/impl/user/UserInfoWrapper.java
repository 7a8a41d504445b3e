/*
 * Reads the current user's fields for the React Native bridge. Id and token come from
 * MobileApiConfig on each call. Avatar and display name come from a UserProfileInfo that is
 * fetched lazily from UserProfileInfoProvider and cached in the instance.
 */
package com.pingan.rn.impl.user;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.consult.im.internal.user.UserProfileInfo;
import com.ixrovo.consult.im.internal.user.UserProfileInfoProvider;

public class UserInfoWrapper {

    /**
     * Cached profile; stays null until first needed, and each getter call fetches it again while
     * the provider still has none.
     */
    private UserProfileInfo mUserProfile;

    /**
     * 用户头像
     */
    public String getUserIcon() {
        if (mUserProfile == null) {
            mUserProfile = getUserProfile();
        }
        // With no profile an empty string is returned instead of reading the avatar.
        if (mUserProfile == null) {
            return "";
        }
        return mUserProfile.avatar;
    }

    /**
     * 用户id
     */
    public long getUserId() {
        return MobileApiConfig.getInstance().getUserId();
    }

    /**
     * 用户昵称
     */
    public String getUserNickName() {
        if (mUserProfile == null) {
            mUserProfile = getUserProfile();
        }

        if (mUserProfile == null) {
            return "";
        }
        String nickName = mUserProfile.name;
        // Falls back to jobTitle when name is null or empty; e.g. name "" and jobTitle "Doctor"
        // yields "Doctor".
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return mUserProfile.jobTitle;
    }

    /**
     * 返回用户信息
     */
    public UserProfileInfo getUserProfile() {
        return UserProfileInfoProvider.get().getUserProfileInfo();
    }

    /**
     * 返回 用户token
     */
    public String getUserToken() {
        return MobileApiConfig.getInstance().getUserToken();
    }

}
