/*
 * Database entity mapped by xUtils to the table doctor_profile, keyed by doctor_id, and
 * Serializable. chargeLevel is transient and is kept in the ext column as a JSON object:
 * updateDoctorProfileByChargeLevel writes it into ext before a save, and updateDoctorProfileByExt
 * reads it back after a load. showChargeIcon depends only on chargeLevel, so a profile loaded
 * without calling updateDoctorProfileByExt keeps chargeLevel at 0 and never shows the icon.
 */
package com.ixrovo.consult.im.internal.db.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.ixrovo.consult.im.log.LogWrapper;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "doctor_profile")
@Instrumented
public class DoctorProfile extends EntityBase implements Serializable{
    /**
     * Explicit serial version, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = -5991330028200066871L;
    /**
     * No auto increment, so the caller must set doctorId before saving; it is the primary key.
     */
    @Id(column = "doctor_id")
    @NoAutoIncrement
    public long doctorId;

    @Column(column = "room_id")
    public long roomId;

    @Column(column = "room_user_num")
    public int roomUserNum;

    @Column(column = "item_id")
    public long itemId;

    @Column(column = "name")
    public String name;

    @Column(column = "img_url")
    public String imgUrl;

    @Column(column = "hospital")
    public String hospital;

    @Column(column = "dept_code")
    public String deptCode;

    @Column(column = "dept_name")
    public String deptName;

    @Column(column = "dept_img")
    public String deptImg;

    @Column(column = "dept_telephone")
    public String deptTelephone;

    @Column(column = "status")
    public String status;

    @Column(column = "waiting_queue_length")
    public int waitingQueueLength;

    @Column(column = "consulting_queue_length")
    public int consultingQueueLength;

    /**
     * The column name differs from the field name; queries must use user_status.
     */
    @Column(column = "user_status")
    public String userOnlineStatusEnums;

    @Column(column = "level_code")
    public int levelCode;

    @Column(column = "level_name")
    public String levelName;

    @Column(column = "introduction")
    public String introduction;


    @Column(column = "spend_score")
    public int spend_score;


    @Column(column = "doctor_type")
    public String doctorType;

    @Column(column = "category")
    public String category;

    @Column(column = "max_service_num")
    public int maxServiceNum;

    /**
     * These column names are camelCase, unlike most others here; queries must use them exactly as
     * written.
     */
    @Column(column = "pauseFlag")
    public boolean pauseFlag;

    @Column(column = "inquiryPrice")
    public int inquiryPrice;

    /**
     * showChargeIcon reads chargeLevel, not this flag.
     */
    @Column(column = "isCharged")
    @Deprecated
    public boolean isCharged;

    /**
     * Not a column; its only persisted form is the chargeLevel key inside ext.
     */
    @Transient
    public int chargeLevel;

    @Column(column = "is_recommend")
    public boolean isRecommend;

    @Column(column = "praise_rate")
    public float praiseRate;

    @Column(column = "eval_total_score")
    public int evalTotalScore;

    @Column(column = "eval_num")
    public int evalNum;

    @Column(column = "reply_num")
    public int replyNum;

    @Column(column = "is_outer")
    public int isOuter;

    @Column(column = "inner_tag")
    public String innerTag;

    @Column(column = "outer_tag")
    public String outerTag;

    @Column(column = "schedule")
    public String schedule;

    @Column(column = "wel_speech_text")
    public String welSpeechText;

    @Column(column = "wel_speech_voice_url")
    public String welSpeechVoiceUrl;

    @Column(column = "service_year")
    public int serviceYear;

    @Column(column = "gender")
    public String gender;

    @Column(column = "position")
    public String position;

    @Column(column = "signature")
    public String signature;

    @Column(column = "photograph")
    public String photograph;

    @Column(column = "backPhotograph")
    public String backPhotograph;

    @Column(column = "vocational_certificate")
    public String vocationalCertificate;

    @Column(column = "vocational_certificate_img")
    public String vocationalCertificateImg;

    /**
     * The column name contains two dash characters between title and certificate; queries must use
     * the exact string.
     */
    @Column(column = "title——certificate_img")
    public String titleCertificateImg;

    @Column(column = "good_field")
    public String goodField;

    /**
     * Holds a JSON object; updateDoctorProfileByChargeLevel overwrites it whole, so any other keys
     * stored here are lost.
     */
    @Column(column = "ext")
    public String ext;
    /**
     * 更改ext字段
     * @param doctorProfile
     */
    public static void updateDoctorProfileByChargeLevel(DoctorProfile doctorProfile){
        if(doctorProfile != null){
            // A fresh object replaces ext entirely; for example, chargeLevel 2 gives ext
            // {"chargeLevel":2}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("chargeLevel",doctorProfile.chargeLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The string is produced through the instrumentation wrapper instead of calling
            // toString on the object directly.
            doctorProfile.ext = JSONObjectInstrumentation.toString(jsonObject);
            LogWrapper.get().dLog("DoctorProfile","updateDoctorProfileByChargeLevel==ext="+doctorProfile.ext+",chargeLevel="+doctorProfile.chargeLevel);
        }
    }

    /**
     * 根据ext更改chargeLevel字段
     * @param doctorProfile
     */
    public static void updateDoctorProfileByExt(DoctorProfile doctorProfile){
        // With a null ext, chargeLevel keeps whatever value it already had.
        if(doctorProfile != null && doctorProfile.ext != null){
            try {
                JSONObject jsonObject = new JSONObject(doctorProfile.ext);
                // For ext {"chargeLevel":2} this sets 2; malformed JSON or a missing key throws,
                // which is caught, and chargeLevel stays unchanged (0 on a new object).
                doctorProfile.chargeLevel = jsonObject.getInt("chargeLevel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logged even when parsing failed, showing the unchanged chargeLevel.
            LogWrapper.get().dLog("DoctorProfile","updateDoctorProfileByExt==ext="+doctorProfile.ext+",chargeLevel="+doctorProfile.chargeLevel);
        }
    }

    public boolean showChargeIcon(){
        LogWrapper.get().dLog("DoctorProfile","showChargeIcon==ext="+",chargeLevel="+chargeLevel);
        // Only level 2 shows the icon; 0, 1 or any other value returns false.
        return chargeLevel == 2;
    }

    @Override
    public String toString() {
        // Prints only four fields, not the full profile.
        return "DoctorProfile [doctorId=" + doctorId + ", roomId=" + roomId + ", name=" + name + ", userOnlineStatusEnums=" + userOnlineStatusEnums + "]";
    }
}
