package com.ixrovo.consult.im.internal.user;

/**
 * The signed-in user's profile, read from the JSON the host's UserInfoProvider gives.
 */
public class UserProfileInfo {
    public long userId;
    public String name;
    public String avatar;
    public String jobTitle;
}
