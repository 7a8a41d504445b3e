/*
 * Mutable holder for a chat user's id, nickname and avatar URL, with a copy method so callers can
 * change a duplicate without touching the original.
 */
package com.ixrovo.consult.im.msg;

public class ImUser {

    public String nickName;

    public long uId;

    public String userIconUrl;

    /**
     * @return 当前对象的浅copy
     */
    public ImUser getCopy(){
        // Copies each field by reference; because String is immutable, later setter calls on
        // either object never show up in the other.
        ImUser imUser = new ImUser();
        imUser.nickName = nickName;
        imUser.userIconUrl = userIconUrl;
        imUser.uId = uId;
        return imUser;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUId() {
        return uId;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    @Override
    public String toString() {
        return "udi=" + uId + ", nickName=" + nickName + ", userIconUrl=" + userIconUrl;
    }
}
