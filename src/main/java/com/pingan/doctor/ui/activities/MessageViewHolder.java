/*
 * Holds the five TextViews of one group message row, which MessageAdapter fills.
 */
package com.pingan.doctor.ui.activities;

import android.widget.TextView;

import core.app.base.adapter.BaseViewHolder;

/**
 * Description： 消息列表
 */

class MessageViewHolder extends BaseViewHolder {
    TextView timeTv;
    TextView patientTv;
    TextView titleTv;
    TextView doctorTv;
    TextView detailTv;
}
