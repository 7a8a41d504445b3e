package com.pingan.doctor.ui.activities;

/**
 * 医生详情
 */
public class DoctorDetailActivity extends BaseActivity {
}
