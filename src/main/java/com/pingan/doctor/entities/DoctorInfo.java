/*
 * Holds a doctor's profile on the client and fills it from several kinds of server response. Each
 * static from() factory first asks DoctorInfoManager.get().getDoctorInfo() for an instance and
 * creates a new one only when that returns null. It then runs the matching copyFrom on that
 * instance. A shared instance is therefore changed in place, and only the fields that the response
 * carries are changed. The full profile copy also keeps the response as JSON in dbJson, and
 * createFromDbJson later parses that text back through the same copy. Status, type and gender
 * helpers turn the copied strings into checks and display resources.
 */
package com.pingan.doctor.entities;

import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.library.net.Api_DOCPLATFORM_Department;
import com.ixrovo.library.net.Api_DOCPLATFORM_DoctorAssistantDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_DoctorInfo;
import com.ixrovo.library.net.Api_DOCPLATFORM_DpmCapableInfo;
import com.ixrovo.library.net.Api_DOCPLATFORM_PriceProfile;
import com.ixrovo.library.net.Api_DOCPLATFORM_ScanUrl;
import com.ixrovo.library.net.Api_DOCTOR_BankCard;
import com.ixrovo.library.net.Api_DOCTOR_Department;
import com.ixrovo.library.net.Api_DOCTOR_PriceProfile;
import com.ixrovo.library.net.Api_DOCTOR_PriceResult;
import com.pingan.doctor.R;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.im.core.internal.db.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 用户信息
 * 
 */
public class DoctorInfo implements Serializable {

    /**
     * 服务中心能力掩码
     */
    public static final int CAPABILITY_MEDICAL_SECURITY = 0x0001;
    /**
     * Each mask is a single bit. getPlusCapableInfo compares capabilityMask with ==, so only an
     * entry whose mask is exactly 0x0002 counts. A combined mask such as 0x0003 (security plus
     * plus-service) does not match.
     */
    public static final int CAPABILITY_PLUS_SERVICE = 0x0002;
    public static final int CAPABILITY_DIAL_SERVICE = 0x0004;
    public static final int CAPABILITY_HMO = 0x0008;
    public static final int CAPABILITY_ONLINE_CONSULT = 0x0010;
    public static final int CAPABILITY_FAMILY_DOCTOR = 0x0020;
    
    public static final int CONSULT_SERVICE_STATUS_NOT_OPEN = 0; // 未开启
    /**
     * 性别类型
     */
    public static class GenderType {
        public static final String UNKNOW = "UNKNOW";

        public static final String MALE = "MALE";
        public static final String FEMALE = "FEMALE";

        /**
         * The match ignores case. Any value that is neither UNKNOW nor MALE falls through to the
         * female label, including null and the empty string: "male" gives 男, but "" gives 女.
         */
        public static String getString(String gender) {
            return UNKNOW.equalsIgnoreCase(gender) ? "未知"
                    : MALE.equalsIgnoreCase(gender) ? "男" : "女";
        }

        /**
         * Uses the same mapping as getString but returns string resources, with the same female
         * fallback for null or unmatched input.
         */
        public static int getStrRes(String gender) {
            return UNKNOW.equalsIgnoreCase(gender) ? R.string.gender_unknow
                    : MALE.equalsIgnoreCase(gender) ? R.string.gender_male
                            : R.string.gender_female;
        }

        public static int getDefaultAvatar() {
            return R.drawable.default_doctor_avatar;
        }
    }

    /**
     * 医生类型
     * 
     */
    public static class DoctorType {
        public static final String INTERNAL = "INTERNAL";
        public static final String EXTERNAL = "EXTERNAL";
        public static final String EXPERT = "EXPERT";
        public static final String ASSISTANT = "ASSISTANT";
        public static final String UNKNOWN = "UNKNOWN";
        public static final String FAMOUS = "FAMOUS";

        /**
         * Maps the type to the matching constant, ignoring case, so "expert" becomes EXPERT. Null
         * or any unlisted value becomes UNKNOWN.
         */
        public static String getString(String type) {
            return EXTERNAL.equalsIgnoreCase(type) ? EXTERNAL : INTERNAL.equalsIgnoreCase(type) ? INTERNAL
                    : EXPERT.equalsIgnoreCase(type) ? EXPERT : ASSISTANT.equalsIgnoreCase(type) ? ASSISTANT :
                        FAMOUS.equalsIgnoreCase(type) ? FAMOUS : UNKNOWN;
        }
    }
    
    /**
     * 科室信息
     * 
     */
    public static class DoctorDepartment implements Serializable {

        /**
         * Keep this fixed: changing it makes departments serialized before the change fail to
         * deserialize.
         */
        private static final long serialVersionUID = 4622869202260597663L;
        public long id;
        public String name;
        public long parentId;
        public String parentName;

        public DoctorDepartment() {
        }

        /**
         * Never returns null. A null source gives an empty department with both ids 0 and both
         * names null.
         */
        public static DoctorDepartment from(Api_DOCTOR_Department add) {
            DoctorDepartment dd;
            if (add == null) {
                dd = new DoctorDepartment();
            } else {
                dd = new DoctorDepartment();
                dd.id = add.id;
                dd.name = add.name;
                dd.parentId = add.parentId;
                dd.parentName = add.parentName;
            }
            return dd;
        }

        /**
         * Does the same field-by-field copy as the other overload, for the platform department
         * type.
         */
        public static DoctorDepartment from(Api_DOCPLATFORM_Department add) {
            DoctorDepartment dd;
            if (add == null) {
                dd = new DoctorDepartment();
            } else {
                dd = new DoctorDepartment();
                dd.id = add.id;
                dd.name = add.name;
                dd.parentId = add.parentId;
                dd.parentName = add.parentName;
            }
            return dd;
        }

        @Override
        public String toString() {
            return "DoctorDepartment [id=" + id + ", name=" + name
                    + ", parentId=" + parentId + ", parentName=" + parentName
                    + "]";
        }
    }

    /**
     * 用户ID
     */
    public long userId;
    /**
     * 姓名
     */
    public String name;
    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 性别
     */
    public String gender;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 科室电话
     */
    public String departmentTel;
    /**
     * 生日
     */
    public long birthday;
    /**
     * 证件类型
     */
    public String certType;
    /**
     * 证件号码
     */
    public String identityCode;

    public String idPhoto;

    public long gmtModified;

    public long hospitalId;
    public String hospitalName;

    public long cmdaDoctorId;

    /**
     * 科室信息
     */
    public DoctorDepartment department;

    /**
     * 医生简介
     */
    public String introduction;
    /**
     * 专长
     */
    public String expertIn;
    /**
     * 证件照片
     */
    public String licensePhoto;
    /**
     * 状态
     */
    public String status;
    /**
     * 职称---医生的
     */
    public String jobTitle;

    public String doctorCode;
    /**
     * 出诊信息
     */
    public List<Api_DOCPLATFORM_PriceProfile> prices;
    public long entranceDoctorId; // 入口医生ID
    public String entranceDoctorName; // 入口医生名称
    public String entranceDoctorAvatar; // 入口医生头像
    /**
     * 证书编号
     */
    public String credentials;
    /**
     * 执业许可证编号
     */
    public String licenseNo;
    
    /**
     * 就诊人总数
     */
    public int patientNumber;
    
    /**
     * 咨询总数
     */
    public int consultNumber;
    
    /**
     * 总收入
     */
    public String totalRevenue;

    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
    public String doctorType;
    public int consultServiceStatus; // 图文咨询状态，0未开启
    public int consultPrice; // 图文咨询价格
    public List<Api_DOCPLATFORM_ScanUrl> scanUrl;
    /**
     * Holds the JSON text of the last platform profile copied in. copyFrom writes it and
     * createFromDbJson reads it back.
     */
    @Transient
    public String dbJson;

    public List<Api_DOCPLATFORM_DpmCapableInfo> dpmCapableInfos; // 服务中心能力信息

    /**
     * 返回 plus 服务能力信息
     * 
     * @return plus 服务能力信息，为null说明不能使用plus
     */
    public Api_DOCPLATFORM_DpmCapableInfo getPlusCapableInfo() {
        // Returns the first entry whose mask equals the plus bit exactly. Returns null when the
        // list is null or empty, or when no entry matches.
        if (dpmCapableInfos != null) {
            for (Api_DOCPLATFORM_DpmCapableInfo capableInfo : dpmCapableInfos) {
                if (capableInfo.capabilityMask == CAPABILITY_PLUS_SERVICE) {
                    return capableInfo;
                }
            }
        }
        return null;
    }

    public void setCmdaDoctorId(long id) {
        this.cmdaDoctorId = id;
    }

    /**
     * 提交服务器时间：格式为毫秒 1970-1-1
     */
    public long submitTime;
    /**
     * 审核时间，格式为毫秒 1970-1-1
     */
    public long auditTime;

    /**
     * Starts as an empty list, and none of the copyFrom methods fill it.
     */
    public List<ScheduleWorkDay> workdays = new ArrayList<ScheduleWorkDay>();

    public List<Api_DOCPLATFORM_DoctorAssistantDTO> assistants;

    /**
     * 内存缓存一份
     */
    public static DoctorInfo from(Api_DOCPLATFORM_DoctorInfo apiDoctorInfo) {
        // Returns null only for a null source. Otherwise the manager's instance is overwritten and
        // returned, so every holder of that instance sees the new values.
        DoctorInfo doctorInfo;
        if (apiDoctorInfo == null) {
            doctorInfo = null;
        } else {
            // A new instance created here is returned, but this method does not pass it to the
            // manager.
            doctorInfo = DoctorInfoManager.get().getDoctorInfo();
            if (doctorInfo == null) {
                doctorInfo = new DoctorInfo();
            }
            if (!doctorInfo.copyFrom(apiDoctorInfo)) {
                doctorInfo = null;
            }
        }

        return doctorInfo;
    }

    /**
     * Uses the same reuse pattern as the profile factory, but only the four identity fields on the
     * card are changed.
     */
    public static DoctorInfo from(Api_DOCTOR_BankCard apiBankCard) {
        DoctorInfo doctorInfo;
        if (apiBankCard == null) {
            doctorInfo = null;
        } else {
            doctorInfo = DoctorInfoManager.get().getDoctorInfo();
            if (doctorInfo == null) {
                doctorInfo = new DoctorInfo();
            }
            if (!doctorInfo.copyFrom(apiBankCard)) {
                doctorInfo = null;
            }
        }

        return doctorInfo;
    }

    public boolean copyFrom(Api_DOCTOR_BankCard apiBankCard) {
        boolean result;
        if (apiBankCard == null) {
            result = false;
        } else {
            this.userId = apiBankCard.userId;
            this.name = apiBankCard.name;
            this.certType = apiBankCard.certType;
            // The card's certId is stored as the profile's certificate number.
            this.identityCode = apiBankCard.certId;
            result = true;
        }
        return result;
    }

    /**
     * Uses the same reuse pattern; only prices is replaced.
     */
    public static DoctorInfo from(Api_DOCTOR_PriceResult apiPriceResult) {
        DoctorInfo doctorInfo;
        if (apiPriceResult == null) {
            doctorInfo = null;
        } else {
            doctorInfo = DoctorInfoManager.get().getDoctorInfo();
            if (doctorInfo == null) {
                doctorInfo = new DoctorInfo();
            }
            if (!doctorInfo.copyFrom(apiPriceResult)) {
                doctorInfo = null;
            }
        }

        return doctorInfo;
    }

    public boolean copyFrom(Api_DOCTOR_PriceResult apiPriceResult) {
        boolean result;
        if (apiPriceResult == null) {
            result = false;
        } else {
            if (this.prices == null) {
                this.prices = new ArrayList<Api_DOCPLATFORM_PriceProfile>();
            }
            // The list is cleared in place. If prices still refers to the list taken from a
            // profile response, that response's list is emptied as well.
            this.prices.clear();

            List<Api_DOCTOR_PriceProfile> priceList = apiPriceResult.prices;
            if (priceList != null) {
                // Each source entry becomes a new platform price with only doctorId, price and
                // priceType set. A null or empty source leaves prices empty but not null.
                for (int i = 0; i < priceList.size(); i++) {
                    Api_DOCPLATFORM_PriceProfile dpPrice = new Api_DOCPLATFORM_PriceProfile();
                    dpPrice.doctorId = priceList.get(i).doctorId;
                    dpPrice.price = priceList.get(i).price;
                    dpPrice.priceType = priceList.get(i).priceType;
                    this.prices.add(dpPrice);
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * The match is case-sensitive. 男 or MALE gives MALE, and 女 or FEMALE gives FEMALE. Anything
     * else gives an empty string, including null, lowercase "male" and UNKNOW, and that empty
     * gender makes isBasicInfoOK return false.
     */
    private String getGenderFormater(String gender) {
        if (gender != null) {
            if (gender.equals("男") || gender.equals("MALE")) {
                return "MALE";
            } else if (gender.equals("女") || gender.equals("FEMALE")) {
                return "FEMALE";
            }
        }

        return "";
    }

    /**
     * Overwrites every profile field the response carries and returns false only for a null
     * source. Fields it never sets, such as birthday, certType, cmdaDoctorId, submitTime,
     * auditTime and workdays, keep whatever the reused instance already held.
     */
    public boolean copyFrom(Api_DOCPLATFORM_DoctorInfo apiDoctorInfo) {
        boolean result;
        if (apiDoctorInfo == null) {
            result = false;
        } else {
            this.userId = apiDoctorInfo.userId;
            this.name = apiDoctorInfo.name;
            this.mobile = apiDoctorInfo.mobile;
            this.gender = getGenderFormater(apiDoctorInfo.gender);
            this.avatar = apiDoctorInfo.avatar;
            this.departmentTel = apiDoctorInfo.deptTelephone;

            this.hospitalId = apiDoctorInfo.hospitalId;
            this.hospitalName = apiDoctorInfo.hospitalName;
            // 部门对象不完整（无ID或名称）时，改用单独的部门名称和ID字段
            if (apiDoctorInfo.department != null
                    && apiDoctorInfo.department.id != 0
                    && !TextUtils.isEmpty(apiDoctorInfo.department.name)) {
                this.department = DoctorDepartment
                        .from(apiDoctorInfo.department);
            } else {
                this.department = new DoctorDepartment();
                this.department.name = apiDoctorInfo.departmentName;
                this.department.id = apiDoctorInfo.departmentId;
            }

            this.introduction = apiDoctorInfo.introduction;
            this.expertIn = apiDoctorInfo.expertIn;
            this.licensePhoto = apiDoctorInfo.licensePhoto;
            this.status = apiDoctorInfo.status;
            this.jobTitle = apiDoctorInfo.jobTitle;
            this.doctorCode = apiDoctorInfo.doctorCode;
            // prices, assistants, scanUrl and dpmCapableInfos take the response's list references
            // directly, so a change made through either side shows in the other.
            this.prices = apiDoctorInfo.prices;
            this.patientNumber = apiDoctorInfo.patientNumber;
            this.consultNumber = apiDoctorInfo.consultNumber;
            this.totalRevenue = apiDoctorInfo.totalRevenue;
            this.cityCode = apiDoctorInfo.cityCode; // 城市代号
            this.cityName = apiDoctorInfo.cityName; // 名称
            this.provinceName = apiDoctorInfo.provName;// 省份名称
            this.provinceCode = apiDoctorInfo.provinceCode;// 省份Id
            this.identityCode = apiDoctorInfo.identityCode; // 证件编号
            this.credentials = apiDoctorInfo.credentials; // 证书编号
            this.licenseNo = apiDoctorInfo.licenseNo; // 执业许可证书编号
            this.consultServiceStatus = apiDoctorInfo.consultServiceStatus;
            this.consultPrice = apiDoctorInfo.consultPrice;
            this.doctorType = apiDoctorInfo.doctorType;
            this.entranceDoctorId = apiDoctorInfo.entranceDoctorId;
            this.entranceDoctorAvatar = apiDoctorInfo.entranceDoctorAvatar;
            this.entranceDoctorName = apiDoctorInfo.entranceDoctorName;
            this.assistants = apiDoctorInfo.assistants;
            this.scanUrl = apiDoctorInfo.scanUrl;
            // If serialization throws, dbJson keeps its previous value and the copy still reports
            // success.
            try {
                this.dbJson = apiDoctorInfo.serialize().toString();
            } catch (JSONException e) {
            }
            this.dpmCapableInfos = apiDoctorInfo.dpmCapableInfoList; // 服务中心能力信息
            result = true;
        }

        return result;
    }

    /**
     * 从json文件中获取本地医生信息
     */
    public boolean createFromDbJson(String json) {
        // Returns false for null or empty text, for text that does not parse, and for any other
        // exception. A JSONException is logged at debug level; other exceptions are printed.
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(json)) {
                Api_DOCPLATFORM_DoctorInfo apiDoctorInfo = Api_DOCPLATFORM_DoctorInfo
                        .deserialize(json);
                if (apiDoctorInfo != null) {
                    // Goes through the same copy as a live response, so dbJson is rebuilt from the
                    // parsed object.
                    result = this.copyFrom(apiDoctorInfo);
                }
            }
        } catch (JSONException e) {
            Log.d(DoctorInfo.class.getCanonicalName(),
                    "parese Doctor Info for json error", e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 判断基本信息是否全部填写
     * 
     * @return
     */
    public boolean isBasicInfoOK() {
        // gender is empty whenever the last profile copy met an unrecognized value, so such a
        // profile fails this check.
        return (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(gender) && !TextUtils
                .isEmpty(jobTitle));
    }

    /**
     * 判断认证信息是否全部填写
     */
    public boolean isAuthInfoOK() {
        return (!TextUtils.isEmpty(introduction) && !TextUtils
                .isEmpty(expertIn) && !TextUtils.isEmpty(avatar));
    }

    /**
     * 是否可编辑信息，已提交审核时不可编辑
     */
    public boolean canEditInfo() {
        // The match is case-sensitive: only the exact text COMMITTED blocks editing. Null, empty
        // or any other status allows it.
        return TextUtils.isEmpty(status) || !status.equals("COMMITTED");
    }

    /**
     * 是否可创建医院名称，认证通过后不可再创建
     */
    public boolean canCreateHospitalName() {
        // Only the exact status ACTIVE blocks this; a null or empty status allows it.
        return TextUtils.isEmpty(status) || !status.equals("ACTIVE");
    }

    /**
     * Uses the same exact ACTIVE match as canCreateHospitalName, but here a null or empty status
     * counts as inactive.
     */
    public boolean isActive() {
        if (!TextUtils.isEmpty(status)) {
            return status.equals("ACTIVE");
        }
        return false;
    }

    /**
     * Compares with ASSISTANT ignoring case; a null or empty type gives false.
     */
    public boolean isAssistants() {
        if (!TextUtils.isEmpty(doctorType)) { 
            return  doctorType.equalsIgnoreCase(DoctorType.ASSISTANT);
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Leaves out the contact, licence, location, consultation and assistant fields.
        return "DoctorInfo [userId=" + userId + ", name=" + name + ", mobile="
                + mobile + ", gender=" + gender + ", avatar=" + avatar
                + ", birthday=" + birthday + ", hospitalId=" + hospitalId
                + ", hospitalName=" + hospitalName + ", departments="
                + department + ", introduction=" + introduction
                + ", expertIn=" + expertIn + ", licensePhoto=" + licensePhoto
                + ", status=" + status + ", prices=" + prices + ", doctorType="
                + doctorType + ", jobTitle=" + jobTitle + ", submitTime="
                + submitTime + ", auditTime=" + auditTime + ", workdays="
                + workdays + ", certType =" + certType + ", identityCode ="
                + identityCode + "]";
    }

    /**
     * Returns null for an empty avatar; otherwise it returns the stored value as converted by
     * ImageUtils.getPublicImageFullUrl.
     */
    public String getDoctorAvatar() {
        String url = null;
        if (!TextUtils.isEmpty(avatar)) {
            url = ImageUtils.getPublicImageFullUrl(avatar);
        }
        return url;
    }

    /**
     * Changing this makes profiles serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = -8091182664676238184L;
}
