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

    /**
     * The accessors are native, but the public fields can also be read directly.
     */
    public native long getUId();

    public native void setUId(long uId);

    public native String getNickName();

    public native void setNickName(String nickName);

    public native String getUserIconUrl();

    public native void setUserIconUrl(String userIconUrl);

    @Override
    public native String toString();
}
