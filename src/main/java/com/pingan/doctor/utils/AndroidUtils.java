package com.pingan.doctor.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 系统工具类
 */
public class AndroidUtils {

    /**
     * 生成Intent以跳转到拨号页面
     *
     * @param num 电话号码
     * @return Intent object for opening the dialer
     */
    public static Intent goDial(String num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // With an empty or null number no data is set, so the dialer opens with nothing prefilled.
        if (!TextUtils.isEmpty(num)) {
            intent.setData(Uri.parse("tel:" + num));
        }
        return intent;
    }

}
