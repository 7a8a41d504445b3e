/*
 * ORMLite row for one patient, filled through the from factories from an IM user, two kinds of
 * server DTO or a notification's style JSON. Three of those factories are instance methods that
 * ignore their receiver and return a new entity; the notification factory is static. The display
 * helpers choose the memo over the name. Equality treats two entities as the same patient when
 * either their uid or their non-empty udomain matches.
 */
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
    /**
     * Marker stored in avater, in place of an image URL, for patients built from notifications.
     */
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
     * Not persisted; only from(Api_DOCPLATFORM_MessageFriend) fills it, with the title in
     * parentheses.
     */
    public String memoDescription;

    /**
     * 年龄
     */
    @DatabaseField
    public int age;

    /**
     * Returns the memo when it is set, otherwise name, which may be null.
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

    public PatientEntity from(ImUser imUser) {

        PatientEntity patientEntity = new PatientEntity();
        patientEntity.uid = Double.valueOf(imUser.getUid()).longValue();
        patientEntity.avater = imUser.getUrl();
        patientEntity.name = imUser.getUsername();
        patientEntity.gender = imUser.getSex();
        // A failed age conversion is printed and age stays 0; the other fields are already set by
        // then.
        try {
            patientEntity.age =  (int)Double.valueOf(imUser.getAge()).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return patientEntity;
    }

    public PatientEntity from(Api_DOCPLATFORM_MessageFriend patient) {
        PatientEntity patientEntity = new PatientEntity();
        // Memo and memoDescription are set only for a non-empty memo; with the title X, the
        // description is (X).
        if (!TextUtils.isEmpty(patient.memo)) {
            patientEntity.memo = patient.memo;
            patientEntity.memoDescription = "(" + patient.title + ")";
        }
        // A null domain or the text null, in any letter case, leaves uid at 0. Otherwise the text
        // goes through Double, so 1024 and 1024.0 both give 1024, and non-numeric text throws
        // NumberFormatException out of this method.
        if (patient.domain != null && !"null".equalsIgnoreCase(patient.domain)) {
            patientEntity.uid = Double.valueOf(patient.domain).longValue();
        }
        // The domain id comes from fromUserDomain, not from domain, which feeds uid.
        patientEntity.udomain = patient.fromUserDomain;
        patientEntity.avater = patient.imgurl;
        patientEntity.name = patient.title;
        patientEntity.gender = patient.gender;
        patientEntity.status = patient.status;
        patientEntity.is_star = patient.is_star;
        patientEntity.is_system_user = patient.is_system_user;
        // Exact, case-sensitive match: only OWNER gives 1, and anything else, including null,
        // gives 0.
        patientEntity.property = "OWNER".equals(patient.owner_tenant_type) ? 1 : 0;
        patientEntity.user_status = patient.patient_state;
        patientEntity.age = patient.age;
        patientEntity.note = patient.note;
        return patientEntity;
    }

    public static PatientEntity from(NotificationEntity notificationEntity) {
        PatientEntity patientEntity = new PatientEntity();
        String json = notificationEntity.style;

        // An empty style returns a blank entity with uid 0.
        if (!TextUtils.isEmpty(json)) {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject body = null;
            try {
                // A style that is not a JSON object fails the cast here; every failure is caught
                // below, and the entity is returned with whatever fields were set before it.
                body = (JSONObject) jsonParser.nextValue();

                // uid is required, so a missing key throws before any other field is set, while
                // the optional keys give an empty string when absent. A uid given as the text
                // 1024.5 is stored as 1024.
                patientEntity.uid = Double.valueOf(body.getString("uid")).longValue();
                patientEntity.udomain = body.optString("udomain");
                patientEntity.name = body.optString("name");
                patientEntity.user_status = body.optString("docLevel");
                // A notification user shows the local avatar of its kind (UserItemView).
                patientEntity.avater = AVATAR_LOCAL;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return patientEntity;
    }

    /**
     * Unlike the MessageFriend variant, this one sets no age, note or memoDescription.
     */
    public PatientEntity from(Api_DOCPLATFORM_ConsultLastChatMsgDTO patient) {
        PatientEntity patientEntity = new PatientEntity();
        if (!TextUtils.isEmpty(patient.memo)) {
            patientEntity.memo = patient.memo;
        }
        patientEntity.uid = Double.valueOf(patient.uid).longValue();
        patientEntity.udomain = patient.udomain;
        patientEntity.avater = patient.imgurl;
        patientEntity.name = patient.title;
        patientEntity.gender = patient.gender;
        patientEntity.status = patient.status;
        patientEntity.is_star = patient.is_star;
        patientEntity.is_system_user = patient.is_system_user;
        patientEntity.property = "OWNER".equals(patient.owner_tenant_type) ? 1 : 0;
        patientEntity.user_status = patient.patient_state;
        return patientEntity;
    }

    public String getAvatarIcon() {
        return avater;
    }

    /**
     * Returns one fixed resource whatever the patient's gender.
     */
    public static int getDefaultAvatar() {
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

        // Two entities match when their uids are equal, including two entities both left at uid 0,
        // or when this udomain is non-empty and equals the other's; uid 1 and uid 2 with udomain
        // pa therefore compare equal.
        if(this.uid == o.uid || (!TextUtils.isEmpty(this.udomain) && this.udomain.equals(o.udomain)))
        {
            return true;
        }
        return false;
    }

    // equals matches on uid or on udomain, so no single field can be hashed consistently with it.
    @Override
    public int hashCode() {
        return 0;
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
