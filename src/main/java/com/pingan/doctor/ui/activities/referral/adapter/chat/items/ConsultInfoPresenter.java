package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultInfoDTO;
import com.pingan.doctor.entities.Api_DOCPLATFORM_PhysicalFitnessDTO;

/**
 * 会诊单详情
 */

class ConsultInfoPresenter {

    /**
     * Replaced on every bind through setConsultInfo, so the getters reflect the most recent
     * successful detail result.
     */
    private Api_DOCPLATFORM_ConsultInfoDTO mConsultInfo;
    private Api_DOCPLATFORM_PhysicalFitnessDTO mFitness;
    /**
     * The owning item view; through ConsultInfoViewIf it exposes only getAppContext.
     */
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
    native void setConsultInfo(Api_DOCPLATFORM_ConsultInfoDTO consultInfo);

    /**
     * 获取患者信息
     *
     * @return 患者信息
     */
    native String getPatientInfo();

    /**
     * 获取身份证号码
     *
     * @return 身份证号码
     */
    protected native String getIdentityNumber();

    /**
     * 获取出生日期
     *
     * @return 出生日期
     */
    protected native String getBirthday();

    /**
     * 获取电话号码
     *
     * @return 电话号码
     */
    native String getTel();

    /**
     * 获取主诉信息
     *
     * @return 主诉信息
     */
    native String getMainSuit();

    /**
     * 获取病情描述
     *
     * @return 病情描述
     */
    native String getDescription();

    /**
     * 获取初步结果
     *
     * @return 初步结果
     */
    native String getFirstResult();

    /**
     * 获取可疑疾病信息
     *
     * @return 可疑疾病信息
     */
    native String getDisease();

    /**
     * 获取既往病史信息
     *
     * @return 既往病史信息
     */
    native String getDiseaseHistory();

    /**
     * 获取过敏史信息
     *
     * @return 过敏史信息
     */
    native String getAllergicHistory();

    /**
     * 获取体温信息
     *
     * @return 体温信息
     */
    native String getTemperature();

    /**
     * 获取心率信息
     *
     * @return 心率信息
     */
    native String getHeartRate();

    /**
     * 获取舒张压
     *
     * @return 舒张压
     */
    native String getDiastolicPressure();

    /**
     * 获取收缩压
     *
     * @return 收缩压
     */
    native String getSystolicPressure();

    /**
     * 获取体重
     *
     * @return 体重
     */
    protected native String getWeight();

    /**
     * 获取血氧值
     *
     * @return 血氧值
     */
    native String getBloodOxygen();

    /**
     * 获取血糖值
     *
     * @return 血糖值
     */
    native String getBloodSugar();
}
