/*
 * Clears a stored unread-message counter by parsing the code string to a long and passing it, with
 * the fixed value "1004", to MessageImpl.clearNewCounter.
 */
package com.pingan.rn.msg;

import android.content.Context;

import com.pingan.doctor.db.manager.impl.MessageImpl;
import com.pingan.rn.ext.String2Number;

public class IMMessageManager {

    public static void clearUnreadMsgCounter(Context context, String code) {
        MessageImpl messageImpl = new MessageImpl();
        messageImpl.clearNewCounter(String2Number.toLong(code), "1004");
    }

}
