/*
 * Integer row types for the chat list; each row view returns one of them, and the adapter reports
 * TYPE_COUNT as the number of types.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息列表的行类型
 */

public interface IRowType {

    int TYPE_RCV_TEXT = 0;
    int TYPE_RCV_IMG = 1;
    int TYPE_SEND_TEXT = 2;
    int TYPE_SEND_IMG = 3;
    int TYPE_TIMES = 4;
    int TYPE_CONSULT_INFO = 5;
    /**
     * Six types use the values 0 to 5, so a new type needs the next value and this count raised.
     */
    int TYPE_COUNT = 6;

    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderRowType {
    }
}
