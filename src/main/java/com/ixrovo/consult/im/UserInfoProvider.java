/*
 * Supplies the current user's id, token, profile and app id on request.
 */
package com.ixrovo.consult.im;

public interface UserInfoProvider {

    public long userId();

    public String userToken();

    public String userProfile();

    public String getAppId();

}
