/*
 * Gson-mapped view of a message's feature JSON, binding short keys such as "1001" or "c5" to named
 * fields. Instances are Serializable and compare equal by uuid alone, so two infos with the same
 * uuid but other differing fields count as one in sets and maps.
 */
package com.ixrovo.consult.im.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于解析Info字段的GSON对象
 */
public class MessageFeatureInfo implements Serializable {

    private static final long serialVersionUID = 9006600365360110373L;

    @SerializedName("1001")
    public String imgScale;//图片的缩放比

    @SerializedName("1002")
    public int audioLength;//音频长度

    @SerializedName("c1")
    public String nickName;//用户昵称

    @SerializedName("c2")
    public String userIconUrl;//用户头像

    @SerializedName("c3")
    public String groupLeaderNickName;//群主昵称

    @SerializedName("c5")
    public int messageCategory;//消息分类

    @SerializedName("uuid")
    public String uuid;//消息唯一的表示

    @SerializedName("isDoctor")
    public int docterType;//医生类型

    @SerializedName("entranceDoctorId")
    public long entranceDoctorId;//咨询入口针对的医生的ID

    public MessageFeatureInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class test means a subclass instance is never equal to a plain
        // MessageFeatureInfo.
        if (obj == null || MessageFeatureInfo.class != obj.getClass()) {
            return false;
        }
        // Requires a non-null uuid on this object; a null uuid on the other side simply gives
        // false.
        return uuid.equals(((MessageFeatureInfo) obj).uuid);
    }

    @Override
    public int hashCode() {
        // Hashes only uuid to stay consistent with equals, so it also needs uuid set.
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
