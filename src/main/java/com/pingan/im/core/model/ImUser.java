package com.pingan.im.core.model;

import com.pingan.im.core.internal.db.annotation.Id;
import com.pingan.im.core.internal.db.annotation.Table;

/**
 * Stored in table imUser, with uId as the key marked by Id.
 */
@Table(name = "imUser")
public class ImUser {
    @Id
    public long uId;
    public String nickName;
    public String userIconUrl;
    public String sex;
    public String age;

    /** The user id as text, the avatar, the name, sex and age, as the patient records read them. */
    public String getUid() {
        return String.valueOf(uId);
    }

    public String getUrl() {
        return userIconUrl;
    }

    public String getUsername() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    /**
     * The public fields can also be read directly.
     */
    public long getUId() {
        return uId;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    @Override
    public String toString() {
        return "ImUser{uId=" + uId + ", nickName='" + nickName + "', userIconUrl='" + userIconUrl + "'}";
    }
}
