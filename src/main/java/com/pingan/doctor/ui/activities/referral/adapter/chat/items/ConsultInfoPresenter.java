/*
 * Formats one consult info DTO into display strings for the consult row, turning null text into
 * empty strings. setConsultInfo must run before any getter: the patient getters read mConsultInfo
 * directly, while the vital-sign getters read the cached physical fitness part and return an empty
 * string when that part is absent.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_PhysicalFitnessDTO;

/**
 * 会诊单详情
 */

class ConsultInfoPresenter {

    private Api_DOCPLATFORM_ConsultInfoDTO mConsultInfo;
    /**
     * Nested physical fitness part, cached by setConsultInfo; null when either the info or the
     * part is missing.
     */
    private Api_DOCPLATFORM_PhysicalFitnessDTO mFitness;
    private final ConsultInfoViewIf mView;

    /**
     * 构造器
     *
     * @param view View
     */
    ConsultInfoPresenter(ConsultInfoViewIf view) {
        mView = view;
    }

    /**
     * 设置会诊单详情
     *
     * @param consultInfo 会诊单详情
     */
    void setConsultInfo(Api_DOCPLATFORM_ConsultInfoDTO consultInfo) {
        mConsultInfo = consultInfo;
        // Both fields are replaced together, so the fitness part always belongs to the current
        // consult info.
        mFitness = consultInfo == null ? null : consultInfo.physicalFitnessDTO;
    }

    /**
     * 获取患者信息
     *
     * @return 患者信息
     */
    String getPatientInfo() {
        // 例如：张三  男  35岁
        String gender = mConsultInfo.gender == 1 ? "男" : mConsultInfo.gender == 2 ? "女" : "";
        // Any gender code other than 1 or 2 leaves the slot empty, so gender 0 with age 35 gives
        // the name, four spaces and 35岁; the age is appended as it is.
        return valueOf(mConsultInfo.patientName) + "  " + gender + "  " + mConsultInfo.age + "岁";
    }

    /**
     * 获取身份证号码
     *
     * @return 身份证号码
     */
    protected String getIdentityNumber() {
        return valueOf(mConsultInfo.patientIdentityNo);
    }

    /**
     * 获取出生日期
     *
     * @return 出生日期
     */
    protected String getBirthday() {
        return valueOf(mConsultInfo.patientBirthDay);
    }

    /**
     * 获取电话号码
     *
     * @return 电话号码
     */
    String getTel() {
        return valueOf(mConsultInfo.contactMobile);
    }

    /**
     * 获取主诉信息
     *
     * @return 主诉信息
     */
    String getMainSuit() {
        return valueOf(mConsultInfo.mainSuit);
    }

    /**
     * 获取病情描述
     *
     * @return 病情描述
     */
    String getDescription() {
        return valueOf(mConsultInfo.description);
    }

    /**
     * 获取初步结果
     *
     * @return 初步结果
     */
    String getFirstResult() {
        return valueOf(mConsultInfo.diagnoseResult);
    }

    /**
     * 获取可疑疾病信息
     *
     * @return 可疑疾病信息
     */
    String getDisease() {
        return valueOf(mConsultInfo.presentIllness);
    }

    /**
     * 获取既往病史信息
     *
     * @return 既往病史信息
     */
    String getDiseaseHistory() {
        return valueOf(mConsultInfo.pastIllness);
    }

    /**
     * 获取过敏史信息
     *
     * @return 过敏史信息
     */
    String getAllergicHistory() {
        return valueOf(mConsultInfo.allergyIllness);
    }

    /**
     * 获取体温信息
     *
     * @return 体温信息
     */
    String getTemperature() {
        // Each vital-sign getter checks mFitness first, because the consult info may carry no
        // fitness part.
        return mFitness == null ? "" : valueOf(mFitness.temperature);
    }

    /**
     * 获取心率信息
     *
     * @return 心率信息
     */
    String getHeartRate() {
        return mFitness == null ? "" : valueOf(mFitness.heartRate);
    }

    /**
     * 获取舒张压
     *
     * @return 舒张压
     */
    String getDiastolicPressure() {
        return mFitness == null ? "" : valueOf(mFitness.bloodDiastolicPressure);
    }

    /**
     * 获取收缩压
     *
     * @return 收缩压
     */
    String getSystolicPressure() {
        return mFitness == null ? "" : valueOf(mFitness.bloodSystolicPressure);
    }

    /**
     * 获取体重
     *
     * @return 体重
     */
    protected String getWeight() {
        return mFitness == null ? "" : valueOf(mFitness.weight);
    }

    /**
     * 获取血氧值
     *
     * @return 血氧值
     */
    String getBloodOxygen() {
        return mFitness == null ? "" : valueOf(mFitness.bloodOxygen);
    }

    /**
     * 获取血糖值
     *
     * @return 血糖值
     */
    String getBloodSugar() {
        return mFitness == null ? "" : valueOf(mFitness.bloodSugar);
    }

    /**
     * 空值显示为空字符串
     */
    private static String valueOf(String value) {
        // Maps null to an empty string and returns any other value unchanged, so text views never
        // receive null.
        return value == null ? "" : value;
    }
}
