/*
 * Holds the four user strings fixed at construction and a detail map set separately afterwards, so
 * getUserDetail returns null until setUserDetail has been called.
 */
package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.WritableMap;

/**
 * The signed-in user as handed to React Native: id, name, head icon, token and extra detail.
 */
public class RNUserInfo {

    private final String userId;
    private final String userName;
    private final String userHead;
    private final String userToken;
    /**
     * This is not final and is not set by the constructor, so it can be replaced at any time after
     * the object is built.
     */
    private WritableMap userDetail;

    public RNUserInfo(String userId, String userName, String userHead, String userToken) {
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserToken() {
        return userToken;
    }

    public WritableMap getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(WritableMap userDetail) {
        this.userDetail = userDetail;
    }
}
