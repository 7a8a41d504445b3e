/*
 * Callback asking its holder to reload the patient and follow-up lists.
 */
package com.pingan.doctor.ui.patientpage.common.listener;

/**
 * 数据刷新成功后刷新患者列表及复诊列表
 *
 */
public interface PatietDataRefreshListener {
    void refreshAllData();
}
