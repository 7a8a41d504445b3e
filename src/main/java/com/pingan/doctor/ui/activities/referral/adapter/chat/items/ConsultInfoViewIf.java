package com.pingan.doctor.ui.activities.referral.adapter.chat.items;

import android.content.Context;

/**
 * 会诊单信息的View接口
 */

interface ConsultInfoViewIf {

    /**
     * 获取Application Context
     *
     * @return Application Context
     */
    Context getAppContext();
}
