/*
 * Carries per-message extras that Gson maps to and from short JSON keys such as "1001" and "c1".
 * Identity rests on uuid alone, so two instances with the same uuid but different other fields are
 * treated as the same.
 */
package com.ixrovo.videosdk.roomchat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageFeatureInfo implements Serializable {
    @SerializedName("1001")
    public String imgScale;//图片尺寸大小1001(example:1024*1024)

    @SerializedName("1002")
    public int audioLength;

    @SerializedName("c1")
    public String nickName;//用户昵称

    @SerializedName("c2")
    public String userIconUrl;//用户头像

    @SerializedName("c3")
    public String groupLeaderNickName;//组长昵称

    @SerializedName("uuid")
    public String uuid;

    /**
     * Gson fills this int from the JSON key isDoctor.
     */
    @SerializedName("isDoctor")
    public int docterType;
    @SerializedName("c5")
    public int messageCategory;
    @SerializedName("entranceDoctorId")
    public long entranceDoctorId;
    /**
     * A fixed value keeps Java serialization compatible when this class is rebuilt.
     */
    private static final long serialVersionUID = 9006600365360110373L;

    /**
     * Compares only uuid and requires it to be non-null on this instance. Exact-class matching
     * means subclasses are never equal to this class.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || MessageFeatureInfo.class != object.getClass()) {
            return false;
        }
        MessageFeatureInfo that = (MessageFeatureInfo) object;
        return uuid.equals(that.uuid);
    }

    /**
     * Hashes uuid alone, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "MessageFeatureInfo{" +
                "imgScale='" + imgScale + '\'' +
                ", audioLength=" + audioLength +
                ", nickName='" + nickName + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", groupLeaderNickName='" + groupLeaderNickName + '\'' +
                ", uuid='" + uuid + '\'' +
                ", docterType=" + docterType +
                ", entranceDoctorId=" + entranceDoctorId +
                '}';
    }
}
