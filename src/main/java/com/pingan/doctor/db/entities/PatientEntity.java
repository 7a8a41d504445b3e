package com.pingan.doctor.db.entities;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pingan.doctor.R;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultLastChatMsgDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.pingan.im.core.model.ImUser;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.Serializable;

/**
 * 患者信息实体类
 */
@DatabaseTable
public class PatientEntity implements Serializable {
    private static final long serialVersionUID = -5318903364381812438L;
    public static final String AVATAR_LOCAL = "@avatar_local@";


    @DatabaseField(generatedId = true)
    public long id;

    /**
     * 用户id
     */
    @DatabaseField
    public long uid;

    /**
     * 用户域
     */
    @DatabaseField
    public String udomain;

    /**
     * 创建时间
     */
    @DatabaseField
    public long create_time;

    /**
     * 更新时间
     */
    @DatabaseField
    public long update_time;

    @DatabaseField
    public String memo;

    /**
     * 原始数据
     */
    @DatabaseField
    public String data;

    /**
     * 昵称
     */
    @DatabaseField
    public String name;

    /**
     * 性别
     */
    @DatabaseField
    public String gender;

    /**
     * 状态
     */

    @DatabaseField
    public int status;

    /**
     * 是否关注
     */
    @DatabaseField
    public boolean is_star;

    /**
     * 是否系统用户
     */
    @DatabaseField
    public boolean is_system_user;

    /**
     * 客户性质
     */
    @DatabaseField
    public int property;

    /**
     * 头像
     */
    @DatabaseField
    public String avater;

    /**
     * 客户状态
     */
    @DatabaseField
    public String user_status;

    @DatabaseField
    public String note;
    /**
     * 群组id
     */
    @DatabaseField
    public long groupId;

    /**
     * Not stored. It is set only by from(Api_DOCPLATFORM_MessageFriend) when memo is non-empty;
     * for example, title "abc" gives "(abc)".
     */
    public String memoDescription;

    /**
     * 年龄
     */
    @DatabaseField
    public int age;

    /**
     * memo wins over name. The result can still be null when both are unset.
     */
    public String getUserName() {
        String userName;
        if (!TextUtils.isEmpty(memo)) {
            userName = memo;
        } else {
            userName = name;
        }

        return userName;
    }

    /**
     * Builds the "udomain@uid" form; for example, udomain "pa" and
     * uid 1024 give "pa@1024". A uid of zero or below yields udomain alone, which may be null.
     */
    public String getDomainId() {
        String domainId;
        if (uid > 0) {
            domainId = udomain + "@" + uid;
        } else {
            domainId = udomain;
        }

        return domainId;
    }

    /**
     * These instance from methods ignore the receiver and return a new object.
     */
    public PatientEntity from(ImUser imUser) {

        PatientEntity patientEntity = new PatientEntity();
        patientEntity.uid = imUser.getUId();
        patientEntity.avater = imUser.getUserIconUrl();
        patientEntity.name = imUser.getNickName();
        return patientEntity;
    }

    public PatientEntity from(Api_DOCPLATFORM_MessageFriend patient) {
        PatientEntity patientEntity = new PatientEntity();
        if (!TextUtils.isEmpty(patient.memo)) {
            patientEntity.memo = patient.memo;
            patientEntity.memoDescription = "(" + patient.name + ")";
        }
        patientEntity.uid = patient.friendId;
        patientEntity.avater = patient.avatar;
        patientEntity.name = patient.name;
        // sex: 1 male, 2 female (as the patient list shows it).
        patientEntity.gender = patient.sex == 1 ? Male.MALE : patient.sex == 2 ? "FEMALE" : null;
        patientEntity.is_star = patient.isStaredFriend;
        patientEntity.is_system_user = patient.isSystemUser;
        patientEntity.age = patient.age;
        return patientEntity;
    }

    /**
     * Reads uid, udomain, name and docLevel from the style JSON. The uid is parsed first, so a
     * missing or non-numeric uid, or JSON that is not an object, is caught and leaves every field
     * at its default. Missing optional keys become "".
     */
    public static PatientEntity from(NotificationEntity notificationEntity) {
        PatientEntity patientEntity = new PatientEntity();
        String json = notificationEntity.style;

        if (!TextUtils.isEmpty(json)) {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject body = null;
            try {
                body = (JSONObject) jsonParser.nextValue();

                patientEntity.uid = Double.valueOf(body.getString("uid")).longValue();
                patientEntity.udomain = body.optString("udomain");
                patientEntity.name = body.optString("name");
                patientEntity.user_status = body.optString("docLevel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return patientEntity;
    }

    public PatientEntity from(Api_DOCPLATFORM_ConsultLastChatMsgDTO patient) {
        PatientEntity patientEntity = new PatientEntity();
        // age is not copied here.
        patientEntity.uid = patient.patientId;
        patientEntity.avater = patient.avatar;
        patientEntity.name = patient.sendName;
        return patientEntity;
    }

    public String getAvatarIcon() {
        return avater;
    }

    public static int getDefaultAvatar() {
        // This is the same icon for every patient, regardless of gender.
        return R.mipmap.patient_default_icon_lady;
    }

    /**
     * 性别  男：MALE
     */
    public static class Male {
        public static final String MALE = "MALE";
    }


    @Override
    public boolean equals(Object obj) {
        PatientEntity o;
        if(obj instanceof PatientEntity)
            o =  (PatientEntity) obj;
        else
            return false;

        // Either a matching uid or an equal non-empty udomain is enough. Two entities that both
        // have uid 0 count as equal even when their udomains differ.
        if(this.uid == o.uid || (!TextUtils.isEmpty(this.udomain) && this.udomain.equals(o.udomain)))
        {
            return true;
        }
        return false;
    }


    @Override
    public String toString() {
        return "PatientEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", udomain='" + udomain + '\'' +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", memo='" + memo + '\'' +
                ", data='" + data + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", status=" + status +
                ", is_star=" + is_star +
                ", is_system_user=" + is_system_user +
                ", property=" + property +
                ", avater='" + avater + '\'' +
                ", user_status='" + user_status + '\'' +
                ", note='" + note + '\'' +
                ", groupId=" + groupId +
                ", memoDescription='" + memoDescription + '\'' +
                ", age=" + age +
                '}';
    }
}
