/*
 * Sender constants for chat messages; matchers compare messageFrom against them to tell user
 * messages from doctor messages.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.matcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFromType {

    //   消息发出方 用户
    String FROM_USER = "USER";
    //  医生发送
    String FROM_DOCTOR = "DOCTOR";

    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderFrom {
    }
}
