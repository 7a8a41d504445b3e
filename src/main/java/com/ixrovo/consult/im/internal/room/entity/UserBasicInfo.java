package com.ixrovo.consult.im.internal.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "imUser")
public class UserBasicInfo {
    /**
     * Not generated: uId must be set before saving, and it identifies the user row.
     */
    @PrimaryKey
    public long uId;

    public String userIconUrl;
    public String nickName;
    public String ext0;
    public String ext1;
    public String ext2;

    @Override
    public String toString() {
        return "udi=" + uId + ", nickName=" + nickName + ", userIconUrl=" + userIconUrl;
    }
}
